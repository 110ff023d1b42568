/*
 * Stand-in for MobTech's MobSDK core (com.mob). Not the real SDK: takes the user's answer to the
 * privacy policy and hands out the application context the share calls use.
 */
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
