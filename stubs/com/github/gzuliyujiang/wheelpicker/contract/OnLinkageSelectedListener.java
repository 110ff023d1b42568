/*
 * Stand-in for the AndroidPicker library's linkage wheels (com.github.gzuliyujiang.wheelpicker):
 * told the items selected on the three wheels each time one changes (null where a wheel is empty).
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
