/*
 * Turns order status codes, which arrive as strings, into display labels, and restyles an order's
 * action button for the two codes held in the constants.
 */
package com.example.auction.helper;

import android.text.TextUtils;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.utils.StringUtils;

/**
 * @Description: 订单状态辅助类
 */
public class OrderStatusHelper {

    /**
     * Both methods compare against these codes; the label for YZT comes from a string resource
     * rather than a literal.
     */
    public static final String ORDER_STATUS_YQS = "6";
    public static final String ORDER_STATUS_YZT = "7";

    public static String getOrderStatusName(String status) {
        // Chained ternaries: "1" gives the first label, "2" and "3" share one, "4" to "7" each
        // have their own, and any other code gives an empty string. A null status throws
        // NullPointerException because equals is called on it.
        return status.equals("1") ?
                "待付款" : status.equals("2") || status.equals("3")
                ? "已付款" : status.equals("4")
                ? "已完成" : status.equals("5") ?
                "已违约" : status.equals(ORDER_STATUS_YQS)
                ? "已签收" : status.equals(ORDER_STATUS_YZT)
                ? StringUtils.getString(R.string.string_self_beheben) : "";
    }

    /**
     * A null or empty status returns early, and codes other than 6 and 7 leave the button
     * untouched. Only code 7 disables the button, so a button disabled earlier stays disabled
     * under code 6.
     */
    public static void setOrderStatusTextStyle(TextView statusBtn, String status) {
        if (TextUtils.isEmpty(status)) return;
        if (status.equals(ORDER_STATUS_YQS)) {
            statusBtn.setBackgroundColor(statusBtn.getResources().getColor(R.color.chengxuan_color_yellow));
            statusBtn.setText("查看物流");
        } else if (status.equals(ORDER_STATUS_YZT)) {
            statusBtn.setBackgroundColor(statusBtn.getResources().getColor(R.color.common_chengxuan_btn_gray));
            statusBtn.setText(StringUtils.getString(R.string.string_self_beheben));
            statusBtn.setEnabled(false);
        }
    }
}
