package com.example.auction.utils;

import com.example.auction.utils.httputils.Result;

/**
 * Callback of OkhttpUtils.stringRequest, called on the main thread.
 */
public abstract class UIHandler<T> {
    public abstract void onSuccess(Result<T> result) throws Exception;

    public abstract void onError(Result<T> result);
}
