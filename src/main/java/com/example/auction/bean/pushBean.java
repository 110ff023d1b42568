package com.example.auction.bean;

/**
 * The extras of a push notification (its extraMap JSON): the page to open and its ids.
 */
public class pushBean {
    private String pageCode;
    private String lotId;
    private String specId;
    private String specNum;
    private String auctionId;
    private String specName;

    public String getPageCode() {
        return pageCode;
    }

    public String getLotId() {
        return lotId;
    }

    public String getSpecId() {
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
}
