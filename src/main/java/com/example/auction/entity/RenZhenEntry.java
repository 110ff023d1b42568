/*
 * Holds a text check reply that has only a code and a message.
 */
package com.example.auction.entity;

/**
 * 文本校验结果（/admin/appuser/validateText）：code 0 通过，否则 msg 为原因
 */
public class RenZhenEntry {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
