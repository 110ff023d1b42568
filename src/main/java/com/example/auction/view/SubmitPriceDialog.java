/*
 * Builds a bottom-anchored bid dialog for one auction lot. The constructor inflates the layout,
 * wires click handlers and starts three server requests: one fills the sign-number buttons bt1 to
 * bt4, one fills the price list and the proxy record, and one reads the current price. A Handler
 * loop then refreshes that price once a second while dialogisshow is true. Each callback parses a
 * JSON body, reads "code" and "data", and posts its UI change through runOnUiThread on context
 * cast to BaseActivity, so context must be a BaseActivity. The choices num, anon and the edittext
 * text are only read when btn_ok sends them to AuctionTimeDao.auct. Callers construct the dialog,
 * then call showdialog.
 */
package com.example.auction.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.SubmitMarginActivity;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.AuctionTimeDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below are written both by click listeners and by network callbacks. Every callback posts
 * its work through runOnUiThread, so all reads and writes happen on the UI thread.
 */
public class SubmitPriceDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView type;
    private Button bt1, bt2, bt3, bt4;
    private CheckBox check_niming, check_shiming;
    private Button btn_ok, btn_ok2;
    /**
     * Selected sign number, sent as signNum. It stays empty until getsignNumList returns at least
     * one entry or a number button is tapped.
     */
    private String num = "";
    private TextView edittext, time_price;
    private ListView listview;
    private ImageView select_img;
    private TextView tetet;
    private LinearLayout ll_radio;
    /**
     * maxprice and dailiid are set by the getProxy callback only when it reports a nonzero
     * maxPrice, so zero means no proxy was recorded. btn_ok2 passes dailiid to cancelProxy.
     */
    private int maxprice = 0;
    private int dailiid = 0;
    private TextView paizihao;
    private String auctionId;
    private int specId;
    private int id;
    private String mytype;
    private TextView baozhengjinchongzhi;
    /**
     * Only compared with 1 in init.
     */
    private int index = 0;
    private String paimaiType;
    private List<String> moneylist = new ArrayList<>();
    /**
     * Tracks whether listview is visible. The edittext toggle, the select_img toggle and each
     * adapter row all read or clear this same flag.
     */
    private boolean isshow = false;
    private Handler handler;
    /**
     * Gates the refresh loop. It starts true so the ticks sent during construction reschedule
     * before show is ever called, and dismiss clears it so the loop stops at the next tick.
     */
    private boolean dialogisshow = true;
    private int anon = 2;//是否匿名 1：匿名，2：实名



    /**
     * type must contain "(" because init cuts the label there. Without it, indexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException from the constructor. All requests start
     * here, before the dialog is shown.
     */
    public SubmitPriceDialog(String auctionId, String type, String paimaiType, int specId, int id, Context context, int index) {
        super(context);
        this.context = context;
        this.auctionId = auctionId;
        this.specId = specId;
        this.id = id;
        this.mytype = type;
        this.index = index;
        this.paimaiType = paimaiType;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.submit_price_layout, null);
        type = view.findViewById(R.id.type);
        baozhengjinchongzhi = view.findViewById(R.id.baozhengjinchongzhi);
        // Keeps the text before the first "(" and appends a colon. For example, "Lot A(2)" becomes
        // "Lot A:".
        mytype = mytype.substring(0, mytype.indexOf("("));
        mytype = mytype + ":";
        type.setText(mytype);
        tetet = view.findViewById(R.id.tetet);
        ll_radio = view.findViewById(R.id.ll_radio);
        if (index == 1) {
            tetet.setVisibility(View.GONE);
            ll_radio.setVisibility(View.GONE);
        } else {
            tetet.setVisibility(View.GONE);
            ll_radio.setVisibility(View.GONE);
        }
        bt1 = view.findViewById(R.id.bt1);
        bt2 = view.findViewById(R.id.bt2);
        bt3 = view.findViewById(R.id.bt3);
        bt4 = view.findViewById(R.id.bt4);
        paizihao = view.findViewById(R.id.paizihao);
        check_niming = view.findViewById(R.id.check_niming);
        check_shiming = view.findViewById(R.id.check_shiming);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok2 = view.findViewById(R.id.btn_ok2);
        edittext = view.findViewById(R.id.edittext);
        listview = view.findViewById(R.id.listview);
        select_img = view.findViewById(R.id.select_img);
        time_price = view.findViewById(R.id.time_price);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        baozhengjinchongzhi.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_ok2.setOnClickListener(this);
        select_img.setOnClickListener(this);
        edittext.setOnClickListener(this);
        edittext.requestFocus();
        // These three requests run independently, and their callbacks may arrive in any order.
        // Each touches different views or fields, so order does not matter.
        getsignNumList();
        getProxyScale();
        getTimePrice();
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // the dialog must be built on a thread with a Looper, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    getTimePrice();
                    // Clearing pending ticks before scheduling the next one keeps at most one
                    // queued message, so extra sends of message 1 cannot speed up the polling.
                    removeMessages(1);
                    if (dialogisshow) {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        };
        // The first tick runs at once, so getTimePrice is called twice near startup: once directly
        // above and once here.
        handler.sendEmptyMessage(1);
        // The two checkboxes act as a radio pair. A click has already toggled the box when onClick
        // runs, so a click on the checked box unchecks it and this listener checks it again.
        check_shiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                anon = 2;
                check_niming.setChecked(false);
                if (!check_shiming.isChecked()) {
                    check_shiming.setChecked(true);
                }
            }
        });
        check_niming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                anon = 1;
                check_shiming.setChecked(false);
                if (!check_niming.isChecked()) {
                    check_niming.setChecked(true);
                }
            }
        });

    }

    @Override
    public void show() {
        // Only init sends message 1, so after a dismiss, showing the dialog again sets the flag
        // but does not restart the price loop by itself.
        super.show();
        dialogisshow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialogisshow = false;
    }

    /**
     * Fetches the current price for lot id. On code 0, the "data" string is formatted by
     * num2thousand and prefixed with "RMB ". Any other code, a parse failure or onError leaves the
     * previous text in place.
     */
    private void getTimePrice() {
        AuctionTimeDao.getTimePrice(id, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(rs.getData().toString());
                            int code = jo.getInt("code");
                            String data = jo.getString("data");
                            if (code == 0) {
                                time_price.setText("RMB " + StringUtils.num2thousand(data));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    /**
     * Makes two independent requests: the list of selectable prices and the user's existing proxy
     * bid.
     */
    private void getProxyScale() {
        AuctionTimeDao.getProxyScale(id, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(rs.getData().toString());
                            String data = jo.getString("data");
                            if (data != null) {
                                JSONArray ja = new JSONArray(data);
                                for (int i = 0; i < ja.length(); i++) {
                                    // Entries are appended to moneylist, not replacing it. The
                                    // adapter below receives this same list reference.
                                    moneylist.add(ja.get(i).toString());
                                }

                                listview.setAdapter(new listAdapter(context, moneylist));
                                // The first price is prefilled as the bid. With an empty array,
                                // ja.get(0) throws a JSONException, which the outer catch swallows
                                // after the adapter is already set.
                                edittext.setText(ja.get(0).toString());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result rs) {
            }
        });

        // Expects "data" to hold an object with maxPrice and id. A missing key throws inside the
        // inner try, leaving maxprice and dailiid unchanged.
        AuctionTimeDao.getProxy(id, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(rs.getData().toString());
                            String data = jo.getString("data");
                            if (data != null) {
                                try {
                                    JSONObject jjo = new JSONObject(data);
                                    int maxPrice = jjo.getInt("maxPrice");
                                    int did = jjo.getInt("id");
                                    if (maxPrice != 0) {
                                        maxprice = maxPrice;
                                        dailiid = did;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result rs) {

            }
        });
    }

    /**
     * Fills up to four sign-number buttons from the "data" array, preselects the first and sets
     * the label above them.
     */
    private void getsignNumList() {
        AuctionDao.getSignNumList(auctionId + "", new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(rs.getData().toString());
                            JSONArray ja = jo.getJSONArray("data");
                            // Buttons are filled only when the length is 1 through 4. Each branch
                            // rewrites every button up to that count.
                            if (ja.length() == 1) {
                                bt1.setText(ja.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                            }
                            if (ja.length() == 2) {
                                bt1.setText(ja.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(ja.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                            }
                            if (ja.length() == 3) {
                                bt1.setText(ja.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(ja.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(ja.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                            }
                            if (ja.length() == 4) {
                                bt1.setText(ja.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(ja.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(ja.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                                bt4.setText(ja.get(3).toString());
                                bt4.setVisibility(View.VISIBLE);
                            }
                            // Preselects the first number: num copies bt1's text, and bt1 gets the
                            // gold highlight. A tap later switches to the red highlight used by
                            // onClick.
                            if (ja.length() >= 1) {
                                paizihao.setText("设置您的牌号");
                                num = bt1.getText().toString();
                                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                bt1.setTextColor(Color.parseColor("#ffffff"));
                            }
                            // This overwrites the label set just above. A single number gets one
                            // wording, and every other length, including zero, gets the other.
                            if (ja.length() == 1) {
                                paizihao.setText("您的牌号");
                            } else {
                                paizihao.setText("设置您的牌号");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result rs) {

            }
        });


    }

    /**
     * Dispatches on the id of the clicked view. Each bt case updates num and the highlight, the ok
     * buttons send requests, and edittext and select_img share the list toggle.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.baozhengjinchongzhi:
                // Opens SubmitMarginActivity with issync false plus specId, auctionId and
                // paimaiType, then dismisses. The dismiss clears dialogisshow, which stops the
                // price loop.
                intent = new Intent(context, SubmitMarginActivity.class);
                intent.putExtra("issync", false);
                intent.putExtra("specId", specId);
                intent.putExtra("auctionId", auctionId);
                intent.putExtra("type", paimaiType);
                context.startActivity(intent);
                dismiss();

                break;
            case R.id.bt1:
                // setBackGround resets all four buttons before the tapped one is highlighted, so
                // only one button shows as selected.
                num = bt1.getText().toString();
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#BE0D23"));
                bt1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt2:
                num = bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#BE0D23"));
                bt2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt3:
                num = bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#BE0D23"));
                bt3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt4:
                num = bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#BE0D23"));
                bt4.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.btn_ok:
                // price is the raw edittext text, sent unparsed. signNum is empty if no sign
                // number ever loaded.
                Map<String, Object> map = new HashMap<>();
                map.put("lotId", id);
                map.put("signNum", num);
                map.put("anon", anon);
                map.put("price", edittext.getText().toString());
                AuctionTimeDao.auct(map, new UIHandler() {
                    @Override
                    public void onSuccess(final Result rs) throws Exception {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(rs.getData().toString());
                                    int code = jo.getInt("code");
                                    // On code 0 the dialog shows a toast and closes. Otherwise it
                                    // shows the server's "msg", and optString yields "" when that
                                    // key is absent.
                                    if (code == 0) {
                                        ((BaseActivity) context).showToast("操作成功");
                                        SubmitPriceDialog.this.dismiss();
                                    }else {
                                        ((BaseActivity) context).showToast(jo.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Result rs) {

                    }
                });
                break;
            case R.id.btn_ok2:
                // Cancels the proxy found by getProxy. The dialog stays open, and maxprice and
                // dailiid are cleared after success.
                AuctionDao.cancelProxy(dailiid, new UIHandler() {
                    @Override
                    public void onSuccess(final Result rs) throws Exception {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(rs.getData().toString());
                                    int code = jo.getInt("code");
                                    if (code == 0) {
                                        ((BaseActivity) context).showToast("取消成功");
                                        maxprice = 0;
                                        dailiid = 0;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Result rs) {

                    }
                });
                break;
            case R.id.edittext:
                // Same toggle as select_img. Both flip isshow, so either control can close a list
                // the other opened.
                if (!isshow) {
                    listview.setVisibility(View.VISIBLE);
                    isshow = true;
                } else {
                    listview.setVisibility(View.GONE);
                    isshow = false;
                }
                break;
            case R.id.select_img:
                if (!isshow) {
                    listview.setVisibility(View.VISIBLE);
                    isshow = true;
                } else {
                    listview.setVisibility(View.GONE);
                    isshow = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores the unselected colors on all four buttons. Callers apply the selected colors
     * afterwards.
     */
    private void setBackGround() {
        bt1.setBackgroundColor(Color.parseColor("#dedede"));
        bt2.setBackgroundColor(Color.parseColor("#dedede"));
        bt3.setBackgroundColor(Color.parseColor("#dedede"));
        bt4.setBackgroundColor(Color.parseColor("#dedede"));
        bt1.setTextColor(Color.parseColor("#333333"));
        bt2.setTextColor(Color.parseColor("#333333"));
        bt3.setTextColor(Color.parseColor("#333333"));
        bt4.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * The window content is replaced after show() because AlertDialog installs its own content
     * when it is first created. Setting the view earlier would be overwritten. The window then
     * gets a white background, full width and bottom gravity.
     */
    public void showdialog() {
        setCancelable(true);
        show();
        getWindow().setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);// 设置窗口大小
        getWindow().setGravity(Gravity.BOTTOM);// 设置窗口显示位置
    }


    /**
     * Renders each price string as a row. Tapping a row copies its value into edittext and closes
     * the list.
     */
    public class listAdapter extends BaseAdapter {
        List<String> list = new ArrayList<>();
        private Context context;

        public listAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        private class ViewHolder {
            private TextView money;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Standard view recycling: a new row is inflated once, and its ViewHolder is stored in
            // the tag for reuse.
            if (convertView == null) {
                // Inflation casts context to BaseActivity, so the adapter has the same requirement
                // as the dialog.
                convertView = View.inflate(((BaseActivity) context), R.layout.item_moeny_layout, null);
                vh = new ViewHolder();
                vh.money = convertView.findViewById(R.id.money);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            try {
                vh.money.setText(list.get(position));
                // The listener is reattached on every bind because it captures position. A
                // recycled row must point at its new item, not the one it first showed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        edittext.setText(list.get(position));
                        listview.setVisibility(View.GONE);
                        isshow = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
