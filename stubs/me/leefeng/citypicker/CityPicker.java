/*
 * Stand-in for leefeng's CityPicker library (me.leefeng.citypicker). Not the real library: the app
 * only creates it (the picker is never shown), so it holds the activity and the listener it was
 * given and nothing more.
 */
package me.leefeng.citypicker;

import android.app.Activity;

public class CityPicker {
    private final Activity activity;
    private final CityPickerListener listener;

    public CityPicker(Activity activity, CityPickerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
