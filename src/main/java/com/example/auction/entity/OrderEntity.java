/*
 * Builds the request body for placing an order. It has setters only, so callers fill each field
 * and the whole object is sent as is. Ids are mixed in type: lotId and userId are Strings, while
 * auctionId and specId are ints.
 */
package com.example.auction.entity;

/**
 * 下单请求体（saveOrder）
 */
public class OrderEntity {
    private String imgUrl;
    private String lotId;
    private String auctionName;
    private String specName;
    private String lotName;
    /**
     * An int, while lotId above is a String. Callers must convert accordingly.
     */
    private int auctionId;
    private int specId;
    private String prdNorms;
    /**
     * Despite its name, it holds an int code, not a text name.
     */
    private int payName;
    private String userId;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setLotName(String lotName) {
        this.lotName = lotName;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public void setPrdNorms(String prdNorms) {
        this.prdNorms = prdNorms;
    }

    public void setPayName(int payName) {
        this.payName = payName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
