package com.example.auction.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small preferences, kept in the "login" preferences file.
 */
public class SPManager {
    private static final String NAME = "login";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Whether the user agreed to the privacy policy and the user agreement. */
    public static boolean getIsAgreeYSAndXY(Context context) {
        return sp(context).getBoolean("isAgreeYSAndXY", false);
    }

    public static void setIsAgreeYSAndXY(Context context, boolean agree) {
        sp(context).edit().putBoolean("isAgreeYSAndXY", agree).commit();
    }

    public static boolean getcanSrollView(Context context) {
        return sp(context).getBoolean("canSrollView", false);
    }

    public static void setcanSrollView(Context context, boolean can) {
        sp(context).edit().putBoolean("canSrollView", can).commit();
    }

    public static int getCurrent(Context context) {
        return sp(context).getInt("current", 0);
    }

    public static void setCurrent(Context context, int current) {
        sp(context).edit().putInt("current", current).commit();
    }

    /** The marker that HomeHotzcLayout, MyFragment and the order screens write under "index". */
    public static String getIndex(Context context) {
        return sp(context).getString("index", "");
    }

    public static void setIndex(Context context, String index) {
        sp(context).edit().putString("index", index).commit();
    }
}
