// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (the library is served by no registry).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Told when the image viewer shows another image, so the caller can hand it that image's view.
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
