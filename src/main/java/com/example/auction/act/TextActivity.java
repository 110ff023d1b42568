package com.example.auction.act;

import android.os.Bundle;
import android.widget.TextView;

import com.example.auction.R;

/**
 * Shows a plain text (extra "txt") under the title of extra "title".
 */
public class TextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_text_layout);
        setTitle(this, getIntent().getStringExtra("title"));
        TextView txt = findViewById(R.id.txt);
        txt.setText(getIntent().getStringExtra("txt"));
    }
}
