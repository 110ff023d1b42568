/*
 * Holds the user's deposit and credit reply: a code, a message and a data block with the
 * available, used, deposit and total credit amounts plus a refund flag. All amounts are ints, so
 * they carry no fractional part.
 */
package com.example.auction.entity;

/**
 * Deposit and credit limit of the user (/customer/depositorder/findDepositOrder).
 */
public class XeMoneyEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 可用额度 */
        private int available;
        /** 已使用 */
        private int finalPrice;
        /** 保证金总额 */
        private int countPrice;
        /** 总额度 */
        private int countCredit;
        /** 1: 退款处理中 */
        private int refundType;

        public int getAvailable() {
            return available;
        }

        public int getFinalPrice() {
            return finalPrice;
        }

        public int getCountPrice() {
            return countPrice;
        }

        public int getCountCredit() {
            return countCredit;
        }

        /**
         * Compare with 1 to learn whether a refund is in progress. Any other value, including the
         * default 0, reads as no refund under way.
         */
        public int getRefundType() {
            return refundType;
        }
    }
}
