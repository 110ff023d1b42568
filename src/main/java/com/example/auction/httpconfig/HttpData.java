package com.example.auction.httpconfig;

/**
 * The backend's reply envelope {code, msg, data}; code 0 means the request succeeded.
 */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 0;
    }
}
