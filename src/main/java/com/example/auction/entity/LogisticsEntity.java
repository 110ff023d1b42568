/*
 * Holds a parcel's tracking reply: a code, a message and a data block with the courier number and
 * a list of tracking entries, each a time string and a status text.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * 物流轨迹，最新的在前
 */
public class LogisticsEntity {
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
        private String courierNo;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One tracking step. Both the time and the status stay as raw strings.
         */
        public static class ListBean {
            private String time;
            private String status;

            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
