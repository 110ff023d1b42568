/*
 * Holds one page of a spec's lots: a code, a message and a data block with a total and the
 * records. Each record carries a lot's identity, images, estimate, prices, status and timing.
 * Timing comes as strings for the clock values and as an int count of seconds left. The list reads
 * these values through getters only.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * One page of a spec's lots (/customer/spec/lotlist).
 */
public class SpecLotListEntity {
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
         * The total comes with the page, beside records, which holds only this page's lots.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int lotId;
            private int lotNum;
            private String lotName;
            private String lotAuthor;
            private String createYear;
            private String mediumUrl;
            private String minUrl;
            /**
             * Comes as an int, like minWidth, together with the minUrl image.
             */
            private int minHigh;
            private int minWidth;
            /** 1: 有特征（标 *） */
            private int featuresExit;
            /** 0: 估价待询 */
            private int assessInquiry;
            /**
             * A double here, while ZBEntity gives the same estimate fields as Strings.
             */
            private double assessValue;
            private double assessEndValue;
            private int startPrice;
            /**
             * currentPrice, startPrice and dealPrice are all ints.
             */
            private int currentPrice;
            private int dealPrice;
            /** 1 待拍 2 竞拍中 3 已成交 其他 未成交 */
            private int status;
            private String nowDateTime;
            private String specialStartTime;
            private String specialEndTime;
            /** 距结拍秒数 */
            private int endTime;
            /** 1 独立结拍 2 依次结拍 */
            private int endBeat;
            private int ismin;

            public int getLotId() {
                return lotId;
            }

            public int getLotNum() {
                return lotNum;
            }

            public String getLotName() {
                return lotName;
            }

            public String getLotAuthor() {
                return lotAuthor;
            }

            public String getCreateYear() {
                return createYear;
            }

            public String getMediumUrl() {
                return mediumUrl;
            }

            public String getMinUrl() {
                return minUrl;
            }

            public int getMinHigh() {
                return minHigh;
            }

            public int getMinWidth() {
                return minWidth;
            }

            /**
             * 1 means the lot carries a feature and is shown with a *. A 0 default reads as no
             * feature.
             */
            public int getFeaturesExit() {
                return featuresExit;
            }

            /**
             * 0 means the estimate is on inquiry. Because 0 is also the int default, a reply
             * missing this field reads the same way.
             */
            public int getAssessInquiry() {
                return assessInquiry;
            }

            public double getAssessValue() {
                return assessValue;
            }

            public double getAssessEndValue() {
                return assessEndValue;
            }

            public int getStartPrice() {
                return startPrice;
            }

            public int getCurrentPrice() {
                return currentPrice;
            }

            public int getDealPrice() {
                return dealPrice;
            }

            /**
             * Only 1, 2 and 3 are named in the field note. Any other number, including the default
             * 0, falls into the unsold branch.
             */
            public int getStatus() {
                return status;
            }

            public String getNowDateTime() {
                return nowDateTime;
            }

            public String getSpecialStartTime() {
                return specialStartTime;
            }

            public String getSpecialEndTime() {
                return specialEndTime;
            }

            /**
             * A count of seconds left, unlike specialEndTime, which is a time String. For example,
             * 90 means one and a half minutes to the close.
             */
            public int getEndTime() {
                return endTime;
            }

            /**
             * The note names only 1 (each lot closes on its own) and 2 (lots close in turn). A
             * default 0 matches neither.
             */
            public int getEndBeat() {
                return endBeat;
            }

            public int getIsmin() {
                return ismin;
            }
        }
    }
}
