/*
 * Shows the payment-success screen with an empty title and two view handlers. goback finishes the
 * order-detail screen referenced by OrderDetailsActivityNew.login, if set, and then closes itself.
 * godetail closes any MyOrderListActivity and OrderDetailsActivityNew instances, opens
 * OrderMailActivity and closes itself.
 */
package com.example.auction.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.R;

public class PaySucessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_sucess_layout);
        init();
    }

    private void init() {
        setTitle(this,"");
    }

    public void goback(View view) {
        //关闭订单详情
        if (OrderDetailsActivityNew.login != null) {
            OrderDetailsActivityNew.login.finish();
        }
        new Intent(this, MyOrderListActivity.class).putExtra("state",1);
        this.finish();
    }

    public void godetail(View view) {
        // Those screens are finished before OrderMailActivity starts, so Back from the order tabs
        // does not return to them.
        ActivityUtils.finishActivity(MyOrderListActivity.class);
        ActivityUtils.finishActivity(OrderDetailsActivityNew.class);
        Intent intent = new Intent(this, OrderMailActivity.class);
        intent.putExtra("current", 0);
        startActivity(intent);
        finish();

    }


}
