/*
 * Stand-in for the Alivc RTC SDK's AliRtcEngineImpl (com.alivc.rtc). Not the real SDK: no media
 * is sent or received (a media service that is not rebuilt). Every call succeeds (answers 0) and
 * does nothing; no remote user ever joins, so the listeners are never called.
 */
package com.alivc.rtc;

public class AliRtcEngineImpl extends AliRtcEngine {
    AliRtcEngineImpl() {
    }

    public int setChannelProfile(AliRTCSdkChannelProfile profile) {
        return 0;
    }

    public int setClientRole(AliRTCSdkClientRole role) {
        return 0;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return new AliRtcRemoteUserInfo();
    }

    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        return 0;
    }

    public int publishLocalAudioStream(boolean enable) {
        return 0;
    }

    public int publishLocalVideoStream(boolean enable) {
        return 0;
    }

    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        return 0;
    }

    public int muteAllRemoteAudioPlaying(boolean mute) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public void destroy() {
        release(this);
    }
}
