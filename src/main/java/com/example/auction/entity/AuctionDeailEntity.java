/*
 * Holds one parsed response envelope: an int code, a message, and a DataBean with the details of
 * one lot and its auction. DataBean carries plain fields plus three nested lists: lotAuctList
 * entries, VpicUrlsListBean entries that each wrap one url, and ScaleRuleListBean entries with min
 * and max prices and an add-price type and value. Every type is a plain holder with no validation,
 * conversion or derived values, so each number or string comes back exactly as it was stored.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * Top-level holder; the payload sits in data, with code and msg alongside it.
 */
public class AuctionDeailEntity {

    /**
     * An int field left unset reads as 0, so a missing code cannot be told apart from a code of 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading any nested field.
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

    /**
     * Static, so it can be created without an enclosing AuctionDeailEntity instance.
     */
    public static class DataBean {

        /**
         * Like every int field in this bean, this reads as 0 until set.
         */
        private int auctionId;
        private String auctionName;
        private int assessInquiry;
        private int scaleId;
        private int lotNum;
        private String lotName;
        private String lotPhase;
        private String lotAuthor;
        private String lotSize;
        /**
         * Declared as Object, as are lotTechnology, the four lot dimensions, lotUnit and
         * lotDeposit; callers must check the runtime type before casting.
         */
        private Object lineUnit;
        private String createYear;
        private int lotId;
        private int auctionType;
        private int auctionStatus;
        /**
         * startTime and endTime are kept as raw strings; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        private int endBeat;
        private int minutiaStatus;
        private String lotMaterialQuality;
        private Object lotTechnology;
        private int featuresExit;
        private int featuresBonded;
        private Object lotLenght;
        private Object lotWide;
        private Object lotHigh;
        private Object lotDiam;
        private Object lotUnit;
        private int likeNum;
        private int viewNum;
        private String lotDetail;
        private int preStatus;
        private int preProxyState;
        private String preMsg;
        /**
         * dealPrice, startPrice, currentPrice and tranPrice are ints and hold whole numbers only.
         */
        private int dealPrice;
        private int preState;
        private String status;
        private String auctionNotice;
        private String bondRule;
        private Object lotDeposit;
        /**
         * countDown and stratCountDown are plain ints, returned as set with no unit conversion or
         * ticking.
         */
        private int countDown;
        private int stratCountDown;
        private int liveStatus;
        /**
         * vpicUrlsList and vpicUrls are stored separately; setting one does not change the other.
         */
        private List<VpicUrlsListBean> vpicUrlsList;
        private String vpicUrls;
        private int startPrice;
        private int currentPrice;
        private int tranPrice;
        /**
         * assessValue and assessEndValue are doubles, so they can hold fractions the int price
         * fields cannot; nothing keeps one at or below the other.
         */
        private double assessValue;
        private double assessEndValue;
        private int buyCommission;
        /**
         * Boxed Double, unlike commRatio: it stays null when unset, and unboxing that null into a
         * double throws NullPointerException, while commRatio reads as 0.0.
         */
        private Double defaultCommRatio;
        private double commRatio;
        private int commDays;
        private int specNum;
        private int specId;
        private String specName;
        /**
         * The element type is the nested class lotAuctList, which shares its name with this field.
         */
        private List<lotAuctList> lotAuctList;
        private List<ScaleRuleListBean> scaleRuleList;

        public int getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(int auctionId) {
            this.auctionId = auctionId;
        }

        /**
         * auctionName has this getter but no setter in this class.
         */
        public String getAuctionName() {
            return auctionName;
        }

        public int getAssessInquiry() {
            return assessInquiry;
        }

        public void setAssessInquiry(int assessInquiry) {
            this.assessInquiry = assessInquiry;
        }

        public int getScaleId() {
            return scaleId;
        }

