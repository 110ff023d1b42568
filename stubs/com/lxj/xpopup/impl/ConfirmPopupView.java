// Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (the library is served by no registry).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A title, a text and two buttons, in the layout the caller binds: its views are the ids
 * tv_title, tv_content, tv_cancel and tv_confirm. Either button calls its listener, then
 * dismisses the popup.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final int mBindLayoutId;
    private CharSequence mTitle, mContent, mCancelText, mConfirmText;
    private OnConfirmListener mConfirmListener;
    private OnCancelListener mCancelListener;
    private boolean mHideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        mBindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        mTitle = title;
        mContent = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setHideCancel(boolean hideCancel) {
        mHideCancel = hideCancel;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return mBindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = find("tv_title");
        TextView content = find("tv_content");
        TextView cancel = find("tv_cancel");
        TextView confirm = find("tv_confirm");
        // An empty title leaves the layout's own text in this stub, whereas the library hides the
        // title view when no title is given.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            content.setText(mContent);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancel.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirm.setText(mConfirmText);
        }
        if (mHideCancel) {
            cancel.setVisibility(GONE);
        }
        cancel.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
            dismiss();
        });
    }

    private TextView find(String idName) {
        return getPopupImplView().findViewById(
                getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }
}
