/*
 * Builds a full-width bottom popup from the pop_region layout, where a ListView shows listdates. A
 * tap on a row or on the cancel view calls the subclass hook and then dismisses. The constructor
 * also dims the host activity at once, before the popup is shown.
 */
package com.example.auction.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.auction.R;

import java.util.ArrayList;

/**
 * 底部文字列表弹窗：点一行把该行文字交给 onPick 并关闭，点取消调用 onCancel 并关闭
 */
public abstract class ListPopWindow extends PopupWindow {

    public ListPopWindow(Activity context, final ArrayList<String> listdates) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_region, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_pop_date);
        // Each row inflates item_meal_date and shows its string in text_meal_time.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_meal_date, R.id.text_meal_time, listdates));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes listdates directly, since the adapter shows that list in order,
                // and the hook runs before dismiss.
                onPick(listdates.get(position));
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 0x00FFFFFF has alpha 0, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Dims the activity at construction time, whether or not the popup is ever shown.
        backgroundAlpha(context, 0.5f);
    }

    protected abstract void onPick(String text);

    protected abstract void onCancel();

    /**
     * 设置背景颜色变暗，关闭时由调用方恢复为 1f
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // This alpha applies to the whole activity window, so 0.5f shows its content at half
        // opacity; FLAG_DIM_BEHIND is added before the attributes are applied.
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
