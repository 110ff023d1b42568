/*
 * Lets a user set, change or cancel a proxy bid on one auction lot. init reads the lot, auction
 * and spec ids, the status and the lot number from the launching intent, builds three dialogs,
 * then fires three independent requests: the user's sign numbers fill up to four buttons, the
 * existing proxy plus its allowed price ladder fill the price field and a bottom picker, and a tip
 * text fills the rule label. The fields num, maxprice, dailiid and the price field's text carry
 * those results into onClick. There, status guards open a shared confirm dialog whose action,
 * chosen by type, posts an add or cancel request and closes the screen on success.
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
import android.view.WindowManager;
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

public class SetAgentMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sign-number buttons; they stay as laid out until getsignNumList reveals one per returned
     * entry, up to four.
     */
    private Button bt1,bt2,bt3,bt4;
    private Button btn_ok,btn_ok2;
    private TextView edittext,txt_rule,txt_title;
    private TextView title_txt,txt_content,txt_content3,price_txt;
    private Button bt_cancel,bt_confirm,bt_cancel3,bt_confirm3;
    /**
     * dialog is the add/cancel confirmation, with one layout shared by both actions and type
     * deciding which runs; dialog2 is the bottom price picker; dialog3 is the one-button error
     * notice, whose button dialogData controls.
     */
    private AlertDialog dialog,dialog2,dialog3;
    private View dialog_view,dialog_view2,dialog_view3;
    private ListView listview;
    private ImageView select_img;
    private int auctionId;
    /**
     * Sign number sent as signNum with a new proxy; empty until getsignNumList preselects the
     * first entry or a sign button is tapped.
     */
    private String num="";
    private String status;
    /**
     * maxprice and dailiid stay 0 until getProxyScale finds a proxy with a nonzero maxPrice.
     * Nonzero maxprice adds a changed-price check and sends lastPrice/id with the add request;
     * nonzero dailiid is what cancelling needs. type is 1 for add and 2 for cancel, set just
     * before dialog opens.
     */
    private int id,price,specId,type,maxprice=0,dailiid=0,lotNum;
    private boolean data;
    /**
     * Set only by the two error paths: "1" makes dialog3's button retry getProxyScale, "0" makes
     * it close the screen.
     */
    String dialogData;
    /**
     * Allowed proxy prices as raw strings from the server; listAdapter holds this same list, so
     * clearing and refilling it changes what the picker shows.
     */
    private List<String> moneylist = new ArrayList<>();
    private boolean isshow = false;
    /**
     * Becomes false when the price ladder request returns a nonzero code or fails, after which
     * tapping the price field only shows a toast.
     */
    private boolean islistshow = true;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_agent_money_layout);
        init();
    }

    /**
     * Views and dialogs are all built before the three requests at the end, because the request
     * callbacks write into them.
     */
    private void init() {

        setTitle(this,"");
        bt1 = (Button) findViewById(R.id.bt1);
        bt2 = (Button) findViewById(R.id.bt2);
        bt3 = (Button) findViewById(R.id.bt3);
        bt4 = (Button) findViewById(R.id.bt4);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok2 = (Button) findViewById(R.id.btn_ok2);
        edittext = (TextView) findViewById(R.id.edittext);
        select_img = (ImageView) findViewById(R.id.select_img);
        txt_rule = (TextView) findViewById(R.id.txt_rule);
        txt_title = (TextView) findViewById(R.id.txt_title);
        // The picker dialog is created up front; its list view gets an adapter only once the price
        // ladder arrives.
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
        dialog_view = getLayoutInflater().inflate(R.layout.dialog_money, null);
        bt_cancel = dialog_view.findViewById(R.id.bt_cancel);
        bt_confirm = dialog_view.findViewById(R.id.bt_confirm);
        txt_content = dialog_view.findViewById(R.id.txt_content);
        title_txt = dialog_view.findViewById(R.id.title_txt);
        price_txt = dialog_view.findViewById(R.id.price_txt);
        // The shared confirm layout hides its title and price lines, so only the question text set
        // in onClick shows.
        price_txt.setVisibility(View.GONE);
        title_txt.setVisibility(View.GONE);
        txt_content.setTextColor(getResources().getColor(R.color.black));
        bt_cancel.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);


        dialog3 = new AlertDialog.Builder(this).create();
        dialog_view3 = getLayoutInflater().inflate(R.layout.dialog_money2, null);
        bt_confirm3 = dialog_view3.findViewById(R.id.bt_confirm3);
        txt_content3 = dialog_view3.findViewById(R.id.txt_content3);
        bt_confirm3.setOnClickListener(this);

        Intent intent = getIntent();
        // Integer.valueOf throws if an extra is missing or not numeric. "lotid" and "specId" come
        // as numeric strings (lot screen) or ints (live room); lotNum falls back to 0.
        id = Integer.valueOf(String.valueOf(intent.getExtras().get("lotid")));
        auctionId = Integer.valueOf(intent.getStringExtra("auctionId"));
        specId = Integer.valueOf(String.valueOf(intent.getExtras().get("specId")));
        status = intent.getStringExtra("status");
        lotNum = intent.getIntExtra("lotNum",0);

        // The three requests have no ordering between them; each callback updates only its own
        // views and fields.
        getsignNumList();
        getProxyScale();
        getContentTipHttpTask("SZWLWT");
    }

    /**
     * Two chained requests: the first loads the user's current proxy for this lot, the second asks
     * for the price ladder given maxprice. The ladder then fills moneylist, the picker adapter and
     * the price field. Runs again each time dialog3's retry button is pressed after a failure
     * here.
     */
    private void getProxyScale() {
        AuctionDao.getProxy(id, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                String data = new JSONObject(result.getData().toString()).getString("data");
                if (data != null){
                    // If the proxy object can't be parsed, the catch leaves maxprice and dailiid
                    // as they were and the ladder request below still runs.
                    try {
                        JSONObject object = new JSONObject(data);
                        int originalPrice = object.getInt("maxPrice");
                        int id = object.getInt("id");
                        // A zero maxPrice counts as no proxy: the fields stay 0 and the set button
                        // stays visible. A nonzero one records the price and proxy id, changes the
                        // heading and hides btn_ok.
                        if (originalPrice != 0){
                            maxprice = originalPrice;
                            dailiid = id;
                            SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txt_title.setText("您当前委托价格");
                                    btn_ok.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The id passed here is the lot id field, not the proxy id parsed above, because
                // that local lives only inside the try block. maxprice is 0 here when no proxy
                // exists.
                AuctionDao.getProxyScale(maxprice,id, new UIHandler() {
                    @Override
                    public void onSuccess(Result rs) throws Exception {
                        SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject(rs.getData().toString());
                                    int code = json.getInt("code");
                                    String list = json.getString("data");
                                    if (code == 0){
                                        if (list != null){
                                            islistshow  = true;
                                            JSONArray array = new JSONArray(list);
                                            // This callback already runs on the UI thread, so
                                            // runOnUiThread executes the nested runnable at once;
                                            // list and field updates therefore happen together
                                            // with the flag change above.
                                            SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    moneylist.clear();
                                                    for (int i = 0;i < array.length();i++){

                                                        try {
                                                            moneylist.add(array.get(i).toString());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    // The field shows the existing proxy price if there
                                                    // is one, otherwise the first ladder entry,
                                                    // formatted by num2thousand. Later reads strip
                                                    // commas before comparing or sending. An empty
                                                    // ladder makes array.get(0) throw JSONException,
                                                    // which is caught and leaves the field unchanged.
                                                    try {
                                                        if (maxprice != 0){
                                                            edittext.setText(StringUtils.num2thousand(""+maxprice));
                                                        }else {
                                                            edittext.setText(StringUtils.num2thousand(""+array.get(0).toString()));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // A fresh adapter is set on every reload, for
                                                    // example after a retry from dialog3.
                                                    listview.setAdapter(new listAdapter(SetAgentMoneyActivity.this,moneylist));
                                                }
                                            });
                                        }else {
                                            islistshow = false;
                                        }
                                    }else {
                                        // A nonzero code shows the server's msg and blocks the
                                        // picker through islistshow.
                                        islistshow = false;
                                        showToast(json.optString("msg"));
                                    }
                                }  catch (JSONException e) {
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
                SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        islistshow = false;
                        dialogData = "1";
                        dialog3.show();
                        // show() comes before setContentView here and at every other dialog, so
                        // the custom layout replaces the content of the already-created dialog
                        // window.
                        dialog3.setContentView(dialog_view3);
                        txt_content3.setText("获取委托信息失败，请重试");
                    }
                });
            }
        });

    }

    /**
     * Loads the user's sign numbers for this auction, reveals one button per number and preselects
     * the first so num is never empty when the list is nonempty.
     */
    private void getsignNumList() {
        AuctionDao.getSignNumList(auctionId+"", new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {

                JSONObject jsonObject = new JSONObject(result.getData().toString());

                SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (jsonObject.getInt("code") == 0){
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Each length check reveals exactly that many buttons in order; an
                                // empty array or one with more than four entries matches no branch
                                // and reveals none.
                                if (array.length() == 1){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(array.get(0).toString());
                                }
                                if (array.length() == 2){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(array.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(array.get(1).toString());
                                }
                                if (array.length() == 3){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(array.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(array.get(1).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                    bt3.setText(array.get(2).toString());
                                }
                                if (array.length() == 4){
                                    bt1.setVisibility(View.VISIBLE);
                                    bt1.setText(array.get(0).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt2.setText(array.get(1).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                    bt3.setText(array.get(2).toString());
                                    bt4.setVisibility(View.VISIBLE);
                                    bt4.setText(array.get(3).toString());
                                }

                                // Any nonempty reply highlights bt1 and copies its text into num.
                                // For example a reply of two numbers shows bt1 and bt2 and leaves
                                // num equal to the first.
                                if (array.length() > 0){
                                    num = bt1.getText().toString();
                                    bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                    bt1.setTextColor(Color.parseColor("#ffffff"));
                                }

                            }else {
                                // A nonzero code surfaces the server's msg as a toast and leaves
                                // num as it was.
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
                SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dialogData "0" makes dialog3's button close the screen, since no sign
                        // number could be loaded.
                        dialogData = "0";
                        dialog3.show();
                        dialog3.setContentView(dialog_view3);
                        txt_content3.setText("获取号牌失败，请稍后重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt1:
                // Each sign button stores its text in num, then setBackGround resets all four
                // before the tapped one is highlighted, so one button at most looks selected.
                num = bt1.getText().toString();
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
                // Adding is refused unless status is "1"; a missing or empty status skips this
                // check entirely.
                if(!TextUtils.isEmpty(status)){
                    if (!status.equals("1")){
                        showToast("拍品开拍后，不可进行网络委托");
                        return;
                    }
                }
                // With an existing proxy, the field text minus commas must differ from maxprice.
                // For example maxprice 5000 with field "5,000" is rejected and no dialog opens.
                if(maxprice>0){
                    if(String.valueOf(maxprice).equals(edittext.getText().toString().replaceAll(",", ""))){
                        showToast("请先修改您当前的委托价");
                        return;
                    }
                }
                // type tells bt_confirm which action to run once the user confirms.
                type = 1;
                dialog.show();
                dialog.setContentView(dialog_view);
                txt_content.setText("是否确认设置委托");
                break;

            case R.id.btn_ok2:
                // Same status rule as adding: cancelling needs status "1" or no status at all.
                if(!TextUtils.isEmpty(status)){
                    if (dailiid == 0) {
                        showToast("请先设置委托");
                    }
                    if (!status.equals("1")){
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

            case R.id.bt_confirm:
                // The dialog is dismissed first in both branches; the loading indicator then
                // covers the request.
                dialog.dismiss();
                if (type == 1){  // 添加
                    showLoading();
                    Map<String,Object> map = new HashMap<>();
                    // Changing an existing proxy sends the previous price and the proxy id
                    // together with the new maxPrice.
                    if(maxprice!=0){
                        map.put("lastPrice",maxprice);
                        map.put("id",dailiid);
                    }
                    // When the field still shows its placeholder text, maxPrice is sent empty
                    // instead of the placeholder.
                    if(edittext.getText().toString().equals("请选择委托价格")){
                        map.put("maxPrice","");
                    }else {
                        map.put("maxPrice",edittext.getText().toString().replaceAll(",",""));
                    }
                    map.put("lotId",id);
                    map.put("signNum",num);
                    map.put("specId",specId);
                    map.put("proxyState",0);
                    map.put("lotNum",lotNum);
                    map.put("userId",LoginManager.getInstance().getUserEntity().getUser_info().getId());
                    map.put("auctionId",auctionId);
                    AuctionDao.addProxy(map, new UIHandler() {
                        @Override
                        public void onSuccess(Result rs) throws Exception {
                            SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        cancelLoading();
                                        JSONObject object = new JSONObject(rs.getData().toString());
                                        // Codes 0 and 2 both show the server's msg and close the
                                        // screen; any other code only shows msg and keeps the
                                        // screen open for another try.
                                        if(object.getInt("code")==0){
                                            showToast(object.getString("msg"));
                                            txt_title.setText("您当前委托价格");
                                            finish();
                                        }else if(object.getInt("code")==2){
                                            showToast(object.getString("msg"));
                                            finish();
                                        }else{
                                            showToast(object.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }

                        @Override
                        public void onError(Result result) {
                            SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoading();
                                }
                            });
                        }
                    });
                }
                else if (type == 2){  // 取消
                    // The cancel request is sent only when a proxy id was loaded; otherwise the
                    // user just gets a toast.
                    if (dailiid == 0) {
                        showToast("请先设置委托");
                    }
                    else {
                        showLoading();
                        AuctionDao.cancelProxy(dailiid, new UIHandler() {
                            @Override
                            public void onSuccess(Result rs) throws Exception {
                                SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            cancelLoading();
                                            JSONObject object = new JSONObject(rs.getData().toString());
                                            // Successful cancel closes the screen; other codes
                                            // show the server's msg and keep it open.
                                            if(object.getInt("code")==0){
                                                showToast("取消成功");
                                                finish();
                                            }else{
                                                showToast(object.getString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onError(Result result) {
                                SetAgentMoneyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoading();
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.bt_confirm3:
                // Whichever request last failed set dialogData, which decides between retrying the
                // proxy lookup and closing.
                dialog3.dismiss();
                if (dialogData.equals("1")){
                    getProxyScale();
                }else {
                    finish();
                }
                break;
            case R.id.edittext:
            case R.id.select_img:
                // Without a loaded price ladder the picker is not opened; a toast is shown
                // instead.
                if (!islistshow){
                    showToast("保证金余额不足");
                    return;
                }
                dialog2.show();
                dialog2.setContentView(dialog_view2);
                //　设置宽高
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog2.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog2.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.txt_rule:
                // Opens the bidding rule page in WebViewActivity, built from UrlUtils.online plus
                // a fragment route, with the isrule flag set.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", UrlUtils.online + "/#/bidRule");
                intent.putExtra("title", "网络委托规则");
                intent.putExtra("isrule", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    private void timeFinish() {
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Puts all four sign buttons in the unselected colours; callers highlight the chosen one right
     * after.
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
     * Fetches a tip text by key, appending the key to the request path, and renders it into
     * txt_rule. The request is bound to the lifecycle of whatever activity ActivityUtils reports
     * as topmost, which is this one when called from init. A failed request leaves the label
     * unchanged.
     */
    private void getContentTipHttpTask(String  name) {
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        return "/customer/textTips/getAppTip/" + name;
                    }
                }).request(new OnHttpListener<HttpData<TipContentBean>>() {
            @Override
            public void onSucceed(HttpData<TipContentBean> result) {
                TipContentBean data = result.getData();
                // Html.fromHtml turns the markup in the tip content into styled text.
                txt_rule.setText(Html.fromHtml(data.getTipContent()));
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Backs the price picker with the shared moneylist. Each row shows the raw price string;
     * tapping a row writes the num2thousand-formatted value into the price field and closes
     * dialog2. As an inner class it reaches the activity's views directly.
     */
    public class listAdapter extends BaseAdapter {
        private Context context;
        List<String> list = new ArrayList<>();

        public listAdapter(Context context,List<String> list) {
            this.context = context;
            // Keeps the caller's list reference, so later changes to moneylist show up here.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate((BaseActivity) context, R.layout.item_moeny_layout, null);
                holder = new ViewHolder();
                holder.money = view.findViewById(R.id.money);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                holder.money.setText(list.get(position));
                // The click listener is set on every bind so it captures the row's current
                // position rather than the one it was first created for.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edittext.setText(StringUtils.num2thousand(""+list.get(position)));
                        dialog2.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Caches the row's price label for reuse across recycling.
         */
        private class ViewHolder {
            private TextView money;
        }
    }


}
