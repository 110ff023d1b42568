// Stand-in for com.android.tu.loadingdialog.LoadingDailog (a repackaged loading dialog no registry serves).
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and "加载中..." in the middle of the screen.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE0333333);
            background.setCornerRadius(8 * density);
            box.setBackground(background);
            box.addView(new ProgressBar(mContext));
            TextView message = new TextView(mContext);
            message.setText("加载中...");
            message.setTextColor(Color.WHITE);
            message.setPadding(0, padding / 2, 0, 0);
            box.addView(message);
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
