// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener (the library is served by no registry).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
