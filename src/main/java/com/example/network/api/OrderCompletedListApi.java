/*
 * Describes a paged request to the finish-list path: the caller picks the page number, and size
 * stays at ten.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 已完成的发货单
 */
public class OrderCompletedListApi implements IRequestApi {
    private int current;
    private int size = 10;

    public OrderCompletedListApi(int current) {
        this.current = current;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/customer/orderresult/getFinishList";
    }
}
