// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (the library is served by no registry).
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * What XPopup.Builder set for one popup.
 */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isViewMode;
    public int maxWidth;
    public int popupWidth;
    public XPopupCallback xPopupCallback;
}
