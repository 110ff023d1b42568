/*
 * Stand-in for leefeng's CityPicker library (me.leefeng.citypicker): receives the picked city as
 * one text.
 */
package me.leefeng.citypicker;

public interface CityPickerListener {
    void getCity(String city);
}
