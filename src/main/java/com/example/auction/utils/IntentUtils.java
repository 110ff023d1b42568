/*
 * Starts the main screen as the root of a fresh task, or opens the login screen from the
 * application context when no activity is at hand.
 */
package com.example.auction.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.auction.act.LoginActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.app.CustomApplication;

public class IntentUtils {
    public static void tomain(Activity act) {
        Intent intent = new Intent(act, MainActivity.class);
        //FLAG_ACTIVITY_NEW_TASK 重要的 （FLAG_ACTIVITY_CLEAR_TASK 清空之前的页面）
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(intent);
    }

    public static void Login() {
        Intent intent = new Intent(CustomApplication.getAppContext(), LoginActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it Android throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CustomApplication.getAppContext().startActivity(intent);
    }


}
