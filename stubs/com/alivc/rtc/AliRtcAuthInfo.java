/*
 * Stand-in for the Alivc RTC SDK's AliRtcAuthInfo (com.alivc.rtc): the credentials for joining a
 * channel.
 */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String channelId;
    public String appId;
    public String nonce;
    public String token;
    public String userId;
    public long timestamp;
    public String[] gslb;
}
