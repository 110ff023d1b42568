// Stand-in for EasyHttp's com.hjq.http.EasyConfig (the library is served by no registry).
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/**
 * The settings every request uses: built with with(client)..., and put in force by into().
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(...).into() has not been called");
        }
        return sConfig;
    }

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private IRequestInterceptor mInterceptor;
    private boolean mLogEnabled;
    private int mRetryCount;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /**
     * The library's EasyConfig also takes a delay to wait between retries; this stub keeps none,
     * so HttpRequest enqueues each retry at once.
     */
    public EasyConfig setRetryCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("retry count must be >= 0");
        }
        mRetryCount = count;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public void into() {
        if (mClient == null || mServer == null || mHandler == null) {
            throw new IllegalArgumentException("client, server and handler must be set");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public int getRetryCount() {
        return mRetryCount;
    }
}
