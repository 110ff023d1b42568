// Stand-in for com.js.floatingwindow.view.SVideoView (a floating-window video view no registry serves).
package com.js.floatingwindow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating video window's view: mVideoView holds the video surfaces the caller adds (it
 * draws nothing itself), with a zoom and a close button on top that call their listeners. It takes
 * the touches it gets, so the window can be dragged.
 */
public class SVideoView extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnZoomListener {
        void onZoom();
    }

    public final FrameLayout mVideoView;
    private final TextView mZoom;
    private OnCloseListener mCloseListener;
    private OnZoomListener mZoomListener;

    public SVideoView(Context context) {
        super(context);
        mVideoView = new FrameLayout(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mZoom = button("放大", Gravity.TOP | Gravity.START);
        mZoom.setOnClickListener(v -> {
            if (mZoomListener != null) {
                mZoomListener.onZoom();
            }
        });
        button("关闭", Gravity.TOP | Gravity.END).setOnClickListener(v -> {
            if (mCloseListener != null) {
                mCloseListener.onClose();
            }
        });
    }

    private TextView button(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public void setZoomListener(OnZoomListener listener) {
        mZoomListener = listener;
    }

    /** Whether the window is at its big size: the zoom button then offers to shrink it. */
    public void setZoomStatusBig(boolean big) {
        mZoom.setText(big ? "缩小" : "放大");
    }

    /** Stops the video: the surfaces are taken out. */
    public void stop() {
        mVideoView.removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
