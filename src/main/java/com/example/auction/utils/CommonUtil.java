/*
 * Reads the status bar height from the platform's dimension resources.
 */
package com.example.auction.utils;

import android.app.Activity;

public class CommonUtil {

    /** The status bar's height in px. */
    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource is found, and the method then returns 0 px.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
