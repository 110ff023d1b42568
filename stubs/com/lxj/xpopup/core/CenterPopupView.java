// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (the library is served by no registry).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup showing the layout of getImplLayoutId() in the middle of the screen, getPopupWidth()
 * wide (or as wide as its content) and no wider than getMaxWidth().
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxWidth();
                if (max > 0 && MeasureSpec.getSize(widthMeasureSpec) > max) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (getImplLayoutId() == 0) {
            setPopupImplView(container);
            return;
        }
        View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        int width = getPopupWidth();
        if (width > 0) {
            int max = getMaxWidth();
            impl.getLayoutParams().width = max > 0 ? Math.min(width, max) : width;
        }
        container.addView(impl);
        setPopupImplView(impl);
    }
}
