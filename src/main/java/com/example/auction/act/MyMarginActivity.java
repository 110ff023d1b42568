/*
 * Shows the title and hosts MyxeFragment in margin_container.
 */
package com.example.auction.act;

import android.os.Bundle;

import com.example.auction.R;
import com.example.auction.fragment.MyxeFragment;

/**
 * 我的额度（竞投保证金）
 */
public class MyMarginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_margin_layout);
        setTitle(this, "我的额度");
        // A fragment restored after recreation is kept, so a new one is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.margin_container, new MyxeFragment()).commit();
        }
    }
}
