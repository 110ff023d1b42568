package com.example.auction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Floating shortcut button placed by margins inside a RelativeLayout.
 */
public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
