package com.example.auction.utils.httputils;

/**
 * The reply handed to a UIHandler: data is the response body (null when none came), msg says what
 * went wrong on an error.
 */
public class Result<T> {
    private T data;
    private String msg;

    public Result(T data, String msg) {
        this.data = data;
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Result{msg=" + msg + ", data=" + data + "}";
    }
}
