/*
 * Measures every page at full width with no height limit, then sets its own height to exactly the
 * largest result.
 */
package com.example.auction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager placed inside a scroll view: its height wraps the tallest page instead of being 0.
 */
public class SpecViewPager extends ViewPager {

    public SpecViewPager(Context context) {
        super(context);
    }

    public SpecViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height rather than a height bounded by
            // the scroll view.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Pages of 300 and 450 px make the pager 450 px; only pages the adapter has already added
        // as children count.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
