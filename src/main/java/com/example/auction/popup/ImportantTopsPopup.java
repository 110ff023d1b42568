/*
 * Declares a centered popup whose constructor only passes its context to the base class.
 */
package com.example.auction.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class ImportantTopsPopup extends CenterPopupView {
    public ImportantTopsPopup(@NonNull Context context) {
        super(context);
    }
}
