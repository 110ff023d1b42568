/*
 * Holds a page of lots the user bid on in past auctions as data.records. Each row gives the lot's
 * id, number, name, minUrl image, assessValue and assessEndValue, deal price, orderConfirm and
 * assessInquiry, all with getters only.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 历史竞拍的拍品列表（/customer/follow/historyauction）
 */
public class HistoryAuctionEntity {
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
        /**
         * Null when the reply has no records array.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int lotId;
            private int lotNum;
            private String lotName;
            private String minUrl;
            private int assessValue;
            private int assessEndValue;
            /**
             * dealPrice is an int here, unlike the String in BroadCastRightListEntity, so a
             * missing price reads as 0.
             */
            private int dealPrice;
            private int orderConfirm;
            private int assessInquiry;

            public int getLotId() {
                return lotId;
            }

            public int getLotNum() {
                return lotNum;
            }

            public String getLotName() {
                return lotName;
            }

            public String getMinUrl() {
                return minUrl;
            }

            public int getAssessValue() {
                return assessValue;
            }

            public int getAssessEndValue() {
                return assessEndValue;
            }

            public int getDealPrice() {
                return dealPrice;
            }

            public int getOrderConfirm() {
                return orderConfirm;
            }

            public int getAssessInquiry() {
                return assessInquiry;
            }
        }
    }
}
