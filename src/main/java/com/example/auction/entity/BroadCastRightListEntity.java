/*
 * Holds a reply whose data carries two ints, small and big, and a list of lots in lotListVos. Each
 * lot is a RecordsBean with its number, name, author, year, image url, status, prices and
 * assessment values. The classes have getters only.
 */
package com.example.auction.entity;

import java.util.List;

public class BroadCastRightListEntity {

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
        private int small;
        private int big;
        /**
         * The JSON key is lotListVos, while the row type is the top-level nested RecordsBean, not
         * one inside DataBean.
         */
        private List<RecordsBean> lotListVos;

        public int getSmall() {
            return small;
        }

        public int getBig() {
            return big;
        }

        public List<RecordsBean> getLotListVos() {
            return lotListVos;
        }
    }

    public static class RecordsBean {
        private int lotId;
        private int lotNum;
        private String lotName;
        private String lotAuthor;
        private String createYear;
        private String mediumUrl;
        /**
         * A status outside 1 to 4 matches no listed state, and 0 is what a missing field reads as.
         */
        private int status;//1待拍卖 2拍卖中 3成交 4流拍
        private int startPrice;
        private int currentPrice;
        /**
         * dealPrice is a String while every other price is an int, so it can be null or empty and
         * needs parsing before any sum.
         */
        private String dealPrice;
        private int assessValue;
        private int assessEndValue;
        private int assessInquiry;
        private int featuresExit;

        public int getLotId() {
            return lotId;
        }

        public int getLotNum() {
            return lotNum;
        }

        public String getLotName() {
            return lotName;
        }

        public String getLotAuthor() {
            return lotAuthor;
        }

        public String getCreateYear() {
            return createYear;
        }

        public String getMediumUrl() {
            return mediumUrl;
        }

        public int getStatus() {
            return status;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public int getAssessValue() {
            return assessValue;
        }

        public int getAssessEndValue() {
            return assessEndValue;
        }

        public int getAssessInquiry() {
            return assessInquiry;
        }

        public int getFeaturesExit() {
            return featuresExit;
        }
    }
}
