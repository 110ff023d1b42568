/*
 * Holds spec detail data as plain mutable objects: an outer code/msg/data wrapper, a DataBean with
 * the spec's fields, and a lotCensusVo with lot counts that DataBean references. The classes have
 * no logic beyond getters and setters, so values are whatever was last set. Unset int, long and
 * double fields read as 0, and unset object fields read as null. The only link between the nested
 * types is DataBean's lotCensusVo field, which is null until set, so callers must check it before
 * reading counts.
 */
package com.example.auction.entity;

public class SpecDetailEntity {


    /**
     * code is a primitive int, so an instance where it was never set reads as 0, the same as an
     * explicit 0, while msg stays null.
     */
    private int code;
    private String msg;
    /**
     * data is null until setData is called, so getData() must be checked before any DataBean field
     * is read.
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
     * Static nested class, so it can be created without an outer SpecDetailEntity instance.
     */
    public static class DataBean {

        private int specId;
        private String specNum;
        /**
         * auctionId is a String here while specId is an int. SpecDetailEntity2 holds auctionId as
         * an int, so values cannot be copied between the two beans without conversion.
         */
        private String auctionId;
        private String specName;
        private int lotNumStart;
        private int lotNumEnd;
        /**
         * startTime and endTime are kept as text with no parsing or checks, so any format is
         * stored exactly as given.
         */
        private String startTime;
        private String endTime;
        private String status;
        /**
         * stratCountDown is a long while countDown is an int, so the two countdowns have different
         * ranges; a value above 2147483647 fits only stratCountDown.
         */
        private long stratCountDown;
        private int auctionType;
        private int browseNum;
        private int favNum;
        /**
         * defaultCommRatio is an int but commRatio is a double, so only commRatio can hold a
         * fractional ratio such as 0.05.
         */
        private int defaultCommRatio;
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
        private String dealTb;
        private String hfileIds;
        /**
         * buyRecommision is typed Object, so its content has no fixed shape, and callers must
         * check its runtime type before casting.
         */
        private Object buyRecommision;
        private String qualityReport;
        private String qualityReportUrl;
        /**
         * The field and its type share the name lotCensusVo. Java keeps type and variable names
         * apart, so this compiles, and the type is the static class declared after DataBean.
         */
        private lotCensusVo lotCensusVo;


        public String getQualityReport() {
            return qualityReport;
        }

        public void setQualityReport(String qualityReport) {
            this.qualityReport = qualityReport;
        }

        public String getQualityReportUrl() {
            return qualityReportUrl;
        }

        public void setQualityReportUrl(String qualityReportUrl) {
            this.qualityReportUrl = qualityReportUrl;
        }

        public lotCensusVo getLotCensusVo() {
            return lotCensusVo;
        }

        public void setLotCensusVo(lotCensusVo lotCensusVo) {
            this.lotCensusVo = lotCensusVo;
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

        public String getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(String auctionId) {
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

        public long getStratCountDown() {
            return stratCountDown;
        }

        public void setStratCountDown(long stratCountDown) {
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

        public int getDefaultCommRatio() {
            return defaultCommRatio;
        }

        public void setDefaultCommRatio(int defaultCommRatio) {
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

        public String getDealTb() {
            return dealTb;
        }

        public void setDealTb(String dealTb) {
            this.dealTb = dealTb;
        }

        public String getHfileIds() {
            return hfileIds;
        }

        public void setHfileIds(String hfileIds) {
            this.hfileIds = hfileIds;
        }

    }

    /**
     * Lot counts for the spec. The class is nested in SpecDetailEntity rather than in DataBean,
     * and DataBean refers to it by its simple name.
     */
    public static class lotCensusVo {

        private int allLot;
        private int allTurnover;
        private int waitLot;
        private int turnover;
        /**
         * turnoverRate is a boxed Double, unlike the int counts, so it can be null. Unboxing it
         * into a double without a null check throws NullPointerException.
         */
        private Double turnoverRate;

        public int getAllLot() {
            return allLot;
        }

        public void setAllLot(int allLot) {
            this.allLot = allLot;
        }

        public int getAllTurnover() {
            return allTurnover;
        }

        public void setAllTurnover(int allTurnover) {
            this.allTurnover = allTurnover;
        }

        public int getWaitLot() {
            return waitLot;
        }

        public void setWaitLot(int waitLot) {
            this.waitLot = waitLot;
        }

        public int getTurnover() {
            return turnover;
        }

        public void setTurnover(int turnover) {
            this.turnover = turnover;
        }

        /**
         * Returns the boxed value as stored, passing null through unchanged.
         */
        public Double getTurnoverRate() {
            return turnoverRate;
        }

        public void setTurnoverRate(Double turnoverRate) {
            this.turnoverRate = turnoverRate;
        }
    }


}
