/*
 * Holds one page of news articles as data.records. Unlike most replies here it has no code or msg
 * fields, so success cannot be read from it.
 */
package com.example.auction.entity;

import java.util.List;

/**
 * A page of the news list (/customer/newsinfo/newsinfolist).
 */
public class ArticleListEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply carries no records array, since nothing here sets a default.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String infoTitle;
            private String infoTime;
            private String infoPicUrl;
            private String infoLinkUrl;
            private String infoText;
            /** 1: the article is the page at infoLinkUrl; otherwise infoText. */
            private int infoShowType;

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getInfoTime() {
                return infoTime;
            }

            public String getInfoPicUrl() {
                return infoPicUrl;
            }

            public String getInfoLinkUrl() {
                return infoLinkUrl;
            }

            public String getInfoText() {
                return infoText;
            }

            /**
             * An int, so a reply without this field reads 0 and the article is shown from
             * infoText.
             */
            public int getInfoShowType() {
                return infoShowType;
            }
        }
    }
}
