// Stand-in for XPopup's com.lxj.xpopup.interfaces.SimpleCallback (the library is served by no registry).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onDismiss(BasePopupView popupView) {
    }
}
