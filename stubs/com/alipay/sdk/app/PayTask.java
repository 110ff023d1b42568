/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Not the real SDK: no Alipay client
 * is reached (a payment service that is not rebuilt), so a payment is never made: payV2 answers
 * resultStatus "6001" (the user cancelled), or "4000" when there is no order string. Only tests
 * may set paid to true: then it answers "9000" (paid). The order string last handed in is kept in
 * lastOrderInfo.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static boolean paid = false;
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
