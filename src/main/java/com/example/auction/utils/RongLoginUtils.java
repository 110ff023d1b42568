package com.example.auction.utils;

import android.util.Log;

/**
 * Signs the user in to the live room's chat service. The chat SDK is not part of this build, so
 * the connection is only logged.
 */
public class RongLoginUtils {

    public static void initrong() {
        Log.i("RongLoginUtils", "live chat connect (chat SDK not in this build)");
    }
}
