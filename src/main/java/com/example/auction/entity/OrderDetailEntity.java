/*
 * Holds one order-detail response: a status code, a message and a single DataBean. The DataBean
 * carries deposit and total amounts, a result text, two int flags and a list of order rows. Each
 * OrderVoListBean row describes one lot's order, with prices, commission terms, delivery and
 * payment fields and several status codes. CautionMoney is a separate pair of boxed amounts. There
 * is no logic anywhere, and boxed Double fields may be null, which matters as soon as they are
 * unboxed.
 */
package com.example.auction.entity;

import java.util.List;

public class OrderDetailEntity {

    private int code;
    private String msg;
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
     * Both amounts are boxed Double, so either may be null. Assigning one to a double unboxes it
     * and throws NullPointerException when it is null.
     */
    public static class CautionMoney{
        /** 总保证金 */
        private Double refundAmount;
        /** 拍定价格 */
        private Double deductAmount;

        public Double getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(Double deductAmount) {
            this.deductAmount = deductAmount;
        }

        public Double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(Double refundAmount) {
            this.refundAmount = refundAmount;
        }
    }

    public static class DataBean {

        /**
         * bondTotalAmount is an int while totalAmount is a boxed Double. Adding them gives a
         * double, and it throws NullPointerException if totalAmount is null.
         */
        private int bondTotalAmount;
        /**
         * Here isShow is an int with getIsShow and setIsShow, unlike the boolean isShow in
         * EntrustEntity. Code moving a value between the two must map numbers to true and false
         * itself.
         */
        private int isShow;
        private Double totalAmount;
        private String resultInfo;
        /**
         * A primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
         */
        private int ifDeduct;
        /**
         * Stays null until setOrderVoList is called, so callers must check it before iterating.
         */
        private List<OrderVoListBean> orderVoList;

        public int getIfDeduct() {
            return ifDeduct;
        }

        public void setIfDeduct(int ifDeduct) {
            this.ifDeduct = ifDeduct;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }

        public int getBondTotalAmount() {
            return bondTotalAmount;
        }

