/*
 * Requests the latest app version with a GET that fixes appType at 1, and passes the request and
 * the caller's handler to OkhttpUtils.stringRequest.
 */
package com.example.auction.dao;

import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;

import okhttp3.Request;

public class UpdateDao {
    public static void UpdateApp(UIHandler uiHandler) {
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/appversion/latestversion?appType=" + "1")
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }
}
