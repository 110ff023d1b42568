/*
 * Holds the reply that lists the auctions the user has taken part in: a code, a message and a data
 * block whose records list gives each auction's id and name. Only code, data and the records have
 * getters.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 参加过的拍卖会（/customer/follow/hisAttendAuct）
 */
public class HistoryListEntity2 {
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
        private List<records> records;

        public List<records> getRecords() {
            return records;
        }
    }

    /**
     * One attended auction, carrying nothing but its id and its name.
     */
    public static class records {
        private int auctionId;
        private String auctionName;

        public int getAuctionId() {
            return auctionId;
        }

        public String getAuctionName() {
            return auctionName;
        }
    }
}
