// Stand-in for EasyHttp's com.hjq.http.EasyLog (the library is served by no registry).
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

/**
 * Writes to logcat when EasyConfig's log is enabled.
 */
public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {
    }

    public static void print(String text) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, text);
        }
    }

    public static void printJson(HttpRequest<?> httpRequest, String json) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, httpRequest.getRequestApi().getApi() + " -> " + json);
        }
    }
}
