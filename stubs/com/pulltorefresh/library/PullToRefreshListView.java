/*
 * Stand-in for the pull-to-refresh library the app ships as a module (com.pulltorefresh.library):
 * a ListView that refreshes when pulled down past its top and loads more when pulled up past its
 * end (see PullToRefreshBase).
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
