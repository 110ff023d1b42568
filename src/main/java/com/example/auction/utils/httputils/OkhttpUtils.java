/*
 * stringRequest enqueues each call on the singleton's client. OkHttp's callback thread reads and
 * closes the body, then deliver posts the outcome to the main looper, so UIHandler code may touch
 * views. A failed call that was canceled delivers nothing, and cancelTag cancels calls by their
 * Request tag.
 */
package com.example.auction.utils.httputils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.auction.utils.UIHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests on one shared OkHttp client and hands each reply to its UIHandler on the main
 * thread: a 2xx reply goes to onSuccess with the body, anything else to onError.
 */
public class OkhttpUtils {
    private static final String TAG = "OkhttpUtils";
    private static OkhttpUtils mInstance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads racing on first use cannot create two instances, and with them
     * two clients; every later call returns the same one.
     */
    public static synchronized OkhttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpUtils();
        }
        return mInstance;
    }

    public static void stringRequest(Request request, final UIHandler<String> handler) {
        final OkhttpUtils utils = getInstance();
        utils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls stopped by cancelTag land here as canceled, and skipping them keeps
                // canceled requests silent.
                if (!call.isCanceled()) {
                    utils.deliver(handler, false, new Result<String>(null, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // The body is read here, off the main thread, because string() consumes the
                    // stream once; a response without a body leaves data null.
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // A body read error goes through onFailure, so it reaches onError (or nothing
                    // if canceled). The return stops a second delivery, and the finally block
                    // still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed on both paths to free the connection; code() and message() read
                    // afterwards still come from the Response object.
                    response.close();
                }
                boolean ok = response.isSuccessful();
                // Example: a 404 reply gives onError a Result holding the body and the msg "HTTP
                // 404"; a 200 gives onSuccess the body with the reason phrase as msg.
                utils.deliver(handler, ok, new Result<String>(body, ok ? response.message() : "HTTP " + response.code()));
            }
        });
    }

    private void deliver(final UIHandler<String> handler, final boolean success, final Result<String> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    handler.onError(result);
                    return;
                }
                try {
                    handler.onSuccess(result);
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess", e);
                }
            }
        });
    }

    /**
     * Cancels the queued and running calls whose Request.tag equals tag; they report nothing.
     */
    public void cancelTag(Object tag) {
        // Returns early because tag.equals below needs a non-null tag.
        if (tag == null) {
            return;
        }
        // Queued and running calls are kept in separate lists, so both are scanned; a queued call
        // canceled here never starts.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
