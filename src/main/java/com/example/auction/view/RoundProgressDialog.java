package com.example.auction.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A progress dialog; BaseActivity only declares a field of it.
 */
public class RoundProgressDialog extends Dialog {
    public RoundProgressDialog(Context context) {
        super(context);
    }
}
