/*
 * Receives callbacks from the Alibaba push SDK's MessageReceiver. Most of them only log their
 * arguments, while the two notification-tap callbacks open an app screen. Both tap callbacks route
 * the same way: Gson parses the JSON extras into a pushBean, its pageCode picks the target
 * activity, and its ids become intent extras, with numeric ids converted by Integer.valueOf. Codes
 * 1004, 1006 and 1013 all open the order list with state 1, and a pageCode that matches no branch
 * opens nothing. Only code 1009 also stores state, writing index 1009 to the login preferences.
 */
package com.example.auction.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.example.auction.act.AuctionDetailActivity;
import com.example.auction.act.BroadCatActivity;
import com.example.auction.act.ChoiceCardActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.act.MyMessageActivity;
import com.example.auction.act.MyOrderListActivity;
import com.example.auction.act.OrderMailActivity;
import com.example.auction.act.SpecDetailActivity;
import com.example.auction.act.SpecDetailActivity2;
import com.example.auction.bean.pushBean;
import com.google.gson.Gson;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    public static final String REC_TAG = "receiver";

    /**
     * Only logs the arguments, including the open type and targets the SDK supplies; nothing is
     * opened here.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver",
                "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap
                        + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:"
                        + openUrl);
    }

    /**
     * Only logs; no screen opens when a notification arrives.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver",
                "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * Only logs the message id, title and content; the message is not otherwise acted on.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle()
                        + ", content:" + cPushMessage.getContent());
    }

    /**
     * Here extraMap is a JSON string, not a Map, so it is parsed before any routing.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        Gson gson = new Gson();
        // The parsed bean is null when extraMap is empty or absent, and then nothing opens.
        pushBean pushBean1 = gson.fromJson(extraMap, pushBean.class);
        if (pushBean1 == null) {
            return;
        }
        // service holds the lot id and is read only by the 1003 branch.
        String service = pushBean1.getLotId();    //获取lotId
        String pageCode = pushBean1.getPageCode();

        // One intent is built per call, and at most one branch fills and starts it.
        Intent intent = new Intent();
        //点击推送消息
        if ("1001".equals(pageCode)) {
            //1001首页
            intent.setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each launch in both callbacks uses FLAG_ACTIVITY_NEW_TASK, which Android requires
            // when starting an activity from a context that is not an Activity.
            context.startActivity(intent);
        } else if ("1002".equals(pageCode)) {
            //1002专场详情
            String specId = pushBean1.getSpecId();
            // 1002 opens nothing when specId is absent; a present specId must be a decimal
            // integer, or Integer.valueOf throws NumberFormatException.
            if (specId != null) {            //专场id
                intent.setClass(context, SpecDetailActivity.class);
                intent.putExtra("specId", Integer.valueOf(specId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("1003".equals(pageCode)) {
            //1003 商品详情
            if (service != null) {
                // 1003 likewise needs the lot id, which is passed under the lowercase key lotid.
                intent.setClass(context, AuctionDetailActivity.class);
                intent.putExtra("lotid", Integer.valueOf(service));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else if ("1004".equals(pageCode)) {
            //1004中奖列表
            intent.setClass(context, MyOrderListActivity.class);
            // 1004, 1006 and 1013 open the same order list, each with state 1.
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1006".equals(pageCode)) {
            //1006支付
            intent.setClass(context, MyOrderListActivity.class);
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1007".equals(pageCode)) {
            //1007消息中心
            intent.setClass(context, MyMessageActivity.class);
            // 1007 opens MyMessageActivity with no extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1008".equals(pageCode)) {
            //1008直播
            String specId1 = pushBean1.getSpecId();
            // specId and auctionId must both be numeric here, because Integer.valueOf throws
            // NumberFormatException on null or non-numeric text.
            String specNum = pushBean1.getSpecNum();
            String auctionId = pushBean1.getAuctionId();
            String specName = pushBean1.getSpecName();
            intent.setClass(context, BroadCatActivity.class);
            intent.putExtra("specId",Integer.valueOf(specId1));
            intent.putExtra("specNum",specNum);
            // islive is true on every 1008 launch, and signNo carries the literal text signNo.
            intent.putExtra("islive",true);
            intent.putExtra("auctionId",Integer.valueOf(auctionId));
            intent.putExtra("title",specName);
            intent.putExtra("signNo","signNo");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } else if ("1009".equals(pageCode)) {
            //1009邮寄购物车
            intent.setClass(context, OrderMailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // This is written after the activity is started; commit() writes synchronously on this
            // thread, unlike apply().
            SharedPreferences loginPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = loginPreferences.edit();
            edit.putString("index","1009");
            edit.commit();
        } else if ("1010".equals(pageCode)) {
            // 1010 opens ChoiceCardActivity with no extras.
            intent.setClass(context, ChoiceCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1012".equals(pageCode)) {
            //1012专场详情
            intent.setClass(context, SpecDetailActivity2.class);
            // id and specId carry the same parsed specId; auctionId stays a String here, while
            // 1008 passes it as an Integer, so the extra's type differs between the branches.
            intent.putExtra("id",Integer.valueOf(pushBean1.getSpecId()));
            intent.putExtra("specId",Integer.valueOf(pushBean1.getSpecId()));
            intent.putExtra("specNum",pushBean1.getSpecNum());
            intent.putExtra("auctionId",pushBean1.getAuctionId());
            intent.putExtra("title",pushBean1.getSpecName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if ("1013".equals(pageCode)) {
            //1013订单列表
            intent.setClass(context, MyOrderListActivity.class);
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Routes taps the same way as onNotificationClickedWithNoAction, branch for branch, so a
     * change to one should be mirrored in the other.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        Log.e("MyMessageReceiver",
                "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:"
                        + extraMap);
        Gson gson = new Gson();
        pushBean pushBean1 = gson.fromJson(extraMap, pushBean.class);
        if (pushBean1 == null) {
            return;
        }
        // As above, the lot id is read only when pageCode is 1003.
        String service = pushBean1.getLotId();    //获取lotId
        String pageCode = pushBean1.getPageCode();

        Intent intent = new Intent();
        //点击推送消息
        if ("1001".equals(pageCode)) {
            //1001首页
            intent.setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1002".equals(pageCode)) {
            //1002专场详情
            String specId = pushBean1.getSpecId();
            // A missing specId opens nothing, while a non-numeric one throws from Integer.valueOf.
            if (specId != null) {            //专场id
                intent.setClass(context, SpecDetailActivity.class);
                intent.putExtra("specId", Integer.valueOf(specId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("1003".equals(pageCode)) {
            //商品详情
            if (service != null) {
                intent.setClass(context, AuctionDetailActivity.class);
                intent.putExtra("lotid", Integer.valueOf(service));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("1004".equals(pageCode)) {
            //1004中奖列表
            intent.setClass(context, MyOrderListActivity.class);
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1006".equals(pageCode)) {
            //1006支付
            intent.setClass(context, MyOrderListActivity.class);
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1007".equals(pageCode)) {
            //1007消息中心
            intent.setClass(context, MyMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1008".equals(pageCode)) {
            //1008直播
            String specId1 = pushBean1.getSpecId();
            String specNum = pushBean1.getSpecNum();
            String auctionId = pushBean1.getAuctionId();
            String specName = pushBean1.getSpecName();
            intent.setClass(context, BroadCatActivity.class);
            // As in the other callback, both Integer.valueOf calls need numeric specId and
            // auctionId.
            intent.putExtra("specId",Integer.valueOf(specId1));
            intent.putExtra("specNum",specNum);
            intent.putExtra("islive",true);
            intent.putExtra("auctionId",Integer.valueOf(auctionId));
            intent.putExtra("title",specName);
            intent.putExtra("signNo","signNo");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } else if ("1009".equals(pageCode)) {
            //1009邮寄购物车
            intent.setClass(context, OrderMailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // The same index value is stored as in the other callback, so the mail screen sees one
            // flag whichever callback fired.
            SharedPreferences loginPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = loginPreferences.edit();
            edit.putString("index","1009");
            edit.commit();
        } else if ("1010".equals(pageCode)) {
            intent.setClass(context, ChoiceCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1012".equals(pageCode)) {
            //1012专场详情
            intent.setClass(context, SpecDetailActivity2.class);
            // auctionId is again passed as a String, matching the other callback's 1012 branch.
            intent.putExtra("id",Integer.valueOf(pushBean1.getSpecId()));
            intent.putExtra("specId",Integer.valueOf(pushBean1.getSpecId()));
            intent.putExtra("specNum",pushBean1.getSpecNum());
            intent.putExtra("auctionId",pushBean1.getAuctionId());
            intent.putExtra("title",pushBean1.getSpecName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if ("1013".equals(pageCode)) {
            //1013订单列表
            intent.setClass(context, MyOrderListActivity.class);
            intent.putExtra("state",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Only logs; removing a notification changes no app state.
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
