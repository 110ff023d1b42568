/*
 * Shows the given region rows in the ListPopWindow bottom list and forwards the picked row's text,
 * or a cancel, to the listener given through setSureButtionListener.
 */
package com.example.auction.dialog;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 选择港澳台地区（中国香港、中国澳门、中国台湾）：点一行把该行文字交给 SureButtionListener2 并关闭
 */
public class CityPopWindow extends ListPopWindow {

    /**
     * Must be set before the popup is clicked; a row or cancel click while it is null throws
     * NullPointerException.
     */
    private SureButtionListener2 sureButtionListener;

    public CityPopWindow(Activity context, final ArrayList<String> listdates) {
        super(context, listdates);
    }

    @Override
    protected void onPick(String text) {
        sureButtionListener.onSureButtonClick2(text);
    }

    @Override
    protected void onCancel() {
        sureButtionListener.onQuXiaoButtonClick2();
    }

    public void setSureButtionListener(SureButtionListener2 sureButtionListener) {
        this.sureButtionListener = sureButtionListener;
    }

    public interface SureButtionListener2 {
        void onSureButtonClick2(String dates);

        void onQuXiaoButtonClick2();
    }
}
