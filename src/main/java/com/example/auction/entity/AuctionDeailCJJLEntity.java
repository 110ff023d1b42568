/*
 * Holds one poll of a timed auction's live state: seconds to the close, the current price and the
 * list of bids, each an AuctDetailsBean. The outer classes have getters only, while the bid rows
 * also have a no-argument constructor and setters, so a row can be built or edited in the app.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 限时拍实时出价记录 /limit/timeauct/getRealTimePrice
 */
public class AuctionDeailCJJLEntity {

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
        /**
         * Seconds, so 3725 shows as 1 h 2 min 5 s; as an int, a missing field reads as 0.
         */
        private int endTime;//距结拍的秒数
        /**
         * Whole units as an int, the same as price in each bid.
         */
        private int currentPrice;
        private List<AuctDetailsBean> auctDetails;

        public int getEndTime() {
            return endTime;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public List<AuctDetailsBean> getAuctDetails() {
            return auctDetails;
        }

        public static class AuctDetailsBean {
            private String createTime;
            private String nickName;
            private int price;
            /**
             * Any state other than 1 means the bid is not leading, and 0 is also what a missing
             * field reads as.
             */
            private int state;//1领先
            private int type;
            private int userId;

            /**
             * The no-argument constructor plus the setters let a row be filled field by field.
             */
            public AuctDetailsBean() {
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

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
