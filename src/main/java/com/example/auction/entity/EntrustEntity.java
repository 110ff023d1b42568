/*
 * Holds one response made of a status code, a message and a nested list of lot rows. Each row
 * carries a lot's identity, appraisal range, a maximum price, the user id of the current leader
 * and several state codes. The class has no logic: every getter returns what its setter stored,
 * and fields never set keep Java defaults (0, false, null). Callers reach a row only through
 * getData, which returns a list of lists.
 */
package com.example.auction.entity;

import java.util.List;

public class EntrustEntity {

    private int code;
    private String msg;
    /**
     * A list of lists, so a row is read as getData().get(i).get(j). Nothing here creates either
     * level, so the outer list and each inner list stay null until setData supplies them, and
     * callers must check both levels.
     */
    private List<List<DataBean>> data;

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

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One lot row. Every field is a primitive or a String, so a row with nothing set reads as
     * zeros, false and null instead of failing.
     */
    public static class DataBean {

        private int lotId;
        private int lotNum;
        private String lotName;
        private String lotAuthor;
        private int assessValue;
        /**
         * The field is named isShow, but its accessors are isShow() and setShow(), so bean-style
         * tools that go through accessors see a property named show. isOne below follows the same
         * pattern with the property name one.
         */
        private boolean isShow;//是否显示可委托
        private int maxPrice;
        private boolean isOne;//是否末四手
        private String minUrl;
        private String createYear;
        private String specName;
        private int specId;
        private int winUserId;//当前委托价高的人
        /**
         * lotState and preProxyState are primitive ints, so a row where either was never set reads
         * 0, which is the first code in the list beside each one. An absent value cannot be told
         * apart from that code.
         */
        private int lotState;//专场下拍品状态 0 竞拍中 1 已流拍 2流拍待返回 3流拍已返回
        private int preProxyState;//专场下用户委托状态 0 未委托 1 未拍卖 2中标 3未中标
        private int assessEndValue;
        private int dealPrice;
        /**
         * Also a primitive int defaulting to 0, which the code list beside it reads as its first
         * state.
         */
        private int assessInquiry;//询价状态	   0 无询价按钮 1 有询价提交按钮 2按钮变灰  3已有询价答复 4已修改询价后按钮变灰

        public int getAssessInquiry() {
            return assessInquiry;
        }

        public void setAssessInquiry(int assessInquiry) {
            this.assessInquiry = assessInquiry;
        }

        public int getPreProxyState() {
            return preProxyState;
        }

        public void setPreProxyState(int preProxyState) {
            this.preProxyState = preProxyState;
        }

        public int getLotState() {
            return lotState;
        }

        public void setLotState(int lotState) {
            this.lotState = lotState;
        }

        public int getWinUserId() {
            return winUserId;
        }

        public void setWinUserId(int winUserId) {
            this.winUserId = winUserId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * Declared after its accessors. Java lets methods use a field declared later in the class,
         * so this position changes nothing.
         */
        private int price;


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

        public String getMinUrl() {
            return minUrl;
        }

        public void setMinUrl(String minUrl) {
            this.minUrl = minUrl;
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

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public boolean isOne() {
            return isOne;
        }

        /**
         * Assigns the field without this because the parameter is named one, not isOne, so nothing
         * is shadowed.
         */
        public void setOne(boolean one) {
            isOne = one;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public int getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(int dealPrice) {
            this.dealPrice = dealPrice;
        }
    }
}
