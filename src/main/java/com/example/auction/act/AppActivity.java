/*
 * Builds on BaseActivity by setting up ImmersionBar after base creation. It gives white status and
 * navigation bars with dark text and icons so they stay readable. Settings take effect only when
 * init() closes the chain.
 */
package com.example.auction.act;

import android.os.Bundle;

import com.example.auction.R;
import com.gyf.immersionbar.ImmersionBar;

public class AppActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setImmersionBar();
    }

    private void setImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true)//底部文字变成黑色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();

    }
}
