package com.example.auction.entity;

/**
 * The answer to a live bid (/proxy/lotauctbase/pushPrice).
 */
public class PriceMessageEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
