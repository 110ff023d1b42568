/*
 * Describes a paged request to the send-list path: the caller picks the page number, and size
 * stays at ten.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 已发货/待收货的发货单
 */
public class OrderReceiptListApi implements IRequestApi {
    private int current;
    private int size = 10;

    public OrderReceiptListApi(int current) {
        this.current = current;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/customer/orderresult/getSendList";
    }
}
