/*
 * Runs plain downloads through one shared OkHttpClient held by a lazily made singleton.
 */
package com.example.auction.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain file downloads: the callback gets the response on OkHttp's thread.
 */
public class HttpOkhUtils {
    private static HttpOkhUtils mInstance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized, so concurrent first calls still create only one instance and one client.
     */
    public static synchronized HttpOkhUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpOkhUtils();
        }
        return mInstance;
    }

    public void download(String url, Callback callback) {
        // enqueue returns at once. The callback runs later on OkHttp's thread, so UI work must be
        // posted back to the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
