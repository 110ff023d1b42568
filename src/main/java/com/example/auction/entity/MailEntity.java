/*
 * Holds one page of mail orders: a code, a message and a data block with the records, a total
 * price and paging counters. Each record describes one order's lot, prices, status and shipping
 * fields. It also has a local check flag that the list toggles through setCheck, so selection
 * lives in the entity objects themselves. Only the records and totalPrice of the data block have
 * getters.
 */
package com.example.auction.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮寄订单列表（待邮寄、已发货、已完成、合并及子订单）
 */
public class MailEntity {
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
         * Starts as an empty list, so getRecords returns a list rather than null unless something
         * later assigns null to the field.
         */
        private List<RecordsBean> records = new ArrayList<>();
        /**
         * A double, unlike the per-record goodsPrice, which is an int.
         */
        private double totalPrice;
        private int total;
        private int current;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * One order row. Only check can change after the object is built; all other fields have
         * getters only.
         */
        public static class RecordsBean {
            private String orderId;
            //合并发货的订单号，逗号分隔
            private String orderIds;
            private int lotId;
            private String lotNum;
            private String lotName;
            private String lotAuthor;
            private String createYear;
            private String specName;
            private String minUrl;
            /**
             * An int price, while commission and scaleRatio beside it are doubles. Sums that mix
             * them come out as double.
             */
            private int goodsPrice;
            private double commission;
            private double scaleRatio;
            private String orderStatus;
            private String logisticsLimit;
            private int receiveType;
            private int isShip;
            private int lotSum;
            private String sendOrderDate;
            //本地勾选状态
            private boolean check;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderIds() {
                return orderIds;
            }

            public int getLotId() {
                return lotId;
            }

            public String getLotNum() {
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

            public String getSpecName() {
                return specName;
            }

            public String getMinUrl() {
                return minUrl;
            }

            public int getGoodsPrice() {
                return goodsPrice;
            }

            public double getCommission() {
                return commission;
            }

            public double getScaleRatio() {
                return scaleRatio;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getLogisticsLimit() {
                return logisticsLimit;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public int getIsShip() {
                return isShip;
            }

            public int getLotSum() {
                return lotSum;
            }

            public String getSendOrderDate() {
                return sendOrderDate;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * The one mutator in the reply. It lets a row be selected or cleared without touching
             * its server fields, and the flag is never part of what the server sends.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
