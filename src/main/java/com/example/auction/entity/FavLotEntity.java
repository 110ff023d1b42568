/*
 * Holds one response made of a status code, a message and a flat list of lot rows. Each row has a
 * lot's identity, author, year, a picture String, a start price, an appraisal range and two int
 * status codes. There is no logic: getters return exactly what the setters stored, and unset
 * fields keep Java defaults.
 */
package com.example.auction.entity;

import java.util.List;

public class FavLotEntity {

    private int code;
    private String msg;
    /**
     * A flat list, unlike the list of lists in EntrustEntity. It stays null until setData is
     * called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One lot row. Its fields are primitives or Strings, so an unset row reads as zeros and nulls.
     */
    public static class DataBean {

        private int lotId;
        private int lotNum;
        private String lotName;
        private String lotAuthor;
        private String createYear;
        private String hpicUrls;
        /**
         * startPrice is a double while the appraisal values are ints, so comparing them widens the
         * ints to double.
         */
        private double startPrice;
        private int assessValue;
        private int assessEndValue;
        /**
         * A primitive int, so an unset value reads 0, the first code in the list beside it.
         */
        private int assessInquiry;//询价状态	   0 无询价按钮 1 有询价提交按钮 2按钮变灰  3已有询价答复 4已修改询价后按钮变灰
        /**
         * An int here, while HistoryAuctionEntity2 keeps a field of the same name as Object, so
         * values cannot be copied between them without conversion.
         */
        private int featuresExit;//图录专场具体拍品页 如果有特征页需要请求此字段 1是有 0是没有


        public int getFeaturesExit() {
            return featuresExit;
        }

        public void setFeaturesExit(int featuresExit) {
            this.featuresExit = featuresExit;
        }

        public int getAssessInquiry() {
            return assessInquiry;
        }

        public void setAssessInquiry(int assessInquiry) {
            this.assessInquiry = assessInquiry;
        }

        public int getLotId() {
            return lotId;
        }

        public void setLotId(int lotId) {
            this.lotId = lotId;
        }

        public int getLotNum() {
            return lotNum;
        }

        public void setLotNum(int lotNum) {
            this.lotNum = lotNum;
        }

        public String getLotName() {
            return lotName;
        }

        public void setLotName(String lotName) {
            this.lotName = lotName;
        }

        public String getLotAuthor() {
            return lotAuthor;
        }

        public void setLotAuthor(String lotAuthor) {
            this.lotAuthor = lotAuthor;
        }

        public String getCreateYear() {
            return createYear;
        }

        public void setCreateYear(String createYear) {
            this.createYear = createYear;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public String getHpicUrls() {
            return hpicUrls;
        }

        public void setHpicUrls(String hpicUrls) {
            this.hpicUrls = hpicUrls;
        }

        public int getAssessValue() {
            return assessValue;
        }

        public void setAssessValue(int assessValue) {
            this.assessValue = assessValue;
        }

        public int getAssessEndValue() {
            return assessEndValue;
        }

        public void setAssessEndValue(int assessEndValue) {
            this.assessEndValue = assessEndValue;
        }
    }
}
