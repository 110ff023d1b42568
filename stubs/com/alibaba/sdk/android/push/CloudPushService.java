/*
 * Stand-in for the Aliyun mobile push SDK's CloudPushService (com.alibaba.sdk.android.push).
 * Not the real SDK: no push channel is opened. register() gives this install a device id (kept
 * in the app's preferences, so it stays the same across starts) and answers on the main thread
 * through CommonCallback.onSuccess.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, final CommonCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("stub_cloud_push", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
        final String answer = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(answer);
                }
            }
        });
    }

    /** Null until register() ran. */
    public String getDeviceId() {
        return deviceId;
    }
}
