/*
 * A bar that inflates its layout into itself; setData then shows the title and makes back finish
 * the given activity.
 */
package com.example.auction.view.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.auction.R;

/**
 * 标题栏：返回 + 标题
 */
public class TitleLyout extends LinearLayout {
    private TextView title_back, title_text;

    public TitleLyout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as root, so the views become children here and the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.title_lyout, this);
        title_back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
    }

    /**
     * Until this is called, the back view has no click listener and does nothing.
     */
    public void setData(final Activity activity, String title) {
        title_text.setText(title);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
