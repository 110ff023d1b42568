/*
 * Names only the endpoint path; the class has no fields to send as parameters.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 可合并发货的订单（已申请邮寄、尚未发货）
 */
public class CheckOrderMargeApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "/customer/orderresult/checkMergeOrder";
    }
}
