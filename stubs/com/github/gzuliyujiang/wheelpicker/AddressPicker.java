/*
 * Stand-in for the AndroidPicker library's AddressPicker (com.github.gzuliyujiang.wheelpicker).
 * Not the real picker: a dialog at the bottom of the screen with "取消", a title and "确定" above a
 * LinkageWheelLayout. show() reads the region file named by setAddressMode from the app's assets:
 * a JSON array of provinces {"name", "city": [{"name", "area": [county names]}]}. Mode 0 (the only
 * one the app uses) is province, city and county. "确定" closes it and hands the selected
 * province, city and county to the OnAddressPickedListener; "取消" only closes it.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends Dialog {
    private final Activity activity;
    private final TextView titleView;
    private final LinkageWheelLayout wheelLayout;
    private String assetPath;
    private boolean loaded;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", Color.parseColor("#666666"), pad);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#222222"));
        TextView ok = button("确定", Color.parseColor("#1976D2"), pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelLayout = new LinkageWheelLayout(activity);
        root.addView(wheelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * density)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onAddressPickedListener != null) {
                    onAddressPickedListener.onAddressPicked(
                            (ProvinceEntity) wheelLayout.getFirstSelectedItem(),
                            (CityEntity) wheelLayout.getSecondSelectedItem(),
                            (CountyEntity) wheelLayout.getThirdSelectedItem());
                }
            }
        });
        setContentView(root);
    }

    private TextView button(String text, int color, int pad) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextColor(color);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /**
     * The mode is ignored in this stub, so any value gives province, city and county wheels,
     * unlike the library's AddressPicker, which uses it to show only province and city, or only
     * city and county.
     */
    public void setAddressMode(String assetPath, int mode) {
        this.assetPath = assetPath;
        loaded = false;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public WheelView getFirstWheelView() {
        return wheelLayout.getFirstWheelView();
    }

    public WheelView getSecondWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public WheelView getThirdWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    @Override
    public void show() {
        if (!loaded) {
            wheelLayout.setData(readProvinces());
            loaded = true;
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The provinces of the region file; none when there is no file or it cannot be read. */
    private List<ProvinceEntity> readProvinces() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        if (assetPath == null) {
            return provinces;
        }
        try (InputStream in = activity.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            JSONArray ps = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.getString("name"));
                JSONArray cs = p.optJSONArray("city");
                for (int j = 0; cs != null && j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    CityEntity city = new CityEntity(c.getString("name"));
                    JSONArray as = c.optJSONArray("area");
                    for (int k = 0; as != null && k < as.length(); k++) {
                        city.getCountyList().add(new CountyEntity(as.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            Log.w("AddressPicker", "region file " + assetPath + " not read", e);
        }
        return provinces;
    }
}
