/*
 * Holds the home page reply: a code, a message and a data block with a list of specs. Each spec
 * carries its ids, number, name, start and end times as strings, a status string and an auction
 * type. The page reads these entries through getters only, since nothing here sets them.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * The home page (/customer/homepage/index).
 */
public class HomeEntity {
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
        private List<SpecListBean> specList;

        public List<SpecListBean> getSpecList() {
            return specList;
        }

        /**
         * One spec on the home page. Its auctionId is a String here, while other replies in this
         * package give auction ids as int.
         */
        public static class SpecListBean {
            private int specId;
            private String specNum;
            private String auctionId;
            private String specName;
            private String hfileIds;
            private String startTime;
            private String endTime;
            /** 1 限时拍，其他 同步拍 */
            private int auctionType;
            private String status;

            public int getSpecId() {
                return specId;
            }

            public String getSpecNum() {
                return specNum;
            }

            public String getAuctionId() {
                return auctionId;
            }

            public String getSpecName() {
                return specName;
            }

            public String getHfileIds() {
                return hfileIds;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            /**
             * Compare with 1 to pick the timed display. Any other value counts as synchronous,
             * including 0, which is what the int holds when the field was never filled.
             */
            public int getAuctionType() {
                return auctionType;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
