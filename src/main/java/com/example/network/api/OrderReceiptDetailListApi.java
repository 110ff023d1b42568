/*
 * Paged request to the merge-lot-list path for the given orderIds, ten rows per page, with the
 * page chosen by the caller.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 待合并发货的拍品及合计
 */
public class OrderReceiptDetailListApi implements IRequestApi {
    /**
     * Passed through exactly as given; its format is up to the caller.
     */
    private String orderIds;
    private int current;
    private int size = 10;

    public OrderReceiptDetailListApi(String orderIds, int current) {
        this.orderIds = orderIds;
        this.current = current;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/customer/orderresult/getMergeLotList";
    }
}
