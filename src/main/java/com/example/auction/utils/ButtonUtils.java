package com.example.auction.utils;

import android.os.SystemClock;

/**
 * Drops a repeated click of the same key within a second.
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime = Long.MIN_VALUE / 2;
    private static int lastButtonId = -1;

    /** True when this click repeats the last key within DIFF ms and is to be ignored. */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = SystemClock.elapsedRealtime();
        boolean fast = buttonId == lastButtonId && time - lastClickTime < DIFF;
        lastButtonId = buttonId;
        lastClickTime = time;
        return fast;
    }
}
