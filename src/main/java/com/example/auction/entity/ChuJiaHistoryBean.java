/*
 * Holds a lot's bid records as data.records, each a Records row with bidder, signNum, price,
 * prePrice, state and time. Only signNum, prePrice and createTime have setters, so these three can
 * be changed after parsing while the others stay as read.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 出价(预出价)记录 /proxy/lotPreAuctDetail/getListPageByLotId
 */
public class ChuJiaHistoryBean {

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
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }

    public static class Records {
        private int userId;
        private String signNum;
        private int price;
        private int prePrice;
        /**
         * Rows with any state other than 1, 0 included, are no longer valid.
         */
        private int state;//1当前有效
        private String createTime;

        /**
         * The no-argument constructor lets a row be made in the app and filled through the three
         * setters.
         */
        public Records() {
        }

        public int getUserId() {
            return userId;
        }

        public String getSignNum() {
            return signNum;
        }

        public void setSignNum(String signNum) {
            this.signNum = signNum;
        }

        public int getPrice() {
            return price;
        }

        public int getPrePrice() {
            return prePrice;
        }

        public void setPrePrice(int prePrice) {
            this.prePrice = prePrice;
        }

        public int getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
