package com.example.auction.view;

import android.app.Activity;
import android.content.Intent;

import com.example.auction.act.SetAgentMoneyActivity;

/**
 * 网络委托 of one lot: the proxy price is set on SetAgentMoneyActivity, which holds the form
 * (price list, sign number, confirm and cancel).
 */
public class SetAgentMoneyDialog2 {
    private final String auctionId;
    private final int specId;
    private final int id;
    private final Activity activity;

    public SetAgentMoneyDialog2(String auctionId, int specId, int id, Activity activity) {
        this.auctionId = auctionId;
        this.specId = specId;
        this.id = id;
        this.activity = activity;
    }

    public void showdialog() {
        Intent intent = new Intent(activity, SetAgentMoneyActivity.class);
        intent.putExtra("lotid", id);
        intent.putExtra("auctionId", auctionId);
        intent.putExtra("specId", specId);
        activity.startActivity(intent);
    }
}
