/*
 * Holds one order record as a flat set of fields with no nested types: ids, amounts, payment and
 * delivery codes, times kept as Strings, and several status flags. Fields are declared in two
 * groups, one before the accessors and the rest after them, which Java treats the same. There is
 * no logic: getters return what the setters stored, ints default to 0 and references to null.
 */
package com.example.auction.entity;

public class OrderMargeEntity {

    /**
     * An int here but a String in OrderDetailEntity's rows, so matching the two needs
     * String.valueOf or Integer.parseInt.
     */
    private int orderId;
    /**
     * Object here, though lotName is a String in every other entity, so reading it as text needs a
     * type check or toString.
     */
    private Object lotName;
    private int auctionId;
    private int specId;
    private int lotId;
    private int userId;
    /**
     * The amounts in this class are ints, while OrderDetailEntity keeps totalPrice and commission
     * as Double, so a fractional part has no place here.
     */
    private int payAount;
    private int goodsPrice;
    private int orderCommission;
    /**
     * An int here but Object in OrderDetailEntity's rows.
     */
    private int payMode;
    private Object orderType;
    private int payStatus;
    /**
     * orderStatus is a String code while payStatus is an int, so each is compared in its own way:
     * equals for the first, == for the second.
     */
    private String orderStatus;
    private String orderNo;
    private Object useQuota;
    private String orderBuyName;
    /**
     * Times are plain Strings with no parsing here, so ordering them depends only on their text
     * format.
     */
    private String createTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Object getLotName() {
        return lotName;
    }

    public void setLotName(Object lotName) {
        this.lotName = lotName;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getLotId() {
        return lotId;
    }

    public void setLotId(int lotId) {
        this.lotId = lotId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPayAount() {
        return payAount;
    }

    public void setPayAount(int payAount) {
        this.payAount = payAount;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getOrderCommission() {
        return orderCommission;
    }

    public void setOrderCommission(int orderCommission) {
        this.orderCommission = orderCommission;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(Object orderType) {
        this.orderType = orderType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Object getUseQuota() {
        return useQuota;
    }

    public void setUseQuota(Object useQuota) {
        this.useQuota = useQuota;
    }

    public String getOrderBuyName() {
        return orderBuyName;
    }

    public void setOrderBuyName(String orderBuyName) {
        this.orderBuyName = orderBuyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getCountDown() {
        return countDown;
    }

    public void setCountDown(Object countDown) {
        this.countDown = countDown;
    }

    public Object getIsPay() {
        return isPay;
    }

    public void setIsPay(Object isPay) {
        this.isPay = isPay;
    }

    public Object getDepositQuota() {
        return depositQuota;
    }

    public void setDepositQuota(Object depositQuota) {
        this.depositQuota = depositQuota;
    }

    public int getInsuredPrice() {
        return insuredPrice;
    }

    public void setInsuredPrice(int insuredPrice) {
        this.insuredPrice = insuredPrice;
    }

    public Object getIsInsured() {
        return isInsured;
    }

    public void setIsInsured(Object isInsured) {
        this.isInsured = isInsured;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getOrderConfirm() {
        return orderConfirm;
    }

    public void setOrderConfirm(int orderConfirm) {
        this.orderConfirm = orderConfirm;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public int getSendMode() {
        return sendMode;
    }

    public void setSendMode(int sendMode) {
        this.sendMode = sendMode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Object getCourierNo() {
        return courierNo;
    }

    public void setCourierNo(Object courierNo) {
        this.courierNo = courierNo;
    }

    public Object getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(Object scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public String getPickupNo() {
        return pickupNo;
    }

    public void setPickupNo(String pickupNo) {
        this.pickupNo = pickupNo;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getPostApplyTime() {
        return postApplyTime;
    }

    public void setPostApplyTime(String postApplyTime) {
        this.postApplyTime = postApplyTime;
    }

    /**
     * Second group of fields, placed after their accessors. The class compiles the same as if they
     * were declared at the top.
     */
    private String payTime;
    private String endTime;
    /**
     * countDown, isPay and depositQuota are Object, so their runtime type must be checked before a
     * cast.
     */
    private Object countDown;
    private Object isPay;
    private Object depositQuota;
    /**
     * insuredPrice is an int while isInsured is Object. An unset insuredPrice reads 0.
     */
    private int insuredPrice;
    private Object isInsured;
    private int isSend;
    private int orderConfirm;
    /**
     * A primitive int, so a record with no address reads 0 here, not null.
     */
    private int addressId;
    private int receiveType;
    /**
     * An int here but a String in OrderDetailEntity's rows, where the codes are listed, so
     * comparisons across the two need parsing.
     */
    private int sendMode;
    private String tradeNo;
    private Object courierNo;
    /**
     * Object here but a primitive double in OrderDetailEntity's rows.
     */
    private Object scaleRatio;
    private String pickupNo;
    /**
     * A primitive int defaulting to 0 when never set.
     */
    private int delFlag;
    private String postApplyTime;
    /**
     * A primitive int, so an unset id reads 0.
     */
    private int orderResultId;

    public int getOrderResultId() {
        return orderResultId;
    }

    public void setOrderResultId(int orderResultId) {
        this.orderResultId = orderResultId;
    }
}
