/*
 * Shows the given rows in the ListPopWindow bottom list and forwards the picked row's text, or a
 * cancel, to the SureButtionListener set on it; YearPopWindow reuses it for years.
 */
package com.example.auction.dialog;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 选择国家/地区（中国（大陆）、中国（港澳台）、海外）：点一行把该行文字交给 SureButtionListener 并关闭
 */
public class CountryPopWindow extends ListPopWindow {

    /**
     * Set it before showing, because onPick and onCancel call it without a null check.
     */
    private SureButtionListener sureButtionListener;

    public CountryPopWindow(Activity context, final ArrayList<String> listdates) {
        super(context, listdates);
    }

    @Override
    protected void onPick(String text) {
        sureButtionListener.onSureButtonClick(text);
    }

    @Override
    protected void onCancel() {
        sureButtionListener.onQuXiaoButtonClick();
    }

    public void setSureButtionListener(SureButtionListener sureButtionListener) {
        this.sureButtionListener = sureButtionListener;
    }

    public interface SureButtionListener {
        void onSureButtonClick(String dates);

        void onQuXiaoButtonClick();
    }
}
