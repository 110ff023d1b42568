/*
 * Creates a dialog whose only content is an indeterminate ProgressBar, built through Builder,
 * which keeps the context for create.
 */
package com.example.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            // The title feature must be removed before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            return dialog;
        }
    }
}
