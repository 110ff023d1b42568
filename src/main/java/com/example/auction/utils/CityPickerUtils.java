/*
 * Shows a three-level province/city/county wheel picker loaded from my_china_address.json. While
 * the wheels move, its title shows the current selection, and the confirmed entities go to the
 * caller's OnCityPickerSelectListener. getHandlerAddress separately joins such objects into one
 * space-separated string, shortening some province names and dropping a repeated municipality
 * name.
 */
package com.example.auction.utils;

import android.app.Activity;
import android.util.Log;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public class CityPickerUtils {
    private static final String TAG = "TAG-FHL";

    public static void showCityPicker(Activity activity, OnCityPickerSelectListener listener) {
        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode("my_china_address.json", 0);

        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                Log.i(TAG, "--->>>AddressPicker:" + province+" " + city+" " + county);
                // A null listener is allowed: the pick is still logged but not forwarded.
                if (listener != null) {
                    listener.onCityPickerSelect(province, city, county);
                }
            }
        });

        final LinkageWheelLayout wheelLayout = picker.getWheelLayout();
        // Sizes are multiplied by scaledDensity, so with a scaledDensity of 2 the normal text
        // becomes 30 and the selected text 34.
        wheelLayout.setTextSize(15 * activity.getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(17 * activity.getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // Runs each time a wheel moves, so before the user confirms, the title shows the
                // three formatted items joined with no separator.
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });

        picker.show();
    }

    public static String getHandlerAddress(Object item1, Object item2, Object item3) {
        // Each part is followed by a space, so null parts leave extra spaces; all three null gives
        // three spaces.
        String addressStr = getProvinceName(item1) + " " + getCityName(item2) + " " + getDistrictName(item3) + " ";
        //直辖市（北京市、天津市、上海市、重庆市）不重复显示城市名
        if (addressStr.contains("北京市")) {
            addressStr = addressStr.replace(" 北京市 ", " ");
        }
        if (addressStr.contains("天津市")) {
            addressStr = addressStr.replace(" 天津市 ", " ");
        }
        if (addressStr.contains("上海市")) {
            addressStr = addressStr.replace(" 上海市 ", " ");
        }
        if (addressStr.contains("重庆市")) {
            addressStr = addressStr.replace(" 重庆市 ", " ");
        }
        Log.i(TAG, "--->>>addressStr:" + addressStr);
        return addressStr;
    }

    private static String getDistrictName(Object item) {
        if (item != null) {
            // A non-null argument that is not a CountyEntity throws ClassCastException;
            // getCityName and getProvinceName cast the same way, and each maps null to an empty
            // string.
            CountyEntity obj = (CountyEntity) item;
            return obj.getName();
        }
        return "";
    }

    private static String getCityName(Object item) {
        if (item != null) {
            CityEntity obj = (CityEntity) item;
            return obj.getName();
        }
        return "";
    }

    private static String getProvinceName(Object item) {
        if (item != null) {
            ProvinceEntity obj = (ProvinceEntity) item;
            String name = obj.getName();

            // Any name containing one of these five substrings is replaced by that substring
            // alone; a name matching none is returned unchanged.
            if (name.contains("广西")) {
                name = "广西";
            }
            if (name.contains("内蒙古")) {
                name = "内蒙古";
            }

            if (name.contains("宁夏")) {
                name = "宁夏";
            }
            if (name.contains("西藏")) {
                name = "西藏";
            }
            if (name.contains("新疆")) {
                name = "新疆";
            }
            return name;
        }
        return "";
    }

    public interface OnCityPickerSelectListener {
        void onCityPickerSelect(Object province, Object city, Object county);
    }
}
