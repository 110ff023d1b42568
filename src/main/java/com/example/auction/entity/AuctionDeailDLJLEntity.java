/*
 * Holds a lot's proxy bids as a bare list under data, each row with userId, signNum, flags for
 * anonymity and lead, and a maximum price.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 拍品代理(委托)记录 /customer/lot/findProxys
 */
public class AuctionDeailDLJLEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String signNum;
        /**
         * Only 2 means anonymous; 0 is what a missing field reads as.
         */
        private int anon;//2匿名
        private int isMax;//1领先
        /**
         * An int, so a price above 2147483647 cannot be held.
         */
        private int maxPrice;

        public int getUserId() {
            return userId;
        }

        public String getSignNum() {
            return signNum;
        }

        public int getAnon() {
            return anon;
        }

        public int getIsMax() {
            return isMax;
        }

        public int getMaxPrice() {
            return maxPrice;
        }
    }
}
