/*
 * Stand-in for the pull-to-refresh library the app ships as a module (com.pulltorefresh.library):
 * a MyScrollView (its one child comes from the layout file) that refreshes when pulled down past
 * its top (see PullToRefreshBase) and tells OnScrollChanged where it scrolled to.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshMyScrollView2 extends PullToRefreshBase<MyScrollView> {

    public interface OnScrollChanged {
        void onScroll(int l, int t);
    }

    public PullToRefreshMyScrollView2(Context context) {
        super(context);
    }

    public PullToRefreshMyScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView view = new MyScrollView(context);
        view.setFillViewport(true);
        return view;
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        getRefreshableView().onScrollChanged = onScrollChanged;
    }
}
