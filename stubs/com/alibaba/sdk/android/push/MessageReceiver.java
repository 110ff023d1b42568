/*
 * Stand-in for the Aliyun mobile push SDK's MessageReceiver (com.alibaba.sdk.android.push).
 * Not the real SDK: no push channel delivers anything. A broadcast sent to the subclass (the
 * actions below, as the app's manifest declares them) is handed to its callbacks with the extras:
 *
 * ACTION_NOTIFICATION_OPENED: title, summary, extraMap (a JSON object as text), openType (int,
 *   default 1). openType OPEN_TYPE_NO_ACTION (4) calls onNotificationClickedWithNoAction, any other
 *   onNotificationOpened.
 * ACTION_NOTIFICATION_REMOVED: messageId; calls onNotificationRemoved.
 * ACTION_RECEIVE: type. TYPE_MESSAGE calls onMessage with messageId, title, content; TYPE_IN_APP
 *   calls onNotificationReceivedInApp with title, summary, extraMap, openType, openActivity,
 *   openUrl; anything else (TYPE_NOTIFICATION) calls onNotification with title, summary, extraMap.
 * Where a callback takes a Map, extraMap's JSON members are its entries (empty if not JSON).
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_IN_APP = "inApp";
    public static final int OPEN_TYPE_NO_ACTION = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_MAP);
        int openType = intent.getIntExtra(EXTRA_OPEN_TYPE, 1);
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (openType == OPEN_TYPE_NO_ACTION) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        } else if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            if (TYPE_MESSAGE.equals(type)) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
                        intent.getStringExtra(EXTRA_CONTENT)));
            } else if (TYPE_IN_APP.equals(type)) {
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap), openType,
                        intent.getStringExtra(EXTRA_OPEN_ACTIVITY), intent.getStringExtra(EXTRA_OPEN_URL));
            } else {
                onNotification(context, title, summary, toMap(extraMap));
            }
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (JSONException e) {
            // not a JSON object: no entries
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage cPushMessage) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
