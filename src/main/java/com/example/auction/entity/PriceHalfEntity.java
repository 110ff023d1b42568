package com.example.auction.entity;

import java.util.List;

/**
 * The price ladder of a live spec (/proxy/lotauctbase/getVariableScale/{specId}), lowest first.
 */
public class PriceHalfEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int onePrice;

        public int getOnePrice() {
            return onePrice;
        }
    }
}
