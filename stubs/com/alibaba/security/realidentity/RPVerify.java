/*
 * Stand-in for the Alibaba Cloud real-person verification SDK's RPVerify
 * (com.alibaba.security.realidentity). Not the real SDK: no face capture is run (a device service
 * that is not rebuilt). start() takes the verification token the app got from its server and
 * answers on the main thread: AUDIT_PASS for a token, AUDIT_NOT when the token is empty, so the
 * app's own flow after the verification runs. The server still decides the result that the app
 * asks for afterwards.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPVerify {
    /** Nothing to set up without the device service. */
    public static void init(Context context) {
    }

    public static void start(Context context, final String token, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    listener.onFinish(RPResult.AUDIT_NOT, "-1", "no verify token");
                } else {
                    listener.onFinish(RPResult.AUDIT_PASS, "1", "verified");
                }
            }
        });
    }
}
