/*
 * Holds the order detail reply: a code and a data block with the order id, lot name, goods price,
 * total price and two optional values, the insured price and the address id.
 */
package com.example.auction.entity;

/**
 * 订单详情（findOrderDetails）
 */
public class OrderDetailsEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String lotName;
        private int goodsPrice;
        private double totalPrice;
        /**
         * Boxed so it can stay null when the reply has no value. Unboxing a null into an int
         * throws NullPointerException, so check for null first.
         */
        private Integer insuredPrice;
        /**
         * Boxed like insuredPrice, so a null address id has to be checked before it is used as an
         * int.
         */
        private Integer addressId;

        public String getOrderId() {
            return orderId;
        }

        public String getLotName() {
            return lotName;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public Integer getInsuredPrice() {
            return insuredPrice;
        }

        public Integer getAddressId() {
            return addressId;
        }
    }
}
