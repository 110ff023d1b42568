package com.example.network.bean;

/**
 * A text tip from /customer/textTips/getAppTip/*: its name and content.
 */
public class TipContentBean {
    private String tipName;
    private String tipContent;

    public String getTipName() {
        return tipName;
    }

    public String getTipContent() {
        return tipContent;
    }
}
