/*
 * Points requests at UrlUtils.online and sends request parameters as a JSON body.
 */
package com.example.auction.httpconfig;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class RequestServer implements IRequestServer{
    /**
     * 设置请求域名
     */
    @NonNull
    @Override
    public String getHost() {
        // Reads the public, mutable field, so whatever value it holds when this is called is used.
        return UrlUtils.online;
    }

    /**
     * 设置请求参数提交类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
