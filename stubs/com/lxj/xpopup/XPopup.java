// Stand-in for XPopup's com.lxj.xpopup.XPopup (the library is served by no registry).
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    /**
     * Collects a popup's settings, then builds it: as...() returns the popup, show() puts it on.
     * The popup always lies in the activity's own view tree (view mode).
     */
    public static class Builder {

        private final PopupInfo mPopupInfo = new PopupInfo();
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            mPopupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            mPopupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            mPopupInfo.isViewMode = viewMode;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            mPopupInfo.maxWidth = maxWidth;
            return this;
        }

        public Builder popupWidth(int popupWidth) {
            mPopupInfo.popupWidth = popupWidth;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            mPopupInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mPopupInfo;
            return popupView;
        }

        /**
         * A confirm popup in the layout bindLayoutId (views tv_title, tv_content, tv_cancel,
         * tv_confirm); isHideCancel hides the cancel button.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popupView = new ConfirmPopupView(mContext, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.setHideCancel(isHideCancel);
            popupView.popupInfo = mPopupInfo;
            return popupView;
        }

        /**
         * An image viewer over urls, opened at currentPosition on bgColor. It opens without an
         * animation, so there is no placeholder over the source view, and it pages from the first
         * image to the last: every caller passes false for isInfinite and isShowSaveBtn.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveBtn, int bgColor,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader,
                                                  OnImageViewerLongPressListener longPressListener) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(mContext, srcView, currentPosition, urls,
                    bgColor, srcViewUpdateListener, imageLoader, longPressListener);
            popupView.popupInfo = mPopupInfo;
            return popupView;
        }
    }
}