        public void setScaleId(int scaleId) {
            this.scaleId = scaleId;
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

        public String getLotPhase() {
            return lotPhase;
        }

        public void setLotPhase(String lotPhase) {
            this.lotPhase = lotPhase;
        }

        public String getLotAuthor() {
            return lotAuthor;
        }

        public void setLotAuthor(String lotAuthor) {
            this.lotAuthor = lotAuthor;
        }

        public String getLotSize() {
            return lotSize;
        }

        public void setLotSize(String lotSize) {
            this.lotSize = lotSize;
        }

        public Object getLineUnit() {
            return lineUnit;
        }

        public void setLineUnit(Object lineUnit) {
            this.lineUnit = lineUnit;
        }

        public String getCreateYear() {
            return createYear;
        }

        public void setCreateYear(String createYear) {
            this.createYear = createYear;
        }

        public int getLotId() {
            return lotId;
        }

        public void setLotId(int lotId) {
            this.lotId = lotId;
        }

        public int getAuctionType() {
            return auctionType;
        }

        public void setAuctionType(int auctionType) {
            this.auctionType = auctionType;
        }

        public int getAuctionStatus() {
            return auctionStatus;
        }

        public void setAuctionStatus(int auctionStatus) {
            this.auctionStatus = auctionStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEndBeat() {
            return endBeat;
        }

        public void setEndBeat(int endBeat) {
            this.endBeat = endBeat;
        }

        public int getMinutiaStatus() {
            return minutiaStatus;
        }

        public void setMinutiaStatus(int minutiaStatus) {
            this.minutiaStatus = minutiaStatus;
        }

        public String getLotMaterialQuality() {
            return lotMaterialQuality;
        }

        public void setLotMaterialQuality(String lotMaterialQuality) {
            this.lotMaterialQuality = lotMaterialQuality;
        }

        public Object getLotTechnology() {
            return lotTechnology;
        }

        public void setLotTechnology(Object lotTechnology) {
            this.lotTechnology = lotTechnology;
        }

        public int getFeaturesExit() {
            return featuresExit;
        }

        public void setFeaturesExit(int featuresExit) {
            this.featuresExit = featuresExit;
        }

        public int getFeaturesBonded() {
            return featuresBonded;
        }

        public void setFeaturesBonded(int featuresBonded) {
            this.featuresBonded = featuresBonded;
        }

        public Object getLotLenght() {
            return lotLenght;
        }

        public void setLotLenght(Object lotLenght) {
            this.lotLenght = lotLenght;
        }

        public Object getLotWide() {
            return lotWide;
        }

        public void setLotWide(Object lotWide) {
            this.lotWide = lotWide;
        }

        public Object getLotHigh() {
            return lotHigh;
        }

        public void setLotHigh(Object lotHigh) {
            this.lotHigh = lotHigh;
        }

        public Object getLotDiam() {
            return lotDiam;
        }

        public void setLotDiam(Object lotDiam) {
            this.lotDiam = lotDiam;
        }

        public Object getLotUnit() {
            return lotUnit;
        }

        public void setLotUnit(Object lotUnit) {
            this.lotUnit = lotUnit;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public String getLotDetail() {
            return lotDetail;
        }

        public void setLotDetail(String lotDetail) {
            this.lotDetail = lotDetail;
        }

        public int getPreStatus() {
            return preStatus;
        }

        public void setPreStatus(int preStatus) {
            this.preStatus = preStatus;
        }

        public int getPreProxyState() {
            return preProxyState;
        }

        public void setPreProxyState(int preProxyState) {
            this.preProxyState = preProxyState;
        }

        public String getPreMsg() {
            return preMsg;
        }

        public void setPreMsg(String preMsg) {
            this.preMsg = preMsg;
        }

        public int getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(int dealPrice) {
            this.dealPrice = dealPrice;
        }

        public int getPreState() {
            return preState;
        }

        public void setPreState(int preState) {
            this.preState = preState;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuctionNotice() {
            return auctionNotice;
        }

        public void setAuctionNotice(String auctionNotice) {
            this.auctionNotice = auctionNotice;
        }

        public String getBondRule() {
            return bondRule;
        }

        public void setBondRule(String bondRule) {
            this.bondRule = bondRule;
        }

        public Object getLotDeposit() {
            return lotDeposit;
        }

        public void setLotDeposit(Object lotDeposit) {
            this.lotDeposit = lotDeposit;
        }

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public int getStratCountDown() {
            return stratCountDown;
        }

        public void setStratCountDown(int stratCountDown) {
            this.stratCountDown = stratCountDown;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean; null
         * until set.
         */
        public List<VpicUrlsListBean> getVpicUrlsList() {
            return vpicUrlsList;
        }

        public void setVpicUrlsList(List<VpicUrlsListBean> vpicUrlsList) {
            this.vpicUrlsList = vpicUrlsList;
        }

        public String getVpicUrls() {
            return vpicUrls;
        }

        public void setVpicUrls(String vpicUrls) {
            this.vpicUrls = vpicUrls;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(int currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getTranPrice() {
            return tranPrice;
        }

        public void setTranPrice(int tranPrice) {
            this.tranPrice = tranPrice;
        }

        public double getAssessValue() {
            return assessValue;
        }

        public void setAssessValue(double assessValue) {
            this.assessValue = assessValue;
        }

        public double getAssessEndValue() {
            return assessEndValue;
        }

        public void setAssessEndValue(double assessEndValue) {
            this.assessEndValue = assessEndValue;
        }

        public int getBuyCommission() {
            return buyCommission;
        }

        public void setBuyCommission(int buyCommission) {
            this.buyCommission = buyCommission;
        }

        public Double getDefaultCommRatio() {
            return defaultCommRatio;
        }

        public void setDefaultCommRatio(Double defaultCommRatio) {
            this.defaultCommRatio = defaultCommRatio;
        }

        public double getCommRatio() {
            return commRatio;
        }

        public void setCommRatio(double commRatio) {
            this.commRatio = commRatio;
        }

        public int getCommDays() {
            return commDays;
        }

        public void setCommDays(int commDays) {
            this.commDays = commDays;
        }

        public int getSpecNum() {
            return specNum;
        }

        public void setSpecNum(int specNum) {
            this.specNum = specNum;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        /**
         * Like the other list getters, this hands back the stored list rather than a copy, and
         * returns null if it was never set.
         */
        public List<lotAuctList> getLotAuctList() {
            return lotAuctList;
        }

        public void setLotAuctList(List<lotAuctList> lotAuctList) {
            this.lotAuctList = lotAuctList;
        }

        public List<ScaleRuleListBean> getScaleRuleList() {
            return scaleRuleList;
        }

        /**
         * Replaces the whole list; the entries are not checked or sorted.
         */
        public void setScaleRuleList(List<ScaleRuleListBean> scaleRuleList) {
            this.scaleRuleList = scaleRuleList;
        }

        /**
         * One entry of lotAuctList; price, state, type and userId read as 0 when unset.
         */
        public static class lotAuctList {
            /**
             * Kept as a raw string, like the other time fields in this file.
             */
            private String createTime;
            private String nickName;
            private int price;
            private int state;
            private int type;
            private int userId;

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * Wraps a single url string; vpicUrlsList holds a list of these.
         */
        public static class VpicUrlsListBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One entry of scaleRuleList, holding four ints with no range checks.
         */
        public static class ScaleRuleListBean {
            private int addPriceType;
            private int addPriceVal;
            private int maxPrice;
            /**
             * minPrice and maxPrice are stored as given; nothing here keeps minPrice at or below
             * maxPrice.
             */
            private int minPrice;

            public int getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(int minPrice) {
                this.minPrice = minPrice;
            }

            public int getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(int maxPrice) {
                this.maxPrice = maxPrice;
            }

            /**
             * addPriceType is a plain int; this class gives no meaning to any of its values.
             */
            public int getAddPriceType() {
                return addPriceType;
            }

            public void setAddPriceType(int addPriceType) {
                this.addPriceType = addPriceType;
            }

            public int getAddPriceVal() {
                return addPriceVal;
            }

            /**
             * Stores addPriceVal as given; no derived price is computed from it here.
             */
            public void setAddPriceVal(int addPriceVal) {
                this.addPriceVal = addPriceVal;
            }
        }
    }
}
