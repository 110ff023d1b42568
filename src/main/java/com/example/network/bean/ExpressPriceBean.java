/*
 * Holds one rate row as parsed from the server, with only getters and no logic.
 */
package com.example.network.bean;

/**
 * 保价费率：声明价值不超过 maxPrice 时适用；state 0 为固定金额 priceRate，state 1 为声明价值乘以 priceRate
 */
public class ExpressPriceBean {
    private int maxPrice;
    private int state;
    /**
     * Kept as a string, so callers must parse it before applying it.
     */
    private String priceRate;

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getState() {
        return state;
    }

    public String getPriceRate() {
        return priceRate;
    }
}
