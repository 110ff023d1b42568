// Stand-in for EasyHttp's com.hjq.http.request.HttpRequest (the library is served by no registry).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: it goes to the server's host + the api's path, with the api object's non-static
 * fields as parameters, through the configured interceptor, OkHttp client and handler. The
 * listener is called on the main thread, and never once the lifecycle owner is destroyed (that
 * also cancels the call).
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public abstract String getRequestMethod();

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void request(OnHttpListener<?> listener) {
        if (isDestroyed()) {
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = mRequestApi instanceof IRequestServer
                ? (IRequestServer) mRequestApi : config.getServer();

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        try {
            // The library lets @HttpIgnore leave a field out and @HttpRename send it under another
            // key; this stub reads no annotations, and sends each non-static, non-transient,
            // non-synthetic field under its own name, walking the superclasses up to Object so
            // inherited fields are sent too.
            for (Class<?> c = mRequestApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    params.put(field.getName(), field.get(mRequestApi));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }

        String url = server.getHost() + mRequestApi.getApi();
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(getRequestMethod())) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            RequestBody body;
            if (server.getBodyType() == BodyType.JSON) {
                body = RequestBody.create(JSON, new Gson().toJson(params.getParams()));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
                body = form.build();
            }
            builder.url(url).method(getRequestMethod(), body);
        }
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        EasyLog.print(request.method() + " " + request.url());

        new HttpCallback(config, listener, listenerType(listener), config.getClient().newCall(request)).start();
    }

    private boolean isDestroyed() {
        return mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** The type argument the listener's class gives OnHttpListener, e.g. HttpData<TipContentBean>. */
    private static Type listenerType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    private final class HttpCallback implements Callback, LifecycleEventObserver {

        private final IRequestHandler mHandler;
        private final OnHttpListener<Object> mListener;
        private final Type mType;
        private int mRetry;
        private volatile Call mCall;

        @SuppressWarnings("unchecked")
        HttpCallback(EasyConfig config, OnHttpListener<?> listener, Type type, Call call) {
            mHandler = config.getHandler();
            mListener = (OnHttpListener<Object>) listener;
            mType = type;
            mRetry = config.getRetryCount();
            mCall = call;
        }

        void start() {
            mLifecycleOwner.getLifecycle().addObserver(this);
            mCall.enqueue(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mCall.cancel();
                source.getLifecycle().removeObserver(this);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The library waits the configured retry time before trying again; this stub clones
            // the call and enqueues the clone at once, as long as retries remain and the call was
            // not cancelled.
            if (mRetry > 0 && !call.isCanceled()) {
                mRetry--;
                EasyLog.print("retry " + call.request().url() + ": " + e);
                mCall = call.clone();
                mCall.enqueue(this);
                return;
            }
            fail(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            Object result;
            try {
                result = mHandler.requestSucceed(HttpRequest.this, response, mType);
            } catch (Exception e) {
                response.close();
                fail(e);
                return;
            }
            if (!(result instanceof Response || result instanceof ResponseBody || result instanceof InputStream)) {
                response.close();
            }
            deliver(() -> mListener.onSucceed(result));
        }

        private void fail(Exception e) {
            Exception exception = mHandler.requestFail(HttpRequest.this, e);
            deliver(() -> mListener.onFail(exception));
        }

        private void deliver(Runnable runnable) {
            MAIN.post(() -> {
                mLifecycleOwner.getLifecycle().removeObserver(this);
                if (!isDestroyed()) {
                    runnable.run();
                }
            });
        }
    }
}
