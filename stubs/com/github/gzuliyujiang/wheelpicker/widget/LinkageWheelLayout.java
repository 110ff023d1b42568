/*
 * Stand-in for the AndroidPicker library's LinkageWheelLayout. Not the real layout: three wheels
 * side by side, province, city and county; selecting a province shows its cities, selecting a
 * city its counties (each starting on its first item), and every change is told to the
 * OnLinkageSelectedListener.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private OnLinkageSelectedListener onLinkageSelectedListener;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        WheelView.OnSelectedListener changed = new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(WheelView view, int position) {
                if (view == firstWheelView) {
                    showCities();
                } else if (view == secondWheelView) {
                    showCounties();
                }
                notifySelected();
            }
        };
        firstWheelView = new WheelView(context, changed);
        secondWheelView = new WheelView(context, changed);
        thirdWheelView = new WheelView(context, changed);
        for (WheelView w : new WheelView[]{firstWheelView, secondWheelView, thirdWheelView}) {
            addView(w, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Shows the provinces, each wheel on its first item. */
    public void setData(List<ProvinceEntity> provinces) {
        // The library's LinkageWheelLayout takes a LinkageProvider here; this stub takes the
        // provinces themselves and casts the first two wheels' items to ProvinceEntity and
        // CityEntity, so a list of any other item type fails with a ClassCastException.
        firstWheelView.setItems(provinces);
        showCities();
        notifySelected();
    }

    private void showCities() {
        ProvinceEntity province = (ProvinceEntity) firstWheelView.getCurrentItem();
        secondWheelView.setItems(province == null ? null : province.getCityList());
        showCounties();
    }

    private void showCounties() {
        CityEntity city = (CityEntity) secondWheelView.getCurrentItem();
        thirdWheelView.setItems(city == null ? null : city.getCountyList());
    }

    private void notifySelected() {
        if (onLinkageSelectedListener != null) {
            onLinkageSelectedListener.onLinkageSelected(firstWheelView.getCurrentItem(),
                    secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        onLinkageSelectedListener = listener;
    }

    /** In pixels. */
    public void setTextSize(float size) {
        firstWheelView.setTextSize(size);
        secondWheelView.setTextSize(size);
        thirdWheelView.setTextSize(size);
    }

    /** In pixels. */
    public void setSelectedTextSize(float size) {
        firstWheelView.setSelectedTextSize(size);
        secondWheelView.setSelectedTextSize(size);
        thirdWheelView.setSelectedTextSize(size);
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public Object getFirstSelectedItem() {
        return firstWheelView.getCurrentItem();
    }

    public Object getSecondSelectedItem() {
        return secondWheelView.getCurrentItem();
    }

    public Object getThirdSelectedItem() {
        return thirdWheelView.getCurrentItem();
    }
}
