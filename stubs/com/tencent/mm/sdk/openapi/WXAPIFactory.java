/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). Not the real SDK: the
 * WeChat app is not installed here (a payment client that is not rebuilt), so isWXAppInstalled()
 * and isWXAppSupportAPI() answer false and sendReq() sends nothing and answers false. Only tests
 * may set wxAppInstalled to true: then a request sent after registerApp() is kept in lastReq and
 * sendReq() answers true. No payment result ever comes back from it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static boolean wxAppInstalled = false;
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                if (!wxAppInstalled || id == null) {
                    return false;
                }
                registered = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!wxAppInstalled || registered == null || req == null) {
                    return false;
                }
                lastReq = req;
                return true;
            }
        };
    }
}
