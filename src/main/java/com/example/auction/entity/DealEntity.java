/*
 * Only data has a getter; code and msg are stored but cannot be read.
 */
package com.example.auction.entity;

/**
 * The sales of a live spec so far (/proxy/lotauctbase/getLotCensus/{specId}).
 */
public class DealEntity {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 本场待拍 */
        private int waitLot;
        /** 成交额 */
        private long turnover;
        /** 成交率 (%) */
        private String turnoverRate;

        public int getWaitLot() {
            return waitLot;
        }

        /**
         * A long, so totals above the int range still fit.
         */
        public long getTurnover() {
            return turnover;
        }

        /**
         * A String holding the rate, so it needs parsing before any arithmetic.
         */
        public String getTurnoverRate() {
            return turnoverRate;
        }
    }
}
