/*
 * Holds one parsed response envelope with an int code, a message and a DataBean. The DataBean
 * combines paging fields (total, size, current, records, pages) with one record of spec fields:
 * ids, a lot number range, time strings, show and count ints, deposit and rule values, text fields
 * and file id strings. Every member is a plain getter and setter pair with no checks or
 * conversion, so values come back exactly as stored.
 */
package com.example.auction.entity;

public class BroadZYTSEntity {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading nested fields.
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
     * Static, so it can be created without an enclosing BroadZYTSEntity instance.
     */
    public static class DataBean {

        /**
         * total, records and pages are Object while size and current are int, so only the first
         * three can be null or non-numeric; callers must check their runtime type.
         */
        private Object total;
        private int size;
        private int current;
        private Object records;
        private Object pages;
        private int specId;
        private Object specialCode;
        private String specName;
        /**
         * lotNumStart and lotNumEnd are stored separately; nothing here keeps start at or below
         * end.
         */
        private int lotNumStart;
        private int lotNumEnd;
        private int auctionId;
        /**
         * specNum is a String here but an int in AuctionDeailEntity.DataBean, so values from the
         * two must be converted before they are compared.
         */
        private String specNum;
        private int auctionType;
        /**
         * startTime, endTime and auctEndTime are three raw strings; none is derived from another
         * or parsed here.
         */
        private String startTime;
        private String endTime;
        private String auctEndTime;
        private int endBeat;
        /**
         * The show fields are ints, not booleans; this class gives no meaning to their values.
         */
        private int showPrice;
        private int showBrowse;
        /**
         * browseNum and favNum are stored apart from showBrowse and showFav; setting a count
         * leaves its show field unchanged.
         */
        private int browseNum;
        private int showFav;
        private int favNum;
        /**
         * Declared as Object, as is quotaBondId, so callers must check the runtime type before
         * casting.
         */
        private Object buyRecommision;
        /**
         * singleItemDeposit and sepecDepositVal are separate ints that read as 0 when unset.
         */
        private int singleItemDeposit;
        private int scaleId;
        private Object quotaBondId;
        private int sepecDepositVal;
        /**
         * Text fields such as bondRule, specDetails, specPlace, auctionNotice and corrigendum are
         * kept as given, with no trimming or formatting.
         */
        private String bondRule;
        private String specDetails;
        private String specPlace;
        private String auctionNotice;
        private String corrigendum;
        private int pubType;
        private int liveStatus;
        private int pubStatus;
        private String pubTime;
        private String createTime;
        private String updateTime;
        /**
         * delFlag is a plain int; getters return every field the same way whatever its value.
         */
        private int delFlag;
        /**
         * hfileIds and vfileIds are single strings; any list they hold is not split here.
         */
        private String hfileIds;
        private String vfileIds;

        public Object getTotal() {
            return total;
        }

        public void setTotal(Object total) {
            this.total = total;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * Returns whatever object was stored, with no conversion to a list.
         */
        public Object getRecords() {
            return records;
        }

        public void setRecords(Object records) {
            this.records = records;
        }

        public Object getPages() {
            return pages;
        }

        public void setPages(Object pages) {
            this.pages = pages;
        }

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public Object getSpecialCode() {
            return specialCode;
        }

        public void setSpecialCode(Object specialCode) {
            this.specialCode = specialCode;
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

        public int getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(int auctionId) {
            this.auctionId = auctionId;
        }

        public String getSpecNum() {
            return specNum;
        }

        public void setSpecNum(String specNum) {
            this.specNum = specNum;
        }

        public int getAuctionType() {
            return auctionType;
        }

        public void setAuctionType(int auctionType) {
            this.auctionType = auctionType;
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

        public String getAuctEndTime() {
            return auctEndTime;
        }

        public void setAuctEndTime(String auctEndTime) {
            this.auctEndTime = auctEndTime;
        }

        public int getEndBeat() {
            return endBeat;
        }

        public void setEndBeat(int endBeat) {
            this.endBeat = endBeat;
        }

        public int getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(int showPrice) {
            this.showPrice = showPrice;
        }

        public int getShowBrowse() {
            return showBrowse;
        }

        public void setShowBrowse(int showBrowse) {
            this.showBrowse = showBrowse;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getShowFav() {
            return showFav;
        }

        public void setShowFav(int showFav) {
            this.showFav = showFav;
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

        public int getSingleItemDeposit() {
            return singleItemDeposit;
        }

        public void setSingleItemDeposit(int singleItemDeposit) {
            this.singleItemDeposit = singleItemDeposit;
        }

        public int getScaleId() {
            return scaleId;
        }

        public void setScaleId(int scaleId) {
            this.scaleId = scaleId;
        }

        public Object getQuotaBondId() {
            return quotaBondId;
        }

        public void setQuotaBondId(Object quotaBondId) {
            this.quotaBondId = quotaBondId;
        }

        /**
         * Keeps the field name sepecDepositVal as it stands in the getter and setter names.
         */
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

        public String getSpecPlace() {
            return specPlace;
        }

        public void setSpecPlace(String specPlace) {
            this.specPlace = specPlace;
        }

        public String getAuctionNotice() {
            return auctionNotice;
        }

        public void setAuctionNotice(String auctionNotice) {
            this.auctionNotice = auctionNotice;
        }

        public String getCorrigendum() {
            return corrigendum;
        }

        public void setCorrigendum(String corrigendum) {
            this.corrigendum = corrigendum;
        }

        public int getPubType() {
            return pubType;
        }

        public void setPubType(int pubType) {
            this.pubType = pubType;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getPubStatus() {
            return pubStatus;
        }

        public void setPubStatus(int pubStatus) {
            this.pubStatus = pubStatus;
        }

        /**
         * pubTime, createTime and updateTime are raw strings, not compared or ordered here.
         */
        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getHfileIds() {
            return hfileIds;
        }

        public void setHfileIds(String hfileIds) {
            this.hfileIds = hfileIds;
        }

        public String getVfileIds() {
            return vfileIds;
        }

        public void setVfileIds(String vfileIds) {
            // Stores the string as given; an empty string and null stay distinct.
            this.vfileIds = vfileIds;
        }
    }
}
