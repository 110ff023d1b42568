// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (the library is served by no registry).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup laid over the whole content of its activity, on a dimmed background. show() puts it on
 * (building its content and calling onCreate() the first time), dismiss() takes it off. A touch
 * outside the content, or the back key, dismisses it unless the builder said otherwise.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    private View mImplView;
    private boolean mCreated;
    private boolean mShowing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
    }

    /** Layout of the popup's content; 0 when the popup builds it in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Widest the content may be in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /** Width of the content in pixels; 0 to wrap it. */
    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    /** Builds the content under this view, and hands its root to setPopupImplView. */
    protected abstract void initPopupContent();

    /** Called once, after the content is built and the popup is on screen. */
    protected void onCreate() {
    }

    /** Called each time the popup is taken off. */
    protected void onDismiss() {
    }

    protected void setPopupImplView(View view) {
        mImplView = view;
    }

    public View getPopupImplView() {
        return mImplView;
    }

    public boolean isShow() {
        return mShowing;
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup content = activity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        requestFocus();
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
        }
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (mImplView == null || !mImplView.getGlobalVisibleRect(rect)
                    || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                dismiss();
            }
        }
        // The popup is modal: nothing under it gets the touch.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("a popup needs an Activity context");
    }
}
