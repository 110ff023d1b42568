/*
 * Holds one response whose data is a single DataBean: a lot number plus a list of lotListVoList
 * rows. Each row carries a lot's identity, appraisal range, prices, images, a status, a spec name
 * and two button-state codes. Several row fields are typed Object, so their runtime type depends
 * on whatever value is set, and they must be checked before a cast. There is no logic: getters
 * return what the setters stored.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 已轉讓_拍卖流程图与结果
 */
public class HistoryAuctionEntity2 {

    private int code;
    private String msg;
    /**
     * One object, not a list as in the other response holders. Callers must null-check it before
     * reading lotNum or the row list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A plain int beside the row list. Nothing in this class ties its value to the size of
         * lotListVoList.
         */
        private int lotNum;
        /**
         * lotListVoList is both the name of a type nested in HistoryAuctionEntity2 and the name of
         * this field. Java keeps type names and variable names apart, so the two do not clash.
         */
        private List<lotListVoList> lotListVoList;

        public int getLotNum() {
            return lotNum;
        }

        public void setLotNum(int lotNum) {
            this.lotNum = lotNum;
        }

        /**
         * The qualified type HistoryAuctionEntity2.lotListVoList names the same class as the
         * unqualified one in the field declaration.
         */
        public List<HistoryAuctionEntity2.lotListVoList> getLotListVoList() {
            return lotListVoList;
        }

        public void setLotListVoList(List<HistoryAuctionEntity2.lotListVoList> lotListVoList) {
            this.lotListVoList = lotListVoList;
        }

    }

    /**
     * Nested directly in HistoryAuctionEntity2, not inside DataBean. Code outside this class
     * therefore refers to it as HistoryAuctionEntity2.lotListVoList.
     */
    public static class lotListVoList {

        private int lotId;
        private int lotNum;
        private String lotName;
        private String lotAuthor;
        private int assessValue;
        private int assessEndValue;
        /**
         * startPrice and currentPrice are Object while dealPrice is an int. Reading a number from
         * them needs an instanceof check before the cast, because a plain cast to the wrong type
         * throws ClassCastException.
         */
        private Object startPrice;
        private Object currentPrice;
        private String createYear;
        private int dealPrice;
        private String minUrl;
        private Object mediumUrl;
        private int status;
        /**
         * Typed Object here but int in FavLotEntity, so the same flag needs conversion when moved
         * between the two.
         */
        private Object featuresExit;//是否有图录特征页
        private Object auctionType;
        private String specName;//哪个专场
        /**
         * A primitive int, so a row that never set it reads 0, the first code in the list beside
         * it.
         */
        private int orderConfirm;/** 0 无拍后 1 显示拍后按钮 2显示拍后按钮上的灰色标记Numeric(1) */
        /**
         * Also defaults to 0 when unset, which reads as the first code in its list.
         */
        private int assessInquiry;//询价状态	   0 无询价按钮 1 有询价提交按钮 2按钮变灰  3已有询价答复 4已修改询价后按钮变灰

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

        public Object getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(Object startPrice) {
            this.startPrice = startPrice;
        }

        public Object getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(Object currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getCreateYear() {
            return createYear;
        }

        public void setCreateYear(String createYear) {
            this.createYear = createYear;
        }

        public int getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(int dealPrice) {
            this.dealPrice = dealPrice;
        }

        public String getMinUrl() {
            return minUrl;
        }

        public void setMinUrl(String minUrl) {
            this.minUrl = minUrl;
        }

        public Object getMediumUrl() {
            return mediumUrl;
        }

        public void setMediumUrl(Object mediumUrl) {
            this.mediumUrl = mediumUrl;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getFeaturesExit() {
            return featuresExit;
        }

        public void setFeaturesExit(Object featuresExit) {
            this.featuresExit = featuresExit;
        }

        public Object getAuctionType() {
            return auctionType;
        }

        public void setAuctionType(Object auctionType) {
            this.auctionType = auctionType;
        }

        public int getOrderConfirm() {
            return orderConfirm;
        }

        public void setOrderConfirm(int orderConfirm) {
            this.orderConfirm = orderConfirm;
        }
    }
}
