// Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener (see SmartRefreshLayout).
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** The content was pulled down at its top. */
    void onRefresh(RefreshLayout refreshLayout);

    /** The content was pulled up at its end. */
    void onLoadMore(RefreshLayout refreshLayout);
}
