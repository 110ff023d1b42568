/*
 * Second holder for spec detail data, using the same code/msg/data wrapper as SpecDetailEntity but
 * its own DataBean with a different field set and types. There is no logic: getters return what
 * setters stored, unset numeric fields read as 0, and unset object fields read as null. Compared
 * with SpecDetailEntity.DataBean, it adds totalAmount and endBeat, drops dealTb, the quality
 * report fields and lot counts, and changes the types of auctionId, stratCountDown and
 * defaultCommRatio. As a result, the two DataBean classes are not interchangeable.
 */
package com.example.auction.entity;

public class SpecDetailEntity2 {


    /**
     * A primitive int, so an instance where code was never set reads as 0, the same as an explicit
     * 0.
     */
    private int code;
    private String msg;

    /**
     * data stays null until setData is called, so read it through a null check.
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
     * Static nested class, so it can be created on its own. It shares the simple name DataBean
     * with SpecDetailEntity's nested class, so code using both must qualify it with the outer
     * class name.
     */
    public static class DataBean {

        private int specId;
        private String specNum;
        /**
         * auctionId is an int here, so a non-numeric id cannot be stored, unlike the String field
         * in SpecDetailEntity.
         */
        private int auctionId;
        private String specName;
        private int lotNumStart;
        private int lotNumEnd;
        /**
         * startTime and endTime are stored as text with no parsing, so any format is kept as
         * given.
         */
        private String startTime;
        private String endTime;
        private String status;
        /**
         * stratCountDown is an int here rather than a long, which caps it at 2147483647.
         */
        private int stratCountDown;
        private int auctionType;
        private int browseNum;
        private int favNum;
        /**
         * defaultCommRatio and commRatio are both double here, so both can hold fractions such as
         * 0.05.
         */
        private double defaultCommRatio;
        private double commRatio;
        private int commDays;
        private int singleItemDeposit;
        private int sepecDepositVal;
        private String bondRule;
        private String specDetails;
        private String auctionNotice;
        private String lotPdfUrl;
        private int liveStatus;
        private int countDown;
        private String hfileIds;
        /**
         * totalAmount is an int, so it cannot hold fractional amounts or values above 2147483647.
         */
        private int totalAmount;
        /**
         * buyRecommision is typed Object, so callers must check its runtime type before casting.
         */
        private Object buyRecommision;
        /**
         * endBeat has no counterpart in SpecDetailEntity.DataBean.
         */
        private int endBeat;

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getEndBeat() {
            return endBeat;
        }

        public void setEndBeat(int endBeat) {
            this.endBeat = endBeat;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public String getSpecNum() {
            return specNum;
        }

        public void setSpecNum(String specNum) {
            this.specNum = specNum;
        }

        public int getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(int auctionId) {
            this.auctionId = auctionId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getLotNumStart() {
            return lotNumStart;
        }

        public void setLotNumStart(int lotNumStart) {
            this.lotNumStart = lotNumStart;
        }

        public int getLotNumEnd() {
            return lotNumEnd;
        }

        public void setLotNumEnd(int lotNumEnd) {
            this.lotNumEnd = lotNumEnd;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public int getAuctionType() {
            return auctionType;
        }

        public void setAuctionType(int auctionType) {
            this.auctionType = auctionType;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getFavNum() {
            return favNum;
        }

        public void setFavNum(int favNum) {
            this.favNum = favNum;
        }

        public Object getBuyRecommision() {
            return buyRecommision;
        }

        public void setBuyRecommision(Object buyRecommision) {
            this.buyRecommision = buyRecommision;
        }

        public double getDefaultCommRatio() {
            return defaultCommRatio;
        }

        public void setDefaultCommRatio(double defaultCommRatio) {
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

        public int getSingleItemDeposit() {
            return singleItemDeposit;
        }

        public void setSingleItemDeposit(int singleItemDeposit) {
            this.singleItemDeposit = singleItemDeposit;
        }

        public int getSepecDepositVal() {
            return sepecDepositVal;
        }

        public void setSepecDepositVal(int sepecDepositVal) {
            this.sepecDepositVal = sepecDepositVal;
        }

        public String getBondRule() {
            return bondRule;
        }

        public void setBondRule(String bondRule) {
            this.bondRule = bondRule;
        }

        public String getSpecDetails() {
            return specDetails;
        }

        public void setSpecDetails(String specDetails) {
            this.specDetails = specDetails;
        }

        public String getAuctionNotice() {
            return auctionNotice;
        }

        public void setAuctionNotice(String auctionNotice) {
            this.auctionNotice = auctionNotice;
        }

        public String getLotPdfUrl() {
            return lotPdfUrl;
        }

        public void setLotPdfUrl(String lotPdfUrl) {
            this.lotPdfUrl = lotPdfUrl;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getHfileIds() {
            return hfileIds;
        }

        public void setHfileIds(String hfileIds) {
            this.hfileIds = hfileIds;
        }

    }

}
