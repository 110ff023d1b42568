/*
 * Exception for a parsed response whose server result failed; it keeps the parsed HttpData so that
 * handlers can read its code and message.
 */
package com.example.auction.httpconfig;

import com.hjq.http.exception.HttpException;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String detailMessage, HttpData<?> data) {
        super(detailMessage);
        mData = data;
    }

    public ResultException(String detailMessage, Throwable throwable, HttpData<?> data) {
        super(detailMessage, throwable);
        mData = data;
    }

    public HttpData<?> getHttpData(){
        return mData;
    }


}
