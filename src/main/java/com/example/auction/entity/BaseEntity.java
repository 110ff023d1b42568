/*
 * Holds just the code and msg of a server reply, with getters only.
 */
package com.example.auction.entity;

public class BaseEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
