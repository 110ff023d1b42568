package com.example.auction.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that keeps a child tagged "sticky" pinned at its top once the child has scrolled past
 * it. Taps on the pinned copy go to the real child.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY = "sticky";
    /** The pinned child that got the current gesture's down event. */
    private View touchSticky;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sticky child when it has scrolled above the top edge, else null. */
    private View pinned() {
        View v = findSticky(this);
        return v != null && v.getVisibility() == VISIBLE && topOf(v) < getScrollY() ? v : null;
    }

    private View findSticky(View v) {
        if (STICKY.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findSticky(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int topOf(View v) {
        int top = 0;
        for (View p = v; p != this && p != null; p = (View) p.getParent()) {
            top += p.getTop();
        }
        return top;
    }

    private int leftOf(View v) {
        int left = 0;
        for (View p = v; p != this && p != null; p = (View) p.getParent()) {
            left += p.getLeft();
        }
        return left;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View v = pinned();
        if (v != null) {
            canvas.save();
            canvas.translate(leftOf(v), getScrollY());
            canvas.clipRect(0, 0, v.getWidth(), v.getHeight());
            v.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View v = pinned();
            touchSticky = v != null && ev.getY() < v.getHeight() ? v : null;
        }
        if (touchSticky != null) {
            MotionEvent e = MotionEvent.obtain(ev);
            e.offsetLocation(-leftOf(touchSticky), 0);
            touchSticky.dispatchTouchEvent(e);
            e.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
