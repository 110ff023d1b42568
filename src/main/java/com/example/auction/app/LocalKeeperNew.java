package com.example.auction.app;

import android.content.Context;

import com.example.auction.entity.LoginUserInfo;
import com.google.gson.Gson;

/**
 * Keeps the login record as Gson JSON in the "user_info" preferences.
 */
public class LocalKeeperNew {
    private static final String NAME = "user_info";
    private static final String KEY = "loginUserInfo";

    /** The stored record, or null when none is stored. */
    public static LoginUserInfo readUserInfo(Context context) {
        String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, LoginUserInfo.class);
    }

    public static void writeUserInfo(Context context, LoginUserInfo info) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(info)).commit();
    }

    /** Forgets the record (log out). */
    public static void clearUserInfo(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(KEY).commit();
    }
}
