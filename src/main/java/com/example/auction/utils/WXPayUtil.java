/*
 * Tells whether the WeChat client is installed by asking the package manager for its package.
 */
package com.example.auction.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信支付工具
 */
public class WXPayUtil {

    /** 是否安装了微信客户端 */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
