package com.example.auction.entity;

/**
 * The bidder's number and remaining credit in an auction (/proxy/deposit/getLimitDeposit).
 */
public class PriceEntity {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String signNo;
        /** 剩余额度 */
        private int remainAmount;

        public String getSignNo() {
            return signNo;
        }

        public int getRemainAmount() {
            return remainAmount;
        }
    }
}
