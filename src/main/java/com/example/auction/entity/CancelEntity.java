/*
 * Holds a reply's code and a text content in data; msg is stored but has no getter.
 */
package com.example.auction.entity;

public class CancelEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
