/*
 * Holds the spec list reply: code, msg and data.indexSpecList, one IndexSpecListBean per auction
 * spec with its ids, name, start time, type, status and countdown.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * The spec list (/customer/spec/speclist).
 */
public class AuctionLIstEntity {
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
        private List<IndexSpecListBean> indexSpecList;

        public List<IndexSpecListBean> getIndexSpecList() {
            return indexSpecList;
        }

        public static class IndexSpecListBean {
            /**
             * specId is an int while auctionId is a String, so the two cannot be compared without
             * conversion.
             */
            private int specId;
            private String specNum;
            private String auctionId;
            private String specName;
            private String hfileIds;
            private String startTime;
            /** 1 限时拍，其他 同步拍 */
            private int auctionType;
            /** "1" 待拍卖 "2" 拍卖中 "3" 已结束 */
            private String status;
            /** 距拍卖开始秒数 */
            private long countDown;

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

            /**
             * Only 1 is a timed auction; 0, 2 or any other value, a missing field included, counts
             * as synchronous.
             */
            public int getAuctionType() {
                return auctionType;
            }

            /**
             * A string, so check it with equals, for example "2".equals(getStatus()) for in
             * progress; null matches none of the three.
             */
            public String getStatus() {
                return status;
            }

            /**
             * Seconds as a long, so 3661 is 1 h 1 min 1 s.
             */
            public long getCountDown() {
                return countDown;
            }
        }
    }
}
