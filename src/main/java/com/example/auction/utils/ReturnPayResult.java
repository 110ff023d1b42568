package com.example.auction.utils;

/**
 * EventBus event posted when a payment has finished. The status names what was paid: "zc" is a
 * spec deposit, "pp" a lot deposit.
 */
public class ReturnPayResult {
    private String status;

    public ReturnPayResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
