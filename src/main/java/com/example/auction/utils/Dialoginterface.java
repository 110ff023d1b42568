package com.example.auction.utils;

/**
 * The two buttons of AllDialogView.
 */
public interface Dialoginterface {
    void confirm();

    void cancel();
}
