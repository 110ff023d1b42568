// Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.api.RefreshLayout (see SmartRefreshLayout).
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the refresh the listener was told of. */
    RefreshLayout finishRefresh();

    /** Ends the load of the next page the listener was told of. */
    RefreshLayout finishLoadMore();
}
