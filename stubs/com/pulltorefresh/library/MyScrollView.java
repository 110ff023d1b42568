/*
 * Stand-in for the pull-to-refresh library the app ships as a module (com.pulltorefresh.library):
 * the ScrollView inside PullToRefreshMyScrollView2, which reports its scrolling to it.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    PullToRefreshMyScrollView2.OnScrollChanged onScrollChanged;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t);
        }
    }
}
