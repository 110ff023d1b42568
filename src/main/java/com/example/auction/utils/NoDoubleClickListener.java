package com.example.auction.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on at most one click a second.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long DIFF = 1000;
    private long lastClickTime = Long.MIN_VALUE / 2;

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime >= DIFF) {
            lastClickTime = time;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
