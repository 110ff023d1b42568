/*
 * Holds the payment notice reply, whose data is a single base64 string of the image.
 */
package com.example.auction.entity;

/**
 * 付款通知书图片（base64）
 */
public class PayNoticeEntity {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
