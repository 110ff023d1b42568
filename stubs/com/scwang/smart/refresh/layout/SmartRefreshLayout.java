/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout). The registry serves its kernel
 * only as builds on the old support library (android.support.*), which this androidx build lacks.
 * Not the library: a layout around one content view. Pulling the content down while it is at its
 * top calls onRefresh; pulling it up while it is at its end calls onLoadMore, unless load-more is
 * off. No header or footer is drawn.
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing, mLoading;
    private final int mTouchSlop;
    private final float mPullDistance;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    private boolean canPull(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > 0) {
            return content == null || !content.canScrollVertically(-1);
        }
        return mEnableLoadMore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        float dy = ev.getY() - mDownY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > mTouchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mPullDistance && !mRefreshing && canPull(dy)) {
                mRefreshing = true;
                mListener.onRefresh(this);
            } else if (dy < -mPullDistance && !mLoading && canPull(dy)) {
                mLoading = true;
                mListener.onLoadMore(this);
            }
        }
        return true;
    }
}
