/*
 * Screen where a bidder sets, changes or cancels a proxy maximum price (pre-bid) for one lot. On
 * creation it reads the lot, auction and spec ids from the intent and starts three requests: sign
 * numbers that fill up to four choice buttons, the user's existing proxy followed by the allowed
 * price steps for the picker list, and an HTML rule tip. Taps store the chosen sign number and
 * price in fields. The shared confirm dialog then submits an add/modify call or a cancel call,
 * chosen by the type field. Network callbacks post their view updates through runOnUiThread.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.network.bean.TipContentBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPrepareMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sign-number choice buttons; only as many as the server returns are made visible, and the
     * tapped one's text becomes num.
     */
    private Button bt1,bt2,bt3,bt4;
    private Button bt_confirm,bt_cancel,bt_confirm3;
    private TextView edittext;
    private TextView txt_rule,title_txt,price_txt;
    private TextView txt_title;
    private Button btn_ok;
    private Button btn_ok2;
    private TextView txt_content,txt_content3;
    /**
     * Inflated once in init and reused: dialog_view is the confirm dialog, dialog_view2 holds the
     * price list, dialog_view3 shows the server's result message.
     */
    private View dialog_view,dialog_view2,dialog_view3;
    private AlertDialog dialog,dialog3;
    private AlertDialog dialog2;
    /**
     * id is the lot id taken from the intent and used for every proxy request on this screen.
     */
    private int id,auctionId,specId;
    private String status;
    private int lotNum;
    /**
     * Sign number sent with the proxy; defaults to bt1's text once the sign list arrives, then
     * follows button taps.
     */
    private String num ="";
    private int price;
    /**
     * Current proxy maximum read from the server; 0 means the user has no proxy yet, which
     * switches the submit between adding and modifying.
     */
    private int maxprice = 0;
    private ImageView select_img;
    private ListView listview;
    /**
     * Price steps from the scale request, shared by reference with the list adapter so row clicks
     * read the same values.
     */
    private List<String> moneylist = new ArrayList<>();
    private boolean isshow = false;
    /**
     * Cleared when the scale request fails or returns no data; while false, tapping the price
     * field only shows a toast instead of opening the list.
     */
    private boolean islistshow = true;
    private int type;//1 设置代理 2 取消代理
    /**
     * Server id of the existing proxy, 0 when none; needed for modify and cancel and reset to 0
     * after a successful cancel.
     */
    private int dailiid = 0;
 private boolean data;
    /**
     * Views and dialogs must be wired in init before any request callback touches them, so init
     * runs straight after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_prepare_money_layout);
        init();
    }

    private void init(){
        setTitle(this,"");
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);
        bt3 = findViewById(R.id.bt3);
        bt4 = findViewById(R.id.bt4);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok2 = findViewById(R.id.btn_ok2);
        edittext = findViewById(R.id.edittext);
        select_img = findViewById(R.id.select_img);
        txt_rule = findViewById(R.id.txt_rule);
        txt_title = findViewById(R.id.txt_title);

        // The price-list dialog is created here but only gets its content on first tap, because
        // setContentView is applied after show().
        dialog2 = new AlertDialog.Builder(this).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.money_list_dialog2,null);
        listview = dialog_view2.findViewById(R.id.listview);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_ok2.setOnClickListener(this);
        select_img.setOnClickListener(this);
        edittext.setOnClickListener(this);

        dialog = new AlertDialog.Builder(this).create();
        dialog_view = getLayoutInflater().inflate(R.layout.dialog_money,null);

        bt_cancel = dialog_view.findViewById(R.id.bt_cancel);
        bt_confirm = dialog_view.findViewById(R.id.bt_confirm);
        txt_content = dialog_view.findViewById(R.id.txt_content);
        title_txt = dialog_view.findViewById(R.id.title_txt);
        price_txt = dialog_view.findViewById(R.id.price_txt);
        // The confirm dialog's heading comes from the caller's title_txt extra rather than a fixed
        // string.
        title_txt.setText(getIntent().getStringExtra("title_txt"));
        bt_cancel.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);

        dialog3 = new AlertDialog.Builder(this).create();
        dialog_view3 = getLayoutInflater().inflate(R.layout.dialog_money2,null);

        bt_confirm3 = dialog_view3.findViewById(R.id.bt_confirm3);
        txt_content3 = dialog_view3.findViewById(R.id.txt_content3);

        bt_confirm3.setOnClickListener(this);

        // lotid, auctionId and specId must arrive as numeric strings, because Integer.valueOf
        // throws on null or non-digits; lotNum is an int extra defaulting to 0.
        Intent intent = getIntent();
        id = Integer.valueOf(intent.getStringExtra("lotid")) ;
        auctionId = Integer.valueOf(intent.getStringExtra("auctionId"));
        specId = Integer.valueOf(intent.getStringExtra("specId"));
        status = intent.getStringExtra("status");
        lotNum = intent.getIntExtra("lotNum",0);
        // The three requests run independently, so their callbacks can land in any order.
        getsignNumList();
        getProxyScale();
        getContentTipHttpTask("SZYCJ");
    }

    /**
     * Two chained requests: first reads the user's existing proxy for this lot, then requests the
     * allowed price steps using that maximum (0 if none), so the scale request only starts after
     * the proxy answer.
     */
    private void getProxyScale(){
        AuctionDao.getProxy(id, new UIHandler() {
            @Override
            public void onSuccess(final Result result) throws Exception {
                // Parsing the outer envelope happens outside the try, so a malformed response
                // escapes onSuccess here before the scale request below is made.
                String data = new JSONObject(result.getData().toString()).getString("data");
                if(data != null){
                    try {
                        JSONObject object = new JSONObject(data);
                        int maxPrice = object.getInt("maxPrice");
                        int proxyId = object.getInt("id");
                        // A maxPrice of 0 is treated as no proxy: fields stay at 0 and the labels
                        // keep their add-mode text.
                        if(maxPrice != 0){
                            maxprice = maxPrice;
                            dailiid = proxyId;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txt_title.setText("您当前预出价价格：");
                                    btn_ok.setText("修改预出价价格");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after a success of the first request whether or not a proxy was found; on a
                // failure of the first request no price list is ever loaded.
                AuctionDao.getProxyScale(maxprice, SetPrepareMoneyActivity.this.id, new UIHandler() {
                    @Override
                    public void onSuccess(final Result result2) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(result2.getData().toString());
                                    int code = jsonObject.getInt("code");
                                    String data = jsonObject.getString("data");
                                    // Any non-zero code marks the list as unavailable and shows
                                    // the server's message; later taps on the price field then
                                    // give the insufficient-deposit toast.
                                    if(code == 0){
                                        if(data != null){
                                            islistshow = true;
                                            final JSONArray array = new JSONArray(data);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The list is rebuilt from scratch so a repeat call
                                                    // after a submit does not append duplicates.
                                                    moneylist.clear();
                                                    for (int i=0;i < array.length();i++){
                                                        try {
                                                            moneylist.add(array.get(i).toString());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    try {
                                                        // An existing proxy price takes precedence over the
                                                        // first step as the preselected value; for example
                                                        // maxprice 5000 shows the formatted 5000 even if the
                                                        // first step is lower.
                                                        if(maxprice != 0){
                                                            edittext.setText(StringUtils.num2thousand(""+maxprice));
                                                        }else {
                                                            // With an empty array get(0) throws, the catch
                                                            // swallows it and the field keeps its previous text.
                                                            edittext.setText(StringUtils.num2thousand(array.get(0).toString()));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // A fresh adapter is set on each load instead of
                                                    // notifying the old one.
                                                    listview.setAdapter(new listAdapter(SetPrepareMoneyActivity.this,moneylist));
                                                }
                                            });
                                        }else {
                                            islistshow = false;
                                        }
                                    }else {
                                        islistshow = false;
                                        showToast(jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Result result) {

                    }
                });
            }

            @Override
            public void onError(Result result) {

            }
        });

    }

    /**
     * Loads the sign numbers for this auction into bt1 to bt4 and preselects the first one.
     */
    private void getsignNumList(){
        AuctionDao.getSignNumList(""+auctionId, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                final JSONObject jsonObject = new JSONObject(result.getData().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int code = jsonObject.getInt("code");
                            if(code == 0){
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Each length from 1 to 4 shows exactly that many buttons in
                                // order; with more than four entries none of these branches fills
                                // a button.
                                if(data.length() == 1){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(data.get(0).toString());
                                }
                                if(data.length() == 2){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(data.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                }
                                if(data.length() == 3){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(data.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                    bt3.setText(data.get(2).toString());
                                }
                                if(data.length() == 4){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(data.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                    bt3.setText(data.get(2).toString());
                                    bt4.setVisibility(View.VISIBLE);
                                    bt4.setText(data.get(3).toString());
                                }
                                // Preselects bt1 so num is never left empty when at least one sign
                                // number exists; with more than four entries num still takes bt1's
                                // current text.
                                if(data.length() > 0){
                                    num = bt1.getText().toString();
                                    bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                    bt1.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }else {
                                showToast(jsonObject.getString("msg"));
                                Log.e("myy",jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Single click handler for the screen's buttons, the price field and the three dialogs'
     * buttons, dispatched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt1:
                num = bt1.getText().toString();
                // All buttons are reset before the chosen one is highlighted; reversing the order
                // would wipe the highlight just applied.
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                bt1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt2:
                num = bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#A57A43"));
                bt2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt3:
                num = bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#A57A43"));
                bt3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt4:
                num = bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#A57A43"));
                bt4.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.btn_ok:

                // The field shows a comma-grouped number, so commas are stripped before comparing;
                // e.g. maxprice 5000 and text "5,000" become "5000" equal to "5000", so
                // resubmitting the unchanged price is refused.
                if(maxprice > 0 && String.valueOf(maxprice).equals(edittext.getText().toString().replaceAll(",",""))){
                    showToast("请先修改您当前的委托价");
                }else {
                    // type tells the shared confirm button which request to send.
                    type = 1;
                    txt_content.setText("是否确认提交预出价");
                    price_txt.setText("预出价：RMB "+StringUtils.num2thousand(edittext.getText().toString()));
                    dialog.show();
                    // setContentView follows show() because AlertDialog installs its default
                    // content when first shown, which would replace a layout set earlier.
                    dialog.setContentView(dialog_view);
                }
                break;
            case R.id.btn_ok2:
                // A null or empty status lets the cancel go ahead; any non-empty status other than
                // "1" blocks it with a toast.
                if(!TextUtils.isEmpty(status)){
                    if(!status.equals("1")){
                        showToast("拍品开拍后，不可取消网络委托");
                        return;
                    }
                }
                type = 2;
                dialog.show();
                dialog.setContentView(dialog_view);
                txt_content.setText("是否确认取消委托");
                break;
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.txt_rule:
                Intent intent = new Intent(SetPrepareMoneyActivity.this,WebViewActivity.class);
                intent.putExtra("url", UrlUtils.online + "/#/bidRule");
                intent.putExtra("title","网络委托规则");
                intent.putExtra("isrule",true);
                startActivity(intent);
                break;
            case R.id.bt_confirm3:
                dialog3.dismiss();
                // dialogData is the data string of the last successful addProxy; "1" reloads the
                // proxy and price list and stays on screen, anything else closes the screen.
                if(dialogData.equals("1")){
                    getProxyScale();
                }else {
                    finish();
                }
                break;
            case R.id.bt_confirm:
                dialog.dismiss();
                if(type == 1){
                    showLoading();
                    Map<String,Object> params = new HashMap<>();
                    // Only a modify sends the previous price and proxy id; a first-time add omits
                    // both so the server can tell the cases apart.
                    if(maxprice != 0){
                        params.put("lastPrice",maxprice);
                        params.put("id",dailiid);
                    }
                    // If the field still holds the placeholder text no price was chosen, and an
                    // empty maxPrice is sent instead of the placeholder.
                    if(edittext.getText().toString().equals("请选择委托价格")){
                        params.put("maxPrice","");
                    }else {
                        params.put("maxPrice",edittext.getText().toString().replaceAll(",",""));
                    }
                    params.put("proxyState",1);//代拍
                    params.put("lotId",id);
                    params.put("signNum",num);
                    params.put("specId",specId);
                    params.put("lotNum", lotNum);
                    // Requires a logged-in user; the user id is read from LoginManager at submit
                    // time.
                    params.put("userId", LoginManager.getInstance().getUserEntity().getUser_info().getId());
                    params.put("auctionId",auctionId);
                    AuctionDao.addProxy(params, new UIHandler() {
                        @Override
                        public void onError(Result result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoading();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final Result result) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        cancelLoading();
                                        JSONObject object = new JSONObject(result.getData().toString());
                                        // On success the result dialog shows the server message
                                        // and remembers data for the follow-up decision in the
                                        // bt_confirm3 case.
                                        if(object.getInt("code")==0){
                                            dialogData = object.getString("data");
                                            txt_content3.setText(object.getString("msg"));
                                            dialog3.show();
                                            dialog3.setContentView(dialog_view3);
                                        }else {
                                            showToast(object.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }else if(type == 2){
                    // Cancelling needs a known proxy id, so this stays blocked until a proxy was
                    // loaded or after a cancel has reset the id.
                    if(dailiid == 0){
                        showToast("请先设置委托");
                        return;
                    }
                    showLoading();
                    AuctionDao.cancelProxy(dailiid, new UIHandler() {
                        @Override
                        public void onError(Result result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoading();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final Result result) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        cancelLoading();
                                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                                        if(jsonObject.getInt("code") == 0){
                                            // Clearing both fields returns the screen to add mode,
                                            // so the next submit sends no lastPrice or id.
                                            dailiid = 0;
                                            maxprice = 0;
                                            showToast("取消成功");
                                        }else {
                                            showToast(jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }

        break;
        // The price field and the arrow image both open the same price list, styled as a
        // full-width white panel anchored to the bottom of the window.
        case R.id.edittext:
            //弹出框

                if(!islistshow){
                    showToast("保证金余额不足");
                    return;
                }
                dialog2.show();
                dialog2.setContentView(dialog_view2);
                // Window styling is applied after show(), once the dialog's window is set up.
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setGravity(Gravity.BOTTOM);

                break;
            case R.id.select_img:
                //弹出框

                if(!islistshow){
                    showToast("保证金余额不足");
                    return;
                }
                dialog2.show();
                dialog2.setContentView(dialog_view2);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog2.getWindow().setGravity(Gravity.BOTTOM);

                break;
              }
    }

    /**
     * Set from addProxy's data string; read only when the result dialog's button is pressed, which
     * can only happen after a successful submit.
     */
    String dialogData;
    CountDownTimer countDownTimer;
    /**
     * Calls finish once after one second; onTick does nothing because the interval equals the
     * total time, so there is no intermediate tick.
     */
    private void timeFinish(){
        countDownTimer = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    /**
     * Resets the background and text color of all four sign-number buttons before one is highlighted.
     */
    private void setBackGround(){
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
     * Fetches a text tip by code and renders its HTML into the rule text; the request is bound to
     * the lifecycle of whichever activity is on top when it is made.
     */
    private  void getContentTipHttpTask(String code) {
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        return "/customer/textTips/getAppTip/" + code;
                    }
                })
                .request(new OnHttpListener<HttpData<TipContentBean>>() {

                    @Override
                    public void onSucceed(HttpData<TipContentBean> result) {
                        // The tip content is HTML, so Html.fromHtml turns its markup into styled
                        // text instead of showing raw tags.
                        txt_rule.setText(Html.fromHtml(result.getData().getTipContent()));
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Inner class so row clicks can write directly to the activity's price field and dismiss its
     * list dialog.
     */
    public class listAdapter extends BaseAdapter{
        List<String> list = new ArrayList<>();
        private Context context;

        public listAdapter(Context context,List<String> list){
            this.context = context;
            // Keeps the passed list itself, so the activity's moneylist and this adapter see the
            // same entries.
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
            return position;
        }

        /**
         * Reuses recycled rows through a ViewHolder kept in the view tag; the click listener is
         * re-attached on every bind so a recycled row writes its current position's price, not the
         * one it first showed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = View.inflate((BaseActivity)context, R.layout.item_moeny_layout,null);
                viewHolder = new ViewHolder();
                viewHolder.money =  convertView.findViewById(R.id.money);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                viewHolder.money.setText(list.get(position));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The raw step is formatted with thousands separators for display; the
                        // submit step removes the commas again before sending.
                        edittext.setText(StringUtils.num2thousand(list.get(position)));
                        dialog2.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class ViewHolder{
            private TextView money;
        }
    }
}