        public void setBondTotalAmount(int bondTotalAmount) {
            this.bondTotalAmount = bondTotalAmount;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public List<OrderVoListBean> getOrderVoList() {
            return orderVoList;
        }

        public void setOrderVoList(List<OrderVoListBean> orderVoList) {
            this.orderVoList = orderVoList;
        }

        /**
         * One order row. Several field types differ from fields of the same name in
         * OrderMargeEntity. orderId and sendMode are Strings here but ints there. addressId and
         * receiveType are Object here but ints there. tradeNo and pickupNo are Object here but
         * Strings there. scaleRatio is a double here but Object there, and insuredPrice is Object
         * here but an int there. Copying between the two classes therefore needs an explicit
         * conversion for each of these fields.
         */
        public static class OrderVoListBean {
            private String orderId;
            private String specName;
            /**
             * A String here but an int in the other lot entities. Sorting by it as text puts "10"
             * before "9", so numeric order needs parsing first.
             */
            private String lotNum;
            private String lotName;
            private String lotAuthor;
            private int lotId;
            private String createYear;
            private String minUrl;
            /**
             * A primitive double, so an unset ratio reads 0.0, the same as an explicit zero.
             */
            private double scaleRatio;
            private Object payMode;
            /**
             * totalPrice is a boxed Double while goodsPrice below is an int. Arithmetic that mixes
             * them unboxes totalPrice and fails on null.
             */
            private Double totalPrice;
            private Object isPay;
            private int goodsPrice;
            private Object auctionType;
            private Object tradeNo;
            /**
             * commission is boxed and may be null. Of the rate fields below, defaultCommRatio is
             * an int and commRatio a double. An unset commRatio reads 0.0, so a caller cannot tell
             * "no user rate" from a zero rate by this field alone.
             */
            private Double commission;
            // 佣金结束时间
            private String endTime;
            // 系统默认后端费率
            private int defaultCommRatio;
            //用户单独设置的后端费率
            private double commRatio;
            // 佣金天数
            private int commDays;
            /**
             * Held as a String, so checks must use equals("1") and the like. == compares
             * references and can be false for equal text, and a null value matches neither code in
             * the comment beside it.
             */
            private String vailOrderStatus;//若此字段为0 代表未超时 ， 若为1 提示超时  且不准用点击下面的按钮
            // 第二买方后端费率信息
            private Object secondInfo;
            /**  配送方式   0：上门自提 1:送货 2：物流  numeric(2)*/
            private String sendMode;
            /**
             * orderStatus, like sendMode above, holds a code as a String and compares as text, so
             * "1" and "01" are different values.
             */
            private String orderStatus;
            private Object receiveType;
            private String logisticsLimit;
            private Object addressId;
            private Object address;
            /**
             * defaultAddress is a String while address is Object, so only defaultAddress can be
             * shown without a type check.
             */
            private String defaultAddress;
            private Object insuredPrice;
            private Object isInsured;
            private Object pickupNo;
            private Object courierNo;
            /**
             * A primitive int, so an unset owner reads 0.
             */
            private int userId;

            public int getLotId() {
                return lotId;
            }

            public void setLotId(int lotId) {
                this.lotId = lotId;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getLotNum() {
                return lotNum;
            }

            public void setLotNum(String lotNum) {
                this.lotNum = lotNum;
            }

            public String getLotName() {
                return lotName;
            }

            public void setLotName(String lotName) {
                this.lotName = lotName;
            }

            public String getLotAuthor() {
                return lotAuthor;
            }

            public void setLotAuthor(String lotAuthor) {
                this.lotAuthor = lotAuthor;
            }

            public String getCreateYear() {
                return createYear;
            }

            public void setCreateYear(String createYear) {
                this.createYear = createYear;
            }

            public String getLogisticsLimit() {
                return logisticsLimit;
            }

            public void setLogisticsLimit(String logisticsLimit) {
                this.logisticsLimit = logisticsLimit;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public Object getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(Object tradeNo) {
                this.tradeNo = tradeNo;
            }

            public Object getPayMode() {
                return payMode;
            }

            public void setPayMode(Object payMode) {
                this.payMode = payMode;
            }

            public Object getAuctionType() {
                return auctionType;
            }

            public void setAuctionType(Object auctionType) {
                this.auctionType = auctionType;
            }

            public double getScaleRatio() {
                return scaleRatio;
            }

            public void setScaleRatio(double scaleRatio) {
                this.scaleRatio = scaleRatio;
            }

            public String getMinUrl() {
                return minUrl;
            }

            public void setMinUrl(String minUrl) {
                this.minUrl = minUrl;
            }

            public int getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(int goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(Object receiveType) {
                this.receiveType = receiveType;
            }

            public Object getAddressId() {
                return addressId;
            }

            public void setAddressId(Object addressId) {
                this.addressId = addressId;
            }

            public Double getCommission() {
                return commission;
            }

            public void setCommission(Double commission) {
                this.commission = commission;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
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

            public Object getSecondInfo() {
                return secondInfo;
            }

            public void setSecondInfo(Object secondInfo) {
                this.secondInfo = secondInfo;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getInsuredPrice() {
                return insuredPrice;
            }

            public void setInsuredPrice(Object insuredPrice) {
                this.insuredPrice = insuredPrice;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getDefaultAddress() {
                return defaultAddress;
            }

            public void setDefaultAddress(String defaultAddress) {
                this.defaultAddress = defaultAddress;
            }

            public Object getPickupNo() {
                return pickupNo;
            }

            public void setPickupNo(Object pickupNo) {
                this.pickupNo = pickupNo;
            }

            public Object getIsPay() {
                return isPay;
            }

            public void setIsPay(Object isPay) {
                this.isPay = isPay;
            }

            public Object getIsInsured() {
                return isInsured;
            }

            public void setIsInsured(Object isInsured) {
                this.isInsured = isInsured;
            }

            public Object getCourierNo() {
                return courierNo;
            }

            public void setCourierNo(Object courierNo) {
                this.courierNo = courierNo;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getVailOrderStatus() {
                return vailOrderStatus;
            }

            public void setVailOrderStatus(String vailOrderStatus) {
                this.vailOrderStatus = vailOrderStatus;
            }
        }
    }
}
