/*
 * Lists the given year strings in the CountryPopWindow list and reports the pick to its listener.
 */
package com.example.auction.dialog;

import android.app.Activity;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年份：与CountryPopWindow同一列表弹窗，创建后即从底部弹出（调用方不再调用show）
 */
public class YearPopWindow extends CountryPopWindow {

    public YearPopWindow(Activity context, List<String> years) {
        // The list is copied into an ArrayList, the type the base constructor takes.
        super(context, new ArrayList<>(years));
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
