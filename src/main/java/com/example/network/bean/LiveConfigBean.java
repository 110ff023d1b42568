/*
 * Holds the live settings as parsed from the reply. There are only getters, so every value comes
 * from deserialization and stays fixed afterwards.
 */
package com.example.network.bean;

/**
 * The live configuration that LiveConfigApi returns: the credentials VideoService joins the live
 * channel with.
 */
public class LiveConfigBean {
    private String channelId;
    private String appId;
    private String nonce;
    private String userId;
    private String gslb;
    private String token;
    /**
     * The only numeric field; all the others are kept as strings exactly as received.
     */
    private long timestamp;

    public String getChannelId() {
        return channelId;
    }

    public String getAppId() {
        return appId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getGslb() {
        return gslb;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
