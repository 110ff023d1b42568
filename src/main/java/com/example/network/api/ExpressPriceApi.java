/*
 * Names only the endpoint path for the rate list, with no fields of its own.
 */
package com.example.network.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * 保价费率表
 */
public class ExpressPriceApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "/customer/expressprice/list";
    }
}
