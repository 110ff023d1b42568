/*
 * Stand-in for the pull-to-refresh library the app ships as a module (com.pulltorefresh.library).
 * Not the real library: a vertical container of an indicator line, the refreshable view
 * (createRefreshableView) and a second indicator line. Pulling the refreshable view down past
 * its top (Mode PULL_FROM_START or BOTH) or up past its end (PULL_FROM_END or BOTH) by more than
 * the threshold and letting go starts a refresh: the indicator stays, reads "正在刷新..." or
 * "正在加载...", and the OnRefreshListener2 gets onPullDownToRefresh or onPullUpToRefresh;
 * onRefreshComplete() ends it. Children given in a layout file go into the refreshable view.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Unlike the library's Mode, this stub's Mode has no MANUAL_REFRESH_ONLY value.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, DOWN = 1, UP = 2;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private final int refreshingHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float initialY;
    private int pulling = NONE;
    private int refreshing = NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point is a fixed 60dp here, whereas the library compares the pull with the
        // height of its loading layout.
        threshold = (int) (60 * density);
        refreshingHeight = (int) (44 * density);
        // The indicators are bare TextViews with fixed texts, while the library's loading layouts
        // also show an image and a progress spinner.
        header = indicator(context);
        footer = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView indicator(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.DKGRAY);
        t.setBackgroundColor(Color.parseColor("#EEEEEE"));
        t.setVisibility(GONE);
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children from a layout file go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing != NONE;
    }

    /** Ends the refresh; may be called from any thread. */
    public void onRefreshComplete() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    onRefreshComplete();
                }
            });
            return;
        }
        // The indicator is hidden at once here, while the library scrolls it back with an
        // animation.
        refreshing = NONE;
        pulling = NONE;
        show(header, 0, null);
        show(footer, 0, null);
    }

    private void show(TextView indicator, int height, String text) {
        indicator.setText(text);
        indicator.setVisibility(height > 0 ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
    }

    /** Starts a pull when the move goes past the slop towards an edge the view is at. */
    private boolean startPull(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && mode.fromStart() && !refreshableView.canScrollVertically(-1)) {
            pulling = DOWN;
        } else if (dy < -touchSlop && mode.fromEnd() && !refreshableView.canScrollVertically(1)) {
            pulling = UP;
        }
        return pulling != NONE;
    }

    /** Follows the finger at half its distance; answers whether the threshold is passed. */
    private boolean track(float y) {
        int distance = (int) Math.abs((y - initialY) / 2);
        boolean past = distance >= threshold;
        if (pulling == DOWN) {
            show(header, distance, past ? "松开刷新" : "下拉刷新");
        } else {
            show(footer, distance, past ? "松开加载" : "上拉加载");
        }
        return past;
    }

    private boolean enabled() {
        return mode != Mode.DISABLED && refreshing == NONE && isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE && startPull(ev.getY())) {
                    track(ev.getY());
                }
                return pulling != NONE;
            default:
                return pulling != NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling != NONE || startPull(ev.getY())) {
                    track(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != NONE) {
                    if (track(ev.getY())) {
                        startRefresh(pulling);
                    } else {
                        onRefreshComplete();
                    }
                }
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling != NONE) {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(int direction) {
        refreshing = direction;
        if (direction == DOWN) {
            show(header, refreshingHeight, "正在刷新...");
        } else {
            show(footer, refreshingHeight, "正在加载...");
        }
        // The listener is called as soon as the refreshing indicator is shown, while the library
        // first scrolls its header into place.
        if (listener != null) {
            if (direction == DOWN) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
