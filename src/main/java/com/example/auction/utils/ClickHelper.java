package com.example.auction.utils;

import android.os.SystemClock;

/**
 * Drops any click that follows the last accepted one within a second.
 */
public class ClickHelper {
    private static final long DIFF = 1000;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
