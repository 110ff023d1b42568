/*
 * Shows the title and hosts MyCanPaiFragment2 in fl_content.
 */
package com.example.auction.act;

import android.os.Bundle;

import com.example.auction.R;
import com.example.auction.fragment.MyCanPaiFragment2;

/**
 * 我的竞拍：参拍过的拍品和拍卖会
 */
public class MyBiddingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bidding_layout);
        setTitle(this, "我的竞拍");
        // On recreation the restored fragment is already present, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyCanPaiFragment2()).commit();
        }
    }
}
