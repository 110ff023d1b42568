// Stand-in for com.hjq.toast.ToastUtils (the toast library is served by no registry).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts through the application given to init, from any thread.
 */
public final class ToastUtils {

    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init has not been called");
        }
        MAIN.post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
    }
}
