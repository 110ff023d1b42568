/*
 * Stand-in for the Alivc RTC SDK's AliRtcEngine (com.alivc.rtc). Not the real SDK: the RTC engine
 * (a media service) is not rebuilt. It holds the SDK's types and hands out the one engine
 * (AliRtcEngineImpl), whose calls succeed and do nothing.
 */
package com.alivc.rtc;

import android.content.Context;
import android.view.View;

public abstract class AliRtcEngine {
    private static AliRtcEngineImpl instance;

    public static void setH5CompatibleMode(int mode) {
    }

    public static synchronized AliRtcEngineImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngineImpl();
        }
        return instance;
    }

    static synchronized void release(AliRtcEngineImpl engine) {
        if (instance == engine) {
            instance = null;
        }
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkCommunication, AliRTCSdkInteractiveLive
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive, AliRTCSdkLive
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcVideoState {
        AliRtcVideoStateStopped, AliRtcVideoStateStarting, AliRtcVideoStateDecoding
    }

    public enum AliRtcVideoReason {
        AliRtcVideoReasonInternal, AliRtcVideoReasonRemoteMuted, AliRtcVideoReasonRemoteUnmuted
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeCrop
    }

    public static class AliRtcRemoteVideoStats {
    }

    public static class AliRtcVideoCanvas {
        public View view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
    }
}
