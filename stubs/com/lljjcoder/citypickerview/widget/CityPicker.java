/*
 * Stand-in for the CityPickerView library's CityPicker (com.lljjcoder.citypickerview.widget). Not
 * the real library: the app only declares a field of this type and never creates one, so the type
 * is all there is.
 */
package com.lljjcoder.citypickerview.widget;

public class CityPicker {
}
