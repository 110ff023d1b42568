/*
 * Holds the live auction reply for the lot under the hammer: its identity, image and estimate, the
 * current price, and the next full and half prices as both ints and display strings. It also
 * carries the top bidder's id, the users who have already bid a half step, the state and lock
 * flags, and the list of bids. A screen can decide from one reply what to show and which bid
 * buttons to offer.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * The lot now under the hammer in a live spec (/proxy/lotauctbase/getCurrentLotInfo/{specId} and
 * /live/getCurrentLotInfo/{specId}), with its price steps and its bids.
 */
public class ZBEntity {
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
        private int lotId;
        private int lotNum;
        private String lotName;
        private String lotImageUrl;
        /**
         * A String here, while SpecLotListEntity gives the estimate as a double. Parse it before
         * doing any arithmetic.
         */
        private String assessValue;
        private String assessEndValue;
        /** 0: 估价待询 */
        private int assessInquiry;
        private int currentPrice;
        /** 下一口价 */
        private int nextPrice;
        /**
         * The display text beside nextPrice. Read the int for bidding and the string only for
         * showing.
         */
        private String nextPriceStr;
        /** 半口价，0 时没有 */
        private int nextHalfPrice;
        /**
         * The display text for nextHalfPrice. With no half step (0), this text has no price to
         * show.
         */
        private String nextHalfPriceStr;
        /** 当前最高价的竞买人 */
        private int tempUserId;
        /** 本拍品已出过半口价的竞买人，逗号分隔 */
        private String halfPriceUserIds;
        /** 2: 竞价中 */
        private int state;
        /** 0: 未锁定 */
        private int lockFlag;
        /**
         * The bids placed so far on the lot, one LotAuctMsgListBean each.
         */
        private List<LotAuctMsgListBean> lotAuctMsgList;

        public int getLotId() {
            return lotId;
        }

        public int getLotNum() {
            return lotNum;
        }

        public String getLotName() {
            return lotName;
        }

        public String getLotImageUrl() {
            return lotImageUrl;
        }

        public String getAssessValue() {
            return assessValue;
        }

        public String getAssessEndValue() {
            return assessEndValue;
        }

        public int getAssessInquiry() {
            return assessInquiry;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public int getNextPrice() {
            return nextPrice;
        }

        public String getNextPriceStr() {
            return nextPriceStr;
        }

        public int getNextHalfPrice() {
            return nextHalfPrice;
        }

        public String getNextHalfPriceStr() {
            return nextHalfPriceStr;
        }

        public int getTempUserId() {
            return tempUserId;
        }

        /**
         * A comma separated list of ids. Split it and compare whole entries, because a plain
         * contains check for id 1 would also match "12,30".
         */
        public String getHalfPriceUserIds() {
            return halfPriceUserIds;
        }

        public int getState() {
            return state;
        }

        public int getLockFlag() {
            return lockFlag;
        }

        public List<LotAuctMsgListBean> getLotAuctMsgList() {
            return lotAuctMsgList;
        }

        /**
         * One bid on the lot: the bidder's number, the price and whether it was a half-price bid.
         */
        public static class LotAuctMsgListBean {
            /**
             * The bidder's number as a String, matching the signNo String that PriceEntity
             * returns.
             */
            private String signNum;
            private int price;
            /** 1: 半口价 */
            private int isHalf;
            private String createTime;

            public String getSignNum() {
                return signNum;
            }

            public int getPrice() {
                return price;
            }

            /**
             * 1 marks a half-price bid. Any other value, including the default 0, is a full step.
             */
            public int getIsHalf() {
                return isHalf;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
