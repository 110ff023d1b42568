// Stand-in for XPopup's com.lxj.xpopup.util.XPopupUtils (the library is served by no registry).
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class XPopupUtils {

    private XPopupUtils() {
    }

    /** Width of the whole screen in pixels. */
    public static int getScreenWidth(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    /** Width the app's windows get in pixels. */
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
