/*
 * Stand-in for the AndroidPicker library's WheelView. Not the real wheel: a list of the items, one
 * of them selected (tapping an item selects it); the selected one is drawn larger and darker on a
 * light band.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    interface OnSelectedListener {
        void onSelected(WheelView view, int position);
    }

    private final List<Object> items = new ArrayList<>();
    private int selected = -1;
    private float textSize;
    private float selectedTextSize;
    private final int itemPadding;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView t = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            boolean on = position == selected;
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, itemPadding, 0, itemPadding);
            t.setText(formatItem(items.get(position)));
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, on ? selectedTextSize : textSize);
            t.setTextColor(on ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            t.setBackgroundColor(on ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
            return t;
        }
    };

    WheelView(Context context, final OnSelectedListener listener) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        itemPadding = (int) (8 * density);
        textSize = 15 * scaled;
        selectedTextSize = 17 * scaled;
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
                listener.onSelected(WheelView.this, position);
            }
        });
    }

    /** The text an item shows: its name. */
    public String formatItem(Object item) {
        // The library's wheel can take an item's text from a WheelFormatter or from an item that
        // implements TextProvider; this stub always uses toString, and an empty string for null.
        return item == null ? "" : item.toString();
    }

    void setItems(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selected = items.isEmpty() ? -1 : 0;
        adapter.notifyDataSetChanged();
        setSelection(0);
    }

    void select(int position) {
        selected = position;
        adapter.notifyDataSetChanged();
    }

    Object getCurrentItem() {
        return selected < 0 ? null : items.get(selected);
    }

    void setTextSize(float size) {
        textSize = size;
        adapter.notifyDataSetChanged();
    }

    void setSelectedTextSize(float size) {
        selectedTextSize = size;
        adapter.notifyDataSetChanged();
    }
}
