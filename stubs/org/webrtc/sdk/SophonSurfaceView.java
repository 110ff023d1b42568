/*
 * Stand-in for the Alivc RTC SDK's SophonSurfaceView (org.webrtc.sdk). Not the real view: the RTC
 * video renderer is not rebuilt; it is a plain SurfaceView that draws nothing.
 */
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
