/*
 * Stand-in for the Alivc RTC SDK's AliRtcEngineNotify (com.alivc.rtc): the remote users' events,
 * each a no-op that the app may override.
 */
package com.alivc.rtc;

public class AliRtcEngineNotify {
    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) {
    }

    public void onFirstVideoFrameReceived(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int timeCost) {
    }

    public void onRemoteVideoChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                     AliRtcEngine.AliRtcVideoState videoState, AliRtcEngine.AliRtcVideoReason videoReason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }
}
