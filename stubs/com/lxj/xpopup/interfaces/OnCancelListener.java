// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener (the library is served by no registry).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
