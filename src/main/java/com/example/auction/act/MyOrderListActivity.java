/*
 * Lists orders for the state filter passed in the intent. The filter also sets the title and is
 * sent with each query. onResume reloads page 1, so changes made in the detail screen show on
 * return. Tapping a row opens OrderDetailsActivityNew. The notice button first fetches a pay key,
 * then opens PayNoticeWebViewActivity with it.
 */
package com.example.auction.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.MailEntity;
import com.example.auction.helper.OrderStatusHelper;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：state 0 全部，1 待付款，2 已付款
 */
public class MyOrderListActivity extends BaseActivity {
    private ListView order_list;
    private TextView tv_empty;
    private TextView tv_pay_notice;
    /**
     * Read once from the "state" extra, defaulting to 0, and reused for every reload.
     */
    private int state;
    /**
     * Starts empty so getCount works before the first response.
     */
    private List<MailEntity.DataBean.RecordsBean> list = new ArrayList<>();
    private OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_list_layout);
        init();
    }

    private void init() {
        state = getIntent().getIntExtra("state", 0);
        // 1 gives "待付款", 2 gives "已付款", and any other value, including the default 0, gives
        // "我的订单".
        setTitle(this, state == 1 ? "待付款" : state == 2 ? "已付款" : "我的订单");
        order_list = findViewById(R.id.order_list);
        tv_empty = findViewById(R.id.tv_empty);
        tv_pay_notice = findViewById(R.id.tv_pay_notice);
        adapter = new OrderAdapter(this);
        order_list.setAdapter(adapter);
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MailEntity.DataBean.RecordsBean bean = list.get(position);
                // 订单详情按字符串读取这三个参数
                Intent intent = new Intent(MyOrderListActivity.this, OrderDetailsActivityNew.class);
                // The state extra carries this order's own status, not the list filter.
                intent.putExtra("state", bean.getOrderStatus());
                intent.putExtra("ids", bean.getOrderId());
                intent.putExtra("lotId", bean.getLotId() + "");
                startActivity(intent);
            }
        });
        tv_pay_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick second tap on the notice button is dropped, so only one pay-key request
                // starts.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_pay_notice)) {
                    return;
                }
                getPayKey();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderList();
    }

    private void getOrderList() {
        // Only page 1 is requested, with the current state filter.
        PayDao.getOrderList(1, state, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MailEntity entity = new Gson().fromJson(result.getData().toString(), MailEntity.class);
                        // A nonzero code or null data keeps the old rows and shows the server's
                        // msg.
                        if (entity.getCode() == 0 && entity.getData() != null) {
                            list = entity.getData().getRecords();
                            adapter.notifyDataSetChanged();
                            // The empty label is updated only on a successful load.
                            tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            showToast(entity.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    /**
     * 付款通知书
     */
    private void getPayKey() {
        PayDao.getPayKey(new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                // The response is parsed before posting. A parse error is thrown out of onSuccess,
                // and no toast is shown.
                JSONObject json = new JSONObject(result.getData().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json.optInt("code") == 0) {
                            Intent intent = new Intent(MyOrderListActivity.this, PayNoticeWebViewActivity.class);
                            // The key is the "data" string of the response.
                            intent.putExtra("paykey", json.optString("data"));
                            startActivity(intent);
                        } else {
                            showToast(json.optString("msg"));
                        }
                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });
    }

    /**
     * Non-static so it reads the activity's list field, which sees each replaced list after
     * notifyDataSetChanged.
     */
    class OrderAdapter extends BaseAdapter {
        private Context context;

        OrderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and kept in the tag holder, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.my_order_item, null);
                holder = new ViewHolder();
                holder.img = convertView.findViewById(R.id.img);
                holder.zc_name = convertView.findViewById(R.id.zc_name);
                holder.pp_name = convertView.findViewById(R.id.pp_name);
                holder.txt_price = convertView.findViewById(R.id.txt_price);
                holder.txt_state = convertView.findViewById(R.id.txt_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MailEntity.DataBean.RecordsBean bean = list.get(position);
            ImageLoader.getInstance().displayImage(bean.getMinUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
            holder.zc_name.setText(bean.getSpecName());
            holder.pp_name.setText("Lot " + bean.getLotNum() + " " + bean.getLotName());
            // The parentheses combine goods price and commission before + "" turns the result into
            // the string num3thousand formats.
            holder.txt_price.setText("RMB " + StringUtils.num3thousand((bean.getGoodsPrice() + bean.getCommission()) + ""));
            // The numeric status is mapped to display text by OrderStatusHelper.
            holder.txt_state.setText(OrderStatusHelper.getOrderStatusName(bean.getOrderStatus()));
            return convertView;
        }

        class ViewHolder {
            ImageView img;
            TextView zc_name;
            TextView pp_name;
            TextView txt_price;
            TextView txt_state;
        }
    }
}
