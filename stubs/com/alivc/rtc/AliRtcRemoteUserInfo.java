/*
 * Stand-in for the Alivc RTC SDK's AliRtcRemoteUserInfo (com.alivc.rtc): a remote user and the
 * canvases their streams are shown on (none, as nothing is received).
 */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() {
        return null;
    }

    public AliRtcEngine.AliRtcVideoCanvas getScreenCanvas() {
        return null;
    }
}
