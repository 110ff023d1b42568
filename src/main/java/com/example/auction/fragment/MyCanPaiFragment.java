/*
 * Shows the lots the user bid on in one auction by reporting type 2 to the parent fragment.
 */
package com.example.auction.fragment;

/**
 * 某场拍卖会中我参拍的拍品（type 2），其余同MyPaiZhongFragment
 */
public class MyCanPaiFragment extends MyPaiZhongFragment {
    @Override
    protected int type() {
        return 2;
    }
}
