/*
 * Stand-in for the Aliyun mobile push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk).
 * Not the real SDK: init() sets up the one CloudPushService of the process, getCloudPushService()
 * hands it out.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context ctx) {
        if (service == null) {
            service = new CloudPushService();
        }
    }

    /** Throws IllegalStateException before init(), as the push service needs a context. */
    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            throw new IllegalStateException("PushServiceFactory.init(context) must come first");
        }
        return service;
    }
}
