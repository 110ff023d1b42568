// Stand-in for XPopup's com.lxj.xpopup.interfaces.XPopupCallback (the library is served by no registry).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Called once the popup has been taken off the screen. */
    void onDismiss(BasePopupView popupView);
}
