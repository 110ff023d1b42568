/*
 * Stand-in for the Alivc RTC SDK's AliRtcEngineEventListener (com.alivc.rtc): the engine's own
 * events; the app overrides none.
 */
package com.alivc.rtc;

public class AliRtcEngineEventListener {
}
