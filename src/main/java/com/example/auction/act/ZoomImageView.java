/*
 * Lets the user pinch-zoom the shown image between 1x and 4x. Touch events go to a
 * ScaleGestureDetector whose callback keeps a running scale and grows the image matrix about the
 * pinch focus.
 */
package com.example.auction.act;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放的图片（1到4倍）
 */
public class ZoomImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total to the range 1 to 4. For example, a scale of 3.5 with a
                // factor of 1.5 gives 5.25, which is capped to 4.
                float next = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                // This is the step actually applied, so the matrix total stays equal to scale: 4 /
                // 3.5 ≈ 1.14 in that example.
                float factor = next / scale;
                scale = next;
                // Back at 1x, FIT_CENTER replaces the matrix.
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                    return true;
                }
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first zoom step the matrix starts from the fitted one, so scaling
                    // continues from the image as shown rather than its raw size.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }
}
