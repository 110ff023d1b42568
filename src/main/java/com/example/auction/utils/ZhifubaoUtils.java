/*
 * Tells whether the Alipay client is installed by asking the package manager for its package.
 */
package com.example.auction.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付宝工具
 */
public class ZhifubaoUtils {

    /** 是否安装了支付宝客户端 */
    public static boolean isAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
