/*
 * Shows a list of strings as rows in a full-width popup and reports which row the user taps. The
 * constructor inflates the popup layout, then initPopWindow sets up the window and dims the host
 * activity, then initView binds the strings to the list. Each row's click handler passes the row
 * index to the registered SureButtionListener and then dismisses the popup, so
 * setSureButtionListener must be called before any row can be tapped.
 */
package com.example.auction.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.auction.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

public class IDTypeWindow extends PopupWindow {

    /**
     * Kept as an Activity rather than a plain Context because backgroundAlpha needs its window.
     */
    private Activity context;
    private View.OnClickListener itemClick;
    private MyTaskAdapter adapter;
    private ListView listView;
    private final View view;
    /**
     * Stays null until setSureButtionListener is called.
     */
    private SureButtionListener robotoCalendarListener;
    /**
     * Also the adapter's backing list, so the index sent to the listener points into this same
     * list.
     */
    private List<String> listdates;

    public IDTypeWindow(Activity context, List<String> listdates) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated first because both initPopWindow and initView read this view.
        this.view = mInflater.inflate(R.layout.pop_id_type, null);
        this.context = context;
        this.listdates = listdates;
        // Order matters: initPopWindow installs the view as content, and initView needs listdates,
        // which is assigned just above.
        initPopWindow();
        initView();
    }

    /**
     * 初始化选项列表
     */
    private void initView() {
        listView = (ListView) view.findViewById(R.id.listview_pop_date);
        // The adapter reads the list's size at once, so listdates must be non-null; an empty list
        // gives a popup with no rows.
        adapter = new MyTaskAdapter(context, listdates);
        listView.setAdapter(adapter);
    }

    public class ViewHolder {
        LinearLayout item;
        TextView tv_meal_time;
    }

    private void initPopWindow() {
        // 设置PopWindow的布局。
        setContentView(view);
        // 设置PopWindow的宽高。
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Full width, and only as tall as the rows need.
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置窗口是否可获得焦点。
        setFocusable(true);
        // 设置窗口外部是否可触摸。
        setOutsideTouchable(true);
        // 设置PopWindow 的动画效果，自定义的属性值。
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置PopWindow的背景。
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // Alpha byte 0x00 makes this background fully transparent, so only the inflated layout
        // shows.
        setBackgroundDrawable(dw);
        // 设置背景颜色变暗。
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置背景颜色变暗。
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Works on the host activity's window, not on the popup; with 0.5 from initPopWindow the
        // activity is drawn at half opacity.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Edits to lp take effect only once they are written back here.
        context.getWindow().setAttributes(lp);
    }

    /**
     * 选项列表适配器
     */
    public class MyTaskAdapter extends BaseAdapter {
        Context mContext;//上下文
        private int current_index = 0;  //当前选中的位置
        List<String> itemList = new ArrayList<>();
        private Inflater inflater;
        private HashMap<Integer, Boolean> tempMap;

        /**
         * Fills tempMap with one true entry per index; three items give keys 0, 1 and 2.
         */
        public MyTaskAdapter(Context mContext, List<String> itemList) {
            this.mContext = mContext;
            this.itemList = itemList;
            tempMap = new HashMap<Integer, Boolean>();
            for (int i = 0; i < itemList.size(); i++) {
                tempMap.put(i, true);
            }
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder = null;
            // A new row is inflated on each call, replacing the passed view.
            view = mInflater.inflate(R.layout.item_meal_date, null);
            holder = new ViewHolder();
            holder.tv_meal_time = (TextView) view.findViewById(R.id.text_meal_time);
            holder.item = (LinearLayout) view.findViewById(R.id.item);
            holder.tv_meal_time.setText(itemList.get(position));
            // position is final so the anonymous listener can capture it; tapping the third row
            // reports 2.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    robotoCalendarListener.onSureButtonClick3(position);
                    // The popup closes only after the listener returns.
                    dismiss();
                }
            });
            return view;
        }
    }

    public void setSureButtionListener(SureButtionListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    /**
     * The int is the zero-based index into the list given to the constructor.
     */
    public interface SureButtionListener {
        public void onSureButtonClick3(int position);
    }
}
