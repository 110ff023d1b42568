package com.example.auction.utils;

import com.blankj.utilcode.util.Utils;

public class StringUtils {

    /** A string resource, read from the application. */
    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
