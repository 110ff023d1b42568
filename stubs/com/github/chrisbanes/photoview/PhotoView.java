// Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView (the library is served by no registry).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom with two fingers, from 1x to 3x.
 */
public class PhotoView extends ImageView {

    /**
     * This stub scales the whole view and has no pan or double-tap zoom, unlike PhotoView, which
     * zooms and pans the image inside its bounds.
     */
    private static final float MAX_SCALE = 3f;
    private ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
