/*
 * Paged request to the send-child-list path for the given orderIds, ten rows per page, with the
 * page chosen by the caller.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 一个发货单的子订单
 */
public class OrderReceiptChildListApi implements IRequestApi {
    /**
     * Passed through exactly as given; its format is up to the caller.
     */
    private String orderIds;
    private int current;
    private int size = 10;

    public OrderReceiptChildListApi(String orderIds, int current) {
        this.orderIds = orderIds;
        this.current = current;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/customer/orderresult/getSendChildList";
    }
}
