/*
 * A live-auction screen that runs in one of two modes, picked by whether the launching intent
 * carries a signNo extra. With a signNo it is a bidding screen: a one-second poll calls initData,
 * whose response goes through refreshUi to redraw the lot, the bid history and the state of the
 * bid, half-bid and ladder buttons. Without one it is a viewing screen: the poll calls initData2,
 * which only redraws the lot fields. Bids go out through initDataPushPrice after a balance check
 * against remainAmount, which getNewNumber refreshes. Video plays through a bound VideoService
 * once both the binding and the live configuration have arrived.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.VideoService;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.auction.Adapter.MyPriceAdapther;
import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.AuctionTimeDao;
import com.example.auction.entity.BroadCastRightListEntity;
import com.example.auction.entity.DealEntity;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.entity.PriceEntity;
import com.example.auction.entity.PriceHalfEntity;
import com.example.auction.entity.PriceMessageEntity;
import com.example.auction.entity.ZBEntity;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.popup.ContentConfirmPopup;
import com.example.auction.utils.ClickHelper;
import com.example.auction.utils.CommonUtil;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.RongLoginUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.example.auction.utils.httputils.Result;
import com.example.network.bean.LiveConfigBean;
import com.example.network.bean.TipContentBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the bid, half-bid, add, reduce, drawer and
 * number-dialog buttons; onClick dispatches on the view id.
 */
public class BroadCatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout line_test;
    private LinearLayout daipai;
    private View view;
    private TextView title_name, Lot_name, cehua, baozhengjin;
    /**
     * These views are static, so they are shared by every instance of this activity. onDestroy
     * clears them only while they still refer to this instance's views.
     */
    public static ImageView start_live, start_live2;
    private RecyclerView mPrice_rcl;
    private List<Integer> mListAddPrice;
    private MyPriceAdapther mPriceAdapther;
    private ZBEntity mZBEntity;
    private TextView mTitle_action, title_action2, mAbout_money, mNow_money;
    private TextView tvNormalTip;
    private ImageButton fanhui_img;
    /**
     * Both flags are read from intent extras in initView, which runs before onCreate tests islive.
     */
    private boolean islot = false;
    private boolean islive = false;
    private TextView mTv_now_money, mTv_number, mGo_pay;
    private TextView mTv_acting, mTv_acting_prent, mTv_acting_price;
    private RelativeLayout.LayoutParams rl, rl2, lp;
    private String mSpecNum;
    private PriceEntity mPriceEntity;
    /**
     * Static like the start buttons; initView sets its text from the "title" extra when one is
     * present.
     */
    public static TextView auction_title;
    private DealEntity mDealEntity;
    /**
     * Read from the "auctionId" int extra, defaulting to 0. It goes into the bid body, the
     * deposit-limit query and the sign-number calls, always converted to text.
     */
    private int auctionId;
    /**
     * Read from the "specId" extra, defaulting to 0. It is the path or query key for lot info, the
     * price scale, the census and the right-hand lot list.
     */
    private int specId;
    private ImageView mImage_action, mImage_next, mLock, mPrice_reduce, mAdd;
    private int i = 0;
    private Button bt_off, bt_bkj, bt_cj;
    private List<ZBEntity.DataBean.LotAuctMsgListBean> lotAuctMsgList;
    private int mMMastPrice;
    /**
     * bkj holds the half price from the latest poll. jycj holds the amount the 出价 button will
     * send: refreshUi resets it to the next price whenever that price changes, and the add and
     * reduce buttons step it along data2.
     */
    private int bkj, jycj;
    private RelativeLayout ll_price, rel_fenliu, rel, rl_sp;
    private PriceHalfEntity mPriceHalfEntity;
    private PriceMessageEntity mPriceMessageEntity;
    private DrawerLayout drawerlayout;
    private RelativeLayout relativeLayout;
    private LinearLayout ll_txt, ll_search_type, linear_name;
    PullToRefreshListView search_pulltorefresh;
    auctionAdapter adapter;
    /**
     * These are paging cursors that the right-list response returns and the next request sends
     * back. Opening the drawer resets them to -1 with an empty tag so the list is asked for
     * afresh.
     */
    int big = -1;
    int small = -1;
    String tag = "";
    /**
     * Backing data for auctionAdapter, which reads this field on every call. Each response
     * replaces the list object instead of appending to it.
     */
    private List<BroadCastRightListEntity.RecordsBean> list = new ArrayList<>();
    private String TAG = "BroadCatActivity";
    Timer timer = new Timer();
    int num = 0;
    /**
     * isjia and isjian mirror whether the add and reduce buttons are enabled. jiaState and
     * jianState keep those values across a lock and unlock so that locking can restore them.
     */
    private boolean isjia, isjian, jiaState, jianState;
    /**
     * A value of 0 means no next price has been seen yet. jjfw starts the ladder at the scale
     * entry equal to this value.
     */
    private int cjs = 0;//储存出价的初始值
    private boolean change = false;//所出价是否改变的标志
    /**
     * The sign number currently highlighted in the number dialog; the confirm button sends it. It
     * stays empty until a number is listed or tapped.
     */
    private String signnum = "";
//      auction 组件相关-----start---
    //获取视频追踪服务
    private VideoService mVideoService;
    // 服务连接对象
    ServiceConnection mServiceConnectin;
    // 配置对象
    private LiveConfigBean liveConfigBean;
    // 耳机广播
    HeadsetReceiver headsetReceiver;
    //     auction 组件相关-----end---
    private AlertDialog dialog2;
    /**
     * The highest proxy price this user has on the current lot, set by getMaxEntrust, or 0 when
     * the user has none.
     */
    private int maxEntrust;
    /**
     * A latch that lets refreshUi call getNewNumber once each time the current price rises past
     * maxEntrust, instead of on every poll.
     */
    private boolean isRefreshEntrust;
    private View dialog_view2;
    private int currentId;
    private Button bt1, bt2, bt3, bt4, confirm, cancel;
    private String signNoM;
    /**
     * The lot id last handled by refreshUi. It starts at 0, so the first response always counts as
     * a lot change and triggers getMaxEntrust.
     */
    private int currentLotId;
    /**
     * Once set, the number-picking dialog is never opened again for the life of this activity,
     * even though initPaihao runs on every poll.
     */
    private boolean isQuestedsignNo;

    /**
     * 判断用户的剩余额度是否不足，满足当前出价
     *
     * @param price 当前出价金额
     * @return 不足/充足
     */
    private boolean isInsufficientBalance(int price) {
        // Divides the remaining amount by 1.15 so that the bid plus a 15% commission must fit. For
        // example, remainAmount 115000 gives a limit of 100000: a price of 100000 passes and
        // 100001 is insufficient. Before getNewNumber first answers, remainAmount is 0, so any
        // positive price counts as insufficient.
        boolean limitDeposit = false;
        try {
            double v = remainAmount / (1 + 0.15000000);
            if (price > v) {
                limitDeposit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            limitDeposit = false;
        }
        return limitDeposit;
    }

    /**
     * handler drives the one-second lot poll that is posted in onCreate; onDestroy removes its
     * callbacks.
     */
    private Handler handler, handler2;
    /**
     * The remaining bidding amount from the deposit-limit response. It is 0 until that response
     * arrives, and initPaihao does nothing while it is 0.
     */
    private int remainAmount;
    private PopupWindow popupWindow;
    /**
     * The price ladder that jjfw builds: the scale entries from cjs upward, in scale order. index
     * points into it.
     */
    private List<PriceHalfEntity.DataBean> data2 = new ArrayList<>();
    /**
     * The lock toggle. Only while it is true are the bid and half-bid buttons shown and the ladder
     * buttons usable.
     */
    private boolean suo = false;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Writing 2 under "user" here matters to onDrawerClosed, which rebinds the service and
        // restarts video for any value other than 1. commit writes synchronously, so the value is
        // stored before anything reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broad_cat);
        // 2是观摩 ,1是登录
        SharedPreferences sp = getSharedPreferences("auction", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("user", 2);
        edit.commit();
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 广播监听耳机是否拔出
        IntentFilter filter = new IntentFilter();
        // The headset receiver registered here is unregistered in onDestroy.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetReceiver();
        registerReceiver(headsetReceiver, filter);
        // auction组件需要
        Intent intent = new Intent(BroadCatActivity.this, VideoService.class);
        // Binding is asynchronous: mVideoService stays null until onServiceConnected runs, and
        // live() returns without doing anything until then.
        mServiceConnectin = new mServiceConnectin();
        bindService(intent, mServiceConnectin, BIND_AUTO_CREATE);
        RongLoginUtils.initrong();
        signNoM = getIntent().getStringExtra("signNo");
        // initView has to run before the mode branches, because it finds the views, reads islive
        // and specId from the intent, and builds basePopupView and the number dialog.
        initView();

        if (TextUtils.isEmpty(signNoM)) {
            // 开播的ui展示逻辑
            if (islive) {
                // Viewing mode: the bidding widgets, the history list and the drawer button are
                // hidden, and only the fan-flow panel and the name row stay.
                start_live2.setVisibility(View.VISIBLE);
            }
            start_live.setVisibility(View.GONE);
            line_test.setVisibility(View.GONE);
            start_live2.setVisibility(View.VISIBLE);
            rl_sp.setVisibility(View.GONE);
            cehua.setVisibility(View.GONE);
            mPrice_rcl.setVisibility(View.GONE);
            ll_txt.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            daipai.setVisibility(View.GONE);
            rel_fenliu.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            linear_name.setVisibility(View.VISIBLE);
            // Fetches the lot once right away; the poll posted below repeats the fetch every
            // second. The authRunnable thread started just after this asks for video after about a
            // second, which succeeds only if the service binding and getLiveAddress have both
            // finished by then; otherwise start_live2 can start it later.
            initData2();

            // 获取提示信息
            getTip2();

            // 一秒后开启直播
            new Thread(authRunnable).start();

        } else {
            if (islive) {
                start_live.setVisibility(View.VISIBLE);
            }
            // Bidding mode shows the confirmation popup first; its confirm button is what calls
            // live() here.
            basePopupView.show();
            initData();

            // 开播的ui展示逻辑
            line_test.setVisibility(View.VISIBLE);
            // Bidding mode: the bidding panel, the price list, the drawer button and the
            // waiting-lot row are shown, and the fan-flow panel is hidden.
            start_live.setVisibility(View.GONE);
            start_live2.setVisibility(View.VISIBLE);
            rl_sp.setVisibility(View.GONE);
            linear_name.setVisibility(View.VISIBLE);
            daipai.setVisibility(View.VISIBLE);
            ll_txt.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            mPrice_rcl.setVisibility(View.VISIBLE);
            cehua.setVisibility(View.VISIBLE);
            rel_fenliu.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            getNewNumber();
            getChengJiaoLv();
            // The drawer list adapter is created only in this branch, so in viewing mode it stays
            // null.
            adapter = new auctionAdapter(this);
            search_pulltorefresh.getListView().setAdapter(adapter);
        }
        // Pulling in both directions refreshes the right list; the tag set in each callback tells
        // the server which way was pulled.
        search_pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        /*设置刷新是监听事件，之后tag是上拉刷新还是下拉刷新，下拉1上拉2*/
        search_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                tag = "1";
                getRightList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                tag = "2";
                getRightList();
            }
        });

        // The Handler is created on the main thread, so the poll and every view update it makes
        // run there.
        handler = new Handler();

        // The first run happens straight away, so in bidding mode initData is requested twice at
        // start-up. Each run posts itself again one second later until onDestroy removes the
        // callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 每一秒获取一次拍品信息
                num++;
                // The mode test is made again on every tick, but signNoM never changes after
                // onCreate, so a given screen always polls the same way.
                if (TextUtils.isEmpty(signNoM)) {
                    initData2();
                } else {
                    initData();
                }
                handler.postDelayed(this, 1000);
            }
        });
        // Census statistics are fetched in both modes. In bidding mode this repeats the call made
        // in the branch above.
        getChengJiaoLv();

    }

    /**
     * The balance check comes first, and a failing check stops before any request is built. The
     * JSON body holds price as a number, specNum and auctionId as text, and pushPriceIsHalf as a
     * boolean. Gson serialises the map without a fixed field order.
     */
    private void initDataPushPrice(boolean pushPriceIsHalf, int price) {
        if (isInsufficientBalance(price)) {
            Toast toast = Toast.makeText(this, "余额不足，当前拍卖品金额累计（含15%的佣金）超过您的竞买额度", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        String token = LoginManager.getInstance().getUserEntity().getAccess_token();
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + token)
                .build();
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("specNum", mSpecNum);
        map.put("auctionId", String.valueOf(auctionId));
        map.put("pushPriceIsHalf", pushPriceIsHalf);
        Gson gson = new Gson();
        String body = gson.toJson(map);

        // RequestBody.create is reached through FormBody here, but the media type passed is JSON,
        // so the server receives a JSON body and not form fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(body));
        Request requests = new Request.Builder()
                .url(UrlUtils.online + "/proxy/lotauctbase/pushPrice")
                .headers(headers)
                .post(requestBody)
                .build();
        // The callbacks move onto the main thread with runOnUiThread before they touch any view.
        OkhttpUtils.stringRequest(requests, new UIHandler() {
            @Override
            public void onError(Result result) {
                Log.e(TAG, "onError: " + result);
                runOnUiThread(() -> {
                    Toast toast = Toast.makeText(BroadCatActivity.this, "出价失败，请检查网络后重试", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // A response code of 0 means the bid was accepted; any other code shows
                        // the server's message as it stands. A successful half bid disables bt_bkj
                        // only until the next poll, when refreshUi sets its state again.
                        mPriceMessageEntity = gson.fromJson(rs.getData().toString(), PriceMessageEntity.class);
                        int status = mPriceMessageEntity.getCode();
                        String messages = mPriceMessageEntity.getMsg();
                        if (status == 0) {
                            Toast toast = Toast.makeText(BroadCatActivity.this, "出价：成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            if (pushPriceIsHalf) {
                                bt_bkj.setEnabled(false);
                            }
                        } else {
                            Toast toast = Toast.makeText(BroadCatActivity.this, messages, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取竞买人的设置的自定义的买号
     */
    private void getsignNumList() {
        // Fills the dialog buttons in order from the returned array: a length from 1 to 4 fills
        // that many buttons. When the array has any entries, bt1's text is preselected as signnum
        // and highlighted. With an empty array nothing is shown and signnum stays as it was.
        AuctionDao.getSignNumList("" + auctionId, new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                // The JSON is parsed on the callback thread, so a malformed body throws out of
                // onSuccess before any view is touched.
                JSONObject jsonObject = new JSONObject(rs.getData().toString());
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (jsonArray.length() == 1) {
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                            }
                            if (jsonArray.length() == 2) {
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                            }
                            if (jsonArray.length() == 3) {
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(jsonArray.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                            }
                            if (jsonArray.length() == 4) {
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(jsonArray.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                                bt4.setText(jsonArray.get(3).toString());
                                bt4.setVisibility(View.VISIBLE);
                            }
                            if (jsonArray.length() > 0) {
                                signnum = bt1.getText().toString();
                                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                bt1.setTextColor(Color.parseColor("#ffffff"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取拍品信息---粉流专用
     */
    private void initData2() {
        // The viewing-mode fetch uses the online_fenliu base and adds a userId header. It updates
        // only the title, image, estimate and current price, never the bid controls.
        Headers headers2 = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        OkhttpUtils.stringRequest(new Request.Builder()
                .url(UrlUtils.online_fenliu + "/live/getCurrentLotInfo/" + specId)
                .headers(headers2)
                .build(), new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                Gson gson = new Gson();
                mZBEntity = gson.fromJson(rs.getData().toString(), ZBEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mZBEntity.getData() != null) {
                            mTitle_action.setText("");
                            ImageLoader.getInstance().displayImage(mZBEntity.getData().getLotImageUrl(), mImage_action);
                            String assessValue = mZBEntity.getData().getAssessValue();
                            String assessEndValue = mZBEntity.getData().getAssessEndValue();
                            Lot_name.setText("Lot " + mZBEntity.getData().getLotNum());
                            title_name.setText(mZBEntity.getData().getLotName().trim());
                            int currentPrice = mZBEntity.getData().getCurrentPrice();
                            // An end value that is empty or "0" shows 无底价. Because the
                            // assessInquiry check comes afterwards, 估价待询 overrides both that text
                            // and the range.
                            if (assessEndValue.equals("") || assessEndValue.equals("0")) {
                                mAbout_money.setText("无底价");
                            } else {
                                mAbout_money.setText(StringUtils.num2thousand(assessValue) + "-" + StringUtils.num2thousand(assessEndValue));
                            }
                            if (mZBEntity.getData().getAssessInquiry() == 0) {
                                mAbout_money.setText("估价待询");
                            }
                            mNow_money.setText("RMB " + StringUtils.num2thousand(currentPrice + ""));
                        }
                    }
                });
            }
        });
    }

    /**
     * Bidding-mode fetch. The parsed entity is kept in mZBEntity because getMaxEntrust reads the
     * lot id from there rather than from a parameter.
     */
    private void initData() {
        String token = LoginManager.getInstance().getUserEntity().getAccess_token();
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + token)
                .build();
        OkhttpUtils.stringRequest(new Request.Builder()
                .url(UrlUtils.online + "/proxy/lotauctbase/getCurrentLotInfo/" + specId)
                .headers(headers)
                .build(), new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                Gson gson = new Gson();
                mZBEntity = gson.fromJson(rs.getData().toString(), ZBEntity.class);
                runOnUiThread(() -> {
                    if (mZBEntity == null) {
                        return;
                    }
                    refreshUi(mZBEntity);
                });
            }
        });
    }

    /**
     * Runs on every poll response. It detects a lot change, rebuilds the history adapter,
     * refreshes the deposit figures, keeps cjs, jycj and the ladder in step with the next price,
     * then enables or disables the controls from the lot state, the lock, the leading bidder and
     * the balance.
     */
    private void refreshUi(ZBEntity entity) {
        if (entity.getData() == null) {
            return;
        }
        // A change of lot id is the only trigger for reloading the proxy maximum. Comparing
        // against the stored id keeps this request to once per lot instead of once a second.
        if (currentLotId != entity.getData().getLotId()) {
            currentLotId = entity.getData().getLotId();
            //查询当前拍品的委托最高价
            getMaxEntrust();
        }
        //出价记录
        lotAuctMsgList = entity.getData().getLotAuctMsgList();
        // A new adapter is built and attached on every poll, so the history list is fully rebuilt
        // each second.
        mPriceAdapther = new MyPriceAdapther(this, lotAuctMsgList);
        mPrice_rcl.setAdapter(mPriceAdapther);
        mPriceAdapther.notifyDataSetChanged();

        //当前请求的数据lot号
        Lot_name.setText("Lot " + entity.getData().getLotNum());
        //拍品名称
        title_name.setText(entity.getData().getLotName().trim());
        //刷新额度信息；lot号改变时，三秒后重新获取成交统计
        getNewNumber();
        // LotNum lives in the "login" preferences, so it carries over between screens. When the
        // stored value differs from this lot's number, the new number is saved and TimeThread2
        // reloads the census three seconds later. On first use the stored default "" always
        // differs, so the reload runs then too.
        SharedPreferences login = getSharedPreferences("login", MODE_PRIVATE);
        String lotNum = login.getString("LotNum", "");
        if (null == lotNum) {
            SharedPreferences.Editor editor1 = login.edit();
            editor1.putString("LotNum", "" + entity.getData().getLotNum());
            editor1.commit();
        } else {
            if (!lotNum.equals("" + entity.getData().getLotNum())) {
                SharedPreferences.Editor editor = login.edit();
                editor.putString("LotNum", "" + entity.getData().getLotNum());
                editor.commit();
                new TimeThread2().start();
            }
        }
        ImageLoader.getInstance().displayImage(entity.getData().getLotImageUrl(), mImage_action);
        String assessValue = entity.getData().getAssessValue();
        String assessEndValue = entity.getData().getAssessEndValue();
        // The number fields are taken before they are formatted. currentPrice is also compared
        // below with the user's proxy maximum.
        int currentPrice = entity.getData().getCurrentPrice();
        //判断是否有可撤回的额度（比较得标价和得到的最大我们自己出价来判断，如果最大的出价小于得标价那么我们的就是无效。）
        if (currentPrice > maxEntrust) {
            // Example: with maxEntrust 5000 and a current price of 5500, the first poll sets the
            // latch and calls getNewNumber, and later polls skip that call. Once maxEntrust is
            // above the current price again the latch resets. Equal values leave the latch as it
            // is.
            if (!isRefreshEntrust) {
                isRefreshEntrust = true;
                getNewNumber();
            }
        } else if (maxEntrust > currentPrice) {
            isRefreshEntrust = false;
        }
        if (entity.getData().getAssessInquiry() == 0) {
            mAbout_money.setText("估价待询");
        } else {
            if (assessEndValue.equals("") || assessEndValue.equals("0")) {
                mAbout_money.setText("无底价");
            } else {
                mAbout_money.setText(StringUtils.num2thousand(assessValue) + "-" + StringUtils.num2thousand(assessEndValue));
            }
        }
        mNow_money.setText("RMB " + StringUtils.num2thousand(currentPrice + ""));

        bkj = entity.getData().getNextHalfPrice();
        int iss = entity.getData().getNextPrice();
        String nextPriceStr = entity.getData().getNextPriceStr();
        String NextHalfPriceStr = entity.getData().getNextHalfPriceStr();
        int tempUserId = entity.getData().getTempUserId();
        String halfPriceUserIds = entity.getData().getHalfPriceUserIds();

        int state = entity.getData().getState();

        // 这里判断是否可以出价和出半口价
        int LockFlag = entity.getData().getLockFlag();
        // Three cases keep cjs in step with nextPrice. On the first positive price while cjs is 0,
        // it is adopted. When the price is unchanged, change is false and jycj keeps any value the
        // user stepped to. Any other value is adopted. For example, cjs 1000 with a next price of
        // 1100 sets cjs to 1100, rebuilds data2 from 1100, and resets jycj to 1100.
        if (iss > 0 && cjs == 0) {
            // getNextPrice  根据下一分阶梯高亮显示下一阶梯出价内容
            change = true;
            cjs = iss;
            jjfw();
            bt_cj.setText("出价：" + nextPriceStr);
            jycj = iss;
        } else if (iss == cjs) {
            change = false;
            jjfw();
        } else {
            change = true;
            cjs = iss;
            jjfw();
            bt_cj.setText("出价：" + nextPriceStr);
            jycj = iss;
        }

        // Only a state of 2 together with a lock flag of 0 turns the bidding controls on. Every
        // other combination greys out add, reduce, bid and half bid.
        if (state == 2 && LockFlag == 0) {
            mLock.setEnabled(true);
            // 锁定状态下才可加减价
            if (suo) {
                // 给jycj  加减布局滑动  显示的索引变化
                for (int i = 0; i < data2.size(); i++) {
                    // index becomes the last position whose price equals jycj; when no entry
                    // matches it keeps its old value. Example: with data2 of [1100, 1200, 1300]
                    // and jycj 1200, index is 1 and both add and reduce are enabled. At position 0
                    // only add is enabled, and at the last position only reduce.
                    if (data2.get(i).getOnePrice() == jycj) {
                        index = i;
                    }
                }
                if (index == 0) {
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
                    mPrice_reduce.setEnabled(false);
                    isjian = false;
                    mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
                    mAdd.setEnabled(true);
                    isjia = true;
                } else if (index == data2.size() - 1) {
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hei));
                    mPrice_reduce.setEnabled(true);
                    isjian = true;
                    mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
                    mAdd.setEnabled(false);
                    isjia = false;
                } else {
                    mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
                    mAdd.setEnabled(true);
                    isjia = true;
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hei));
                    mPrice_reduce.setEnabled(true);
                    isjian = true;
                }
            }

            // When the current user is tempUserId, the leading bidder, both bid buttons are greyed
            // out and disabled so the user cannot outbid themselves. The half-bid button can still
            // be shown while locked.
            if (LoginManager.getInstance().getUserEntity().getUser_info().getId() == tempUserId) {
                // 我的最高价，因此出价为灰色
                if (suo) {
                    // While the user leads, bt_bkj is shown only when a half price exists, but it
                    // stays disabled from the call below.
                    if (bkj > 0) {
                        bt_bkj.setVisibility(View.VISIBLE);
                    } else {
                        bt_bkj.setVisibility(View.GONE);
                    }
                }
                setHalfBidButtonEnableStyle(false);
                setBidButtonEnableStyle(false);
            } else {
                // The lookarounds match the user id only as a whole number inside
                // halfPriceUserIds. Id 12 matches "3,12,45" but not "120" or "312". A match means
                // this user has already made a half bid, so that button is greyed out.
                boolean isMyHalfPrice = Pattern.compile("(?<!\\d)" + LoginManager.getInstance().getUserEntity().getUser_info().getId() + "(?!\\d)").matcher(halfPriceUserIds).find();
                if (bkj > 0) {
                    if (suo) {
                        bt_bkj.setVisibility(View.VISIBLE);
                        if (isMyHalfPrice) {
                            setHalfBidButtonEnableStyle(false);
                        } else if (isInsufficientBalance(bkj)) {
                            setHalfBidButtonEnableStyle(false);
                            bt_bkj.setEnabled(true);//余额不足时仍可点击，点击后提示额度不足
                        } else {
                            setHalfBidButtonEnableStyle(true);
                        }
                    } else {
                        // When a half price exists but the lock is off, this return skips the rest
                        // of the update: the bid button's style, the half-price label and the
                        // ladder reset.
                        return;
                    }
                } else {
                    bt_bkj.setVisibility(View.GONE);
                    setHalfBidButtonEnableStyle(false);
                }

                // A bid the balance cannot cover is drawn grey but left clickable, so tapping it
                // reaches initDataPushPrice and shows the balance toast.
                if(isInsufficientBalance(jycj)){
                    setBidButtonEnableStyle(false);
                    bt_cj.setEnabled(true);//余额不足时仍可点击，点击后提示额度不足
                }else {
                    setBidButtonEnableStyle(true);
                }
            }

            bt_bkj.setText("半口价\n" + NextHalfPriceStr);
            // When the next price has changed, jycj was reset to the bottom of the new ladder,
            // where the search above finds index 0. The buttons are therefore set as at the bottom
            // of the ladder: reduce greyed out, add enabled.
            if (change) {
                bt_cj.setText("出价：" + nextPriceStr);
                if (suo) {
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
                    mPrice_reduce.setEnabled(false);
                    isjian = false;
                    mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
                    mAdd.setEnabled(true);
                    isjia = true;
                }
            }
        } else {
            // 出价按钮和自己是最高价的按钮灰色
            mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
            mAdd.setEnabled(false);
            isjia = false;
            mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
            mPrice_reduce.setEnabled(false);
            isjian = false;
            setBidButtonEnableStyle(false);
            setHalfBidButtonEnableStyle(false);
        }

    }

     /*
     *出价和半口价的按钮的背景设置
     * */

    private void setBidButtonEnableStyle(boolean isCanBid) {
        // Sets both the enabled flag and the matching background. Callers that want a grey but
        // clickable button call setEnabled(true) again afterwards.
        bt_cj.setEnabled(isCanBid);
        if (isCanBid) {
            bt_cj.setBackground(getResources().getDrawable(R.drawable.shape_corner_c8a171));
        } else {
            bt_cj.setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
        }
    }

    private void setHalfBidButtonEnableStyle(boolean isCanBid) {
        // The half-bid counterpart of setBidButtonEnableStyle, with the same two backgrounds.
        bt_bkj.setEnabled(isCanBid);
        if (isCanBid) {
            bt_bkj.setBackground(getResources().getDrawable(R.drawable.shape_corner_c8a171));
        } else {
            bt_bkj.setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
        }

    }

    /**
     * Fetches the deposit limit for this auction. On success it shows the sign number, stores
     * remainAmount and then runs initPaihao. It is called from onCreate, from onResume in bidding
     * mode, and from refreshUi, so it runs about once a second while bidding.
     */
    public void getNewNumber() {
        Headers headers2 = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        OkhttpUtils.stringRequest(new Request.Builder()
                .url(UrlUtils.online + "/proxy/deposit/getLimitDeposit?auctionId=" + auctionId)
                .headers(headers2)
                .build(), new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                Gson gson = new Gson();
                mPriceEntity = gson.fromJson(rs.getData().toString(), PriceEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPriceEntity != null) {
                            if (mPriceEntity.getData() != null) {
                                String signNo = mPriceEntity.getData().getSignNo();
                                mTv_number.setText(signNo);

                                remainAmount = mPriceEntity.getData().getRemainAmount();
                                mTv_now_money.setText("剩余额度 " + StringUtils.num2thousand(remainAmount + ""));
                                initPaihao();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the auction census (waiting lots, turnover and turnover rate) for specId. TimeThread2
     * calls it from a background thread; the request is asynchronous and its view updates go
     * through runOnUiThread.
     */
    public void getChengJiaoLv() {
        Headers headers3 = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        OkhttpUtils.stringRequest(new Request.Builder()
                .url(UrlUtils.online + "/proxy/lotauctbase/getLotCensus/" + specId)
                .headers(headers3)
                .build(), new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                Gson gson2 = new Gson();
                mDealEntity = gson2.fromJson(rs.getData().toString(), DealEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDealEntity.getData() != null) {
                            mTv_acting.setText("本场待拍:" + mDealEntity.getData().getWaitLot() + "件 | ");
                            mTv_acting_price.setText("成交额:RMB " + StringUtils.num2thousand(mDealEntity.getData().getTurnover() + ""));
                            mTv_acting_prent.setText(" | 成交率:" + mDealEntity.getData().getTurnoverRate() + "%");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the paging cursors, specId and tag as text. Both callbacks end the pull-refresh
     * animation and the loading indicator. A non-zero code or missing data leaves the list and
     * cursors as they are.
     */
    public void getRightList() {
        AuctionDao.getBroadCatRightList("" + small, "" + big, "" + specId, "" + tag,
                new UIHandler() {
                    @Override
                    public void onError(Result result) {
                        search_pulltorefresh.onRefreshComplete();
                        cancelLoading();
                    }

                    @Override
                    public void onSuccess(final Result rs) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                search_pulltorefresh.onRefreshComplete();
                                cancelLoading();
                                Gson gson = new Gson();
                                BroadCastRightListEntity broadCastRightListEntity = gson.fromJson(rs.getData().toString(), BroadCastRightListEntity.class);
                                if (broadCastRightListEntity.getCode() == 0) {
                                    if (broadCastRightListEntity.getData() != null) {
                                        small = broadCastRightListEntity.getData().getSmall();
                                        big = broadCastRightListEntity.getData().getBig();
                                        list.clear();
                                        // The field is pointed at the response's list after the
                                        // old one is cleared. The adapter reads the field on every
                                        // call, so it sees the new list once notified.
                                        list = broadCastRightListEntity.getData().getLotListVos();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 设置排号
     */
    private void initPaihao() {
        // Runs only when there is remaining amount. When setSignNo answers with data false, the
        // number dialog is opened as described inside.
        if (remainAmount > 0) {
            Log.e("nmmm", "" + remainAmount);
            Log.e("nmmm", "" + auctionId);
            AuctionDao.setSignNo(""+auctionId, new UIHandler() {
                @Override
                public void onError(Result result) {
                    Log.e("nmmm",result.toString());
                }

                @Override
                public void onSuccess(Result rs) throws Exception {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(rs.getData().toString());
                                // When setSignNo returns data false, the number-picking dialog
                                // opens, once: the poll asks every second. It cannot be cancelled,
                                // so it closes only through its own confirm or cancel buttons.
                                if(!jsonObject.optBoolean("data") && !isQuestedsignNo){
                                    isQuestedsignNo = true;
                                    getsignNumList();//获取买号
                                    dialog2.show();//显示对话框
                                    dialog2.setContentView(dialog_view2);
                                    dialog2.setCancelable(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * The position of jycj within data2. The add and reduce buttons move it one step at a time,
     * and refreshUi recomputes it while locked.
     */
    private int index;

    /*
     * 生成从当前出价开始的加减价阶梯
     * */
    private void jjfw() {
        // Clearing first means that a missing scale, or a cjs not found in it, leaves an empty
        // ladder. Example: a scale of [1000, 1100, 1200, 1300] with cjs 1100 gives data2 of [1100,
        // 1200, 1300]. When the scale response arrives before any poll has set cjs, the search
        // looks for 0 and the ladder stays empty until the next refreshUi.
        data2.clear();
        if (mPriceHalfEntity == null) {
            return;
        }
        if (mPriceHalfEntity.getData() == null) {
            return;
        }
        for (int i = 0; i < mPriceHalfEntity.getData().size(); i++) {
            int onePrice = mPriceHalfEntity.getData().get(i).getOnePrice();
            if (cjs == onePrice) {
                for (int m = i; m < mPriceHalfEntity.getData().size(); m++) {
                    PriceHalfEntity.DataBean dataBean = mPriceHalfEntity.getData().get(m);
                    data2.add(dataBean);
                }
                break;
            }
        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so live() runs
     * there even though authRunnable posts from a worker thread. Only what value 1 is handled.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int command = msg.what;

            switch (command) {
                case 1:
                    live();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sleeps one second on its own thread and then asks timeHandler to run live(). An interrupt
     * only cuts the wait short; the message is still sent.
     */
    Runnable authRunnable = () -> {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 1;
        timeHandler.sendMessage(msg);
    };

    /**
     * Waits three seconds on a background thread before reloading the census after a lot change,
     * without holding up the poll.
     */
    public class TimeThread2 extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getChengJiaoLv();
        }
    }

    /**
     * Finds the views, sets the initial button states, builds the confirmation popup and the
     * number dialog, reads the intent extras, starts the live-config and price-scale requests, and
     * wires up the lock, pay, start, back, drawer and deposit listeners.
     */
    private void initView() {
        line_test = findViewById(R.id.line_test);
        baozhengjin = findViewById(R.id.baozhengjin);
        linear_name = findViewById(R.id.line_name);
        // 拍品名称
        title_name = findViewById(R.id.title_name);
        // Lot号
        Lot_name = findViewById(R.id.Lot_name);
        tvNormalTip = findViewById(R.id.now_money2);
        rl_sp = findViewById(R.id.rl_sp);
        view = findViewById(R.id.view);
        rel_fenliu = findViewById(R.id.rel_fenliu);
        daipai = findViewById(R.id.daipai);
        // 加减布局
        ll_txt = findViewById(R.id.ll_txt);
        ll_price = findViewById(R.id.ll_price);
        // 侧滑
        cehua = findViewById(R.id.cehua);
        cehua.setOnClickListener(this);
        ll_search_type = findViewById(R.id.ll_search_type);
        search_pulltorefresh = findViewById(R.id.search_pulltorefresh);
        drawerlayout = findViewById(R.id.drawerlayout);
        //设置遮罩层颜色透明
        drawerlayout.setScrimColor(Color.TRANSPARENT);
        // The drawer panel is set to half the screen width using integer division; a display 1080
        // pixels wide gives 540.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int windowsWidth = display.getWidth();
        //更改侧列宽度为屏幕的0.5
        int windowsHeight = display.getHeight();
        ViewGroup.LayoutParams layoutParams = ll_search_type.getLayoutParams();
        layoutParams.width = windowsWidth / 2 * 1;
        ll_search_type.setLayoutParams(layoutParams);
        mPrice_rcl = findViewById(R.id.price_rcl);
        relativeLayout = findViewById(R.id.rl);
        mImage_next = findViewById(R.id.bt_next);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPrice_rcl.setLayoutManager(layoutManager);
        // The history list's view state is not saved or restored, because every poll replaces its
        // adapter anyway.
        mPrice_rcl.setSaveEnabled(false);

        mTitle_action = findViewById(R.id.title_action);
        title_action2 = findViewById(R.id.title_action2);
        mTv_acting = findViewById(R.id.tv_acting);
        mTv_acting_prent = findViewById(R.id.tv_acting_prent);
        mTv_acting_price = findViewById(R.id.tv_acting_price);
        mAbout_money = findViewById(R.id.about_money);
        mNow_money = findViewById(R.id.now_money);
        fanhui_img = findViewById(R.id.fanhui_img);
        start_live = findViewById(R.id.start_live);
        start_live2 = findViewById(R.id.start_live2);
        auction_title = findViewById(R.id.auction_title);
        mImage_action = findViewById(R.id.image_action);
        mTv_now_money = findViewById(R.id.tv_now_money);
        mTv_number = findViewById(R.id.tv_number);
        mGo_pay = findViewById(R.id.go_pay);
        mLock = findViewById(R.id.lock);
        bt_off = findViewById(R.id.bt_show_price);
        bt_bkj = findViewById(R.id.bt_bkj);
        bt_bkj.setOnClickListener(this);
        bt_cj = findViewById(R.id.bt_cj);
        bt_cj.setOnClickListener(this);
        mPrice_reduce = findViewById(R.id.price_reduce);
        mAdd = findViewById(R.id.image_add);


        rel = findViewById(R.id.rel);
        // The top bar is pushed down by the status-bar height plus 10 pixels.
        int statusHeight = CommonUtil.getStatusHeight(BroadCatActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (statusHeight + 10), 0, 0);
        rel.setLayoutParams(params);

        // Initial state is unlocked: bt_off is shown and both bid buttons are hidden. The second
        // block below overrides add to grey, so both ladder buttons start disabled. jiaState true
        // with jianState false means the first lock enables add and leaves reduce greyed out.
        mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
        mPrice_reduce.setEnabled(false);
        isjian = false;
        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
        mAdd.setEnabled(true);
        isjia = true;
        mLock.setSelected(false);
        suo = false;
        bt_off.setVisibility(View.VISIBLE);
        bt_bkj.setVisibility(View.GONE);
        bt_cj.setVisibility(View.GONE);
        lp = (RelativeLayout.LayoutParams) bt_cj.getLayoutParams();
        rl = (RelativeLayout.LayoutParams) bt_bkj.getLayoutParams();
        rl2 = (RelativeLayout.LayoutParams) bt_off.getLayoutParams();

        jiaState = true;
        jianState = false;
        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
        mAdd.setEnabled(false);
        isjia = false;
        mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
        mPrice_reduce.setEnabled(false);
        isjian = false;

        // The popup cannot be dismissed with back or by touching outside it. Both of its buttons
        // save the logged-in user's info locally; only confirm goes on to start the video.
        basePopupView = new XPopup.Builder(BroadCatActivity.this)
                .dismissOnBackPressed(false)//点击回退键不消失
                .dismissOnTouchOutside(false)//点击蒙版不消失
                .asCustom(new ContentConfirmPopup(BroadCatActivity.this, "ZBZYTS", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        LoginUserInfo userEntity = LoginManager.getInstance().getUserEntity();
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userEntity);
                    }
                }, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 保存配置到本地
                        LoginUserInfo userEntity = LoginManager.getInstance().getUserEntity();
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userEntity);
                        // 开启直播
                        live();
                    }
                }));

        // The dialog is created once and reused. initPaihao sets its content view right after
        // showing it.
        dialog2 = new AlertDialog.Builder(this).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout,null);
        bt1 = dialog_view2.findViewById(R.id.bt1);
        bt2 = dialog_view2.findViewById(R.id.bt2);
        bt3 = dialog_view2.findViewById(R.id.bt3);
        bt4 = dialog_view2.findViewById(R.id.bt4);
        confirm = dialog_view2.findViewById(R.id.confirm);
        cancel = dialog_view2.findViewById(R.id.cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Missing extras fall back to null, 0 or false. specId 0 is then used as the path value in
        // every lot request.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mSpecNum = intent.getStringExtra("specNum");
        auctionId = intent.getIntExtra("auctionId", 0);
        islot = intent.getBooleanExtra("islot", false);
        islive = intent.getBooleanExtra("islive", false);
        specId = intent.getIntExtra("specId", 0);

        if (title != null) {
            auction_title.setText(title);
        }
        mImage_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToast("34343");
            }
        });
        // 获取直播配置
        getLiveAddress();

        mPrice_reduce.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        // Locking shows bt_cj in grey until the next poll enables it, and restores add and reduce
        // from jiaState and jianState. Unlocking saves the current add and reduce state, disables
        // both, and hides bt_cj and bt_bkj.
        mLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suo == false) {
                    mLock.setSelected(true);
                    suo = true;
                    bt_off.setVisibility(View.GONE);
                    bt_cj.setVisibility(View.VISIBLE);
                    setBidButtonEnableStyle(false);
                    setHalfBidButtonEnableStyle(false);
                    if (jianState == false) {
                        mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
                        mPrice_reduce.setEnabled(false);
                        isjian = false;
                    } else {
                        mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hei));
                        mPrice_reduce.setEnabled(true);
                        isjian = true;
                    }
                    if (jiaState == false) {
                        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
                        mAdd.setEnabled(false);
                        isjia = false;
                    } else {
                        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
                        mAdd.setEnabled(true);
                        isjia = true;
                    }
                    // After the restore above, isjia and isjian already equal the saved flags, so
                    // these two lines leave them unchanged.
                    jiaState = isjia;
                    jianState = isjian;
                } else {
                    // The save happens before the buttons are disabled, so relocking brings back
                    // the ladder position's add and reduce state.
                    mLock.setSelected(false);
                    suo = false;
                    bt_off.setVisibility(View.VISIBLE);
                    bt_cj.setVisibility(View.GONE);
                    bt_bkj.setVisibility(View.GONE);
                    jiaState = isjia;
                    jianState = isjian;
                    mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
                    mAdd.setEnabled(false);
                    isjia = false;
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
                    mPrice_reduce.setEnabled(false);
                    isjian = false;
                }

            }
        });
        mGo_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user state other than 2 is sent to ChoiceCardActivity. Otherwise
                // SubmitMarginActivity opens with auctionId passed as text.
                if (LoginManager.getInstance().getUserEntity().getUserState() != 2) {
                    startActivity(new Intent(BroadCatActivity.this, ChoiceCardActivity.class));
                    return;
                }
                Intent intent = new Intent(BroadCatActivity.this, SubmitMarginActivity.class);
                intent.putExtra("auctionId", String.valueOf(auctionId));
                startActivity(intent);
            }
        });
        start_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击开启跟随出价
                SharedPreferences sp = getSharedPreferences("auction", MODE_PRIVATE);
                // Each start button rewrites the "user" flag as 2 before asking for video, the
                // same value onCreate stores.
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("user", 2);
                edit.commit();

                live();

            }
        });
        start_live2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击开启跟随出价
                SharedPreferences sp = getSharedPreferences("auction", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("user", 2);
                edit.commit();

                live();


            }
        });

        fanhui_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The price scale is loaded once per screen. When it arrives, jjfw builds the ladder from
        // whatever cjs holds at that moment.
        String token = LoginManager.getInstance().getUserEntity().getAccess_token();
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + token)
                .build();
        OkhttpUtils.stringRequest(new Request.Builder()
                .url(UrlUtils.online + "/proxy/lotauctbase/getVariableScale/" + specId)
                .headers(headers)
                .build(), new UIHandler() {
            @Override
            public void onError(Result result) {

            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                Gson gson = new Gson();
                mPriceHalfEntity = gson.fromJson(rs.getData().toString(), PriceHalfEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jjfw();
                    }
                });
            }
        });

        // Opening the drawer resets paging, loads the right list and removes any open video view.
        // Closing it clears the list, then rebinds the service and calls live() unless the "user"
        // flag is 1.
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //打开一侧抽屉
                tag = "";
                big = -1;
                small = -1;
                getRightList();
                // The video is taken down while the drawer covers the screen; closing the drawer
                // brings it back.
                if (mVideoService != null) {
                    if (mVideoService.isOpen()) {
                        mVideoService.removeView();
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //关闭一侧抽屉
                list.clear();
                adapter.notifyDataSetChanged();
                // The flag read here comes from the same "auction" preferences file that onCreate
                // and the start buttons write.
                SharedPreferences sp1 = getSharedPreferences("auction", MODE_PRIVATE);
                int user1 = sp1.getInt("user", 0);
                if (user1 != 1) {
                    Intent intent = new Intent(BroadCatActivity.this, VideoService.class);
                    bindService(intent, mServiceConnectin, BIND_AUTO_CREATE);
                    live();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // With the drawer locked closed it cannot be opened by swiping; the cehua button opens and
        // closes it through showDrawerLayout.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Opens the margin screen and finishes this one, so the user does not come back here with
        // the back button.
        baozhengjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BroadCatActivity.this, MyMarginActivity.class));
                finish();
            }
        });
    }

    BasePopupView basePopupView;

    /**
     * On API 23 and above the overlay permission has to be granted first. Without it the settings
     * page opens and the call ends, so the user must start the video again after granting it. The
     * video starts only when the service reports that no view is open.
     */
    private void live() {
        // 没有悬浮窗权限时先去申请
        if (isBuildVersionGreaterM() && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        // mVideoService is assigned only in onServiceConnected; until the service is bound,
        // nothing happens here. The start buttons are disabled before the hand-over, so a repeated tap
        // cannot add the video twice. Nothing happens while liveConfigBean is still null.
        if (mVideoService == null) {
            return;
        }
        Log.e("broad", "name" + mVideoService.isOpen());
        if (!mVideoService.isOpen()) {
            if (liveConfigBean != null) {
                Log.e("broad", "name" + liveConfigBean);
                start_live.setBackgroundResource(R.drawable.cxzb_sp2);
                start_live.setEnabled(false);
                start_live2.setBackgroundResource(R.drawable.cxzb_sp2);
                start_live2.setEnabled(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoService.addData(BroadCatActivity.this, liveConfigBean);
                    }
                });
            }
        }
    }

    // *********直播服务相关start**********
    private void getTip2() {
        // The request is tied to the lifecycle of whichever activity is on top. The tip is
        // rendered from HTML into tvNormalTip, and failures are ignored.
        EasyHttp.get(new ActivityLifecycle(ActivityUtils.getTopActivity()))
                .api(new IRequestApi() {
                    @Override
                    public String getApi() {
                        return "/customer/textTips/getAppTip/ZBFL";
                    }
                })
                .request(new OnHttpListener<HttpData<TipContentBean>>() {
                    @Override
                    public void onSucceed(HttpData<TipContentBean> data) {
                        tvNormalTip.setText(Html.fromHtml(data.getData().getTipContent()));
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    private void getLiveAddress() {
        // Stores the live configuration on success; live() passes it to VideoService.addData.
        AuctionDao.getLiveConfig(BroadCatActivity.this, new OnHttpListener<HttpData<LiveConfigBean>>() {
            @Override
            public void onSucceed(HttpData<LiveConfigBean> data) {
                liveConfigBean = data.getData();
            }

            @Override
            public void onFail(Exception e) {


            }
        });
    }

    /**
     * Hands the bound service's instance to the activity. onServiceDisconnected does nothing, so
     * mVideoService keeps its last value.
     */
    private class mServiceConnectin implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("broad", "" + name);
            VideoService.MyBinder myBinder = (VideoService.MyBinder) service;
            mVideoService = myBinder.getBinder();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
    // *********直播服务相关end**********

    private void getMaxEntrust() {
        // Reads the lot id from mZBEntity, which initData sets before refreshUi calls this. A
        // response arriving after the lot has moved on still overwrites maxEntrust.
        if (mZBEntity == null) {
            return;
        }
        int currentLotId = mZBEntity.getData().getLotId();

        AuctionTimeDao.getProxy(currentLotId, new UIHandler() {
            @Override
            public void onError(Result result) {
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(() -> {
                    String data1 = rs.getData().toString();
                    JsonParser jsonParser = new JsonParser();
                    // The "data" member is read from the top-level object; the line below takes
                    // maxPrice when it is an object and 0 otherwise.
                    JsonElement proxy = jsonParser.parse(data1).getAsJsonObject().get("data");
                    // data is null when the user has no proxy on this lot
                    maxEntrust = proxy.isJsonObject() ? proxy.getAsJsonObject().get("maxPrice").getAsInt() : 0;
                });
            }
        });
    }

    /**
     * 判断当前系统版本是否是6.0以上版本
     *
     * @return 是否大于等于6。0
     */
    private boolean isBuildVersionGreaterM() {
        // API level 23 is the first to need the runtime overlay permission that live() checks.
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * The bid and half-bid cases ignore quick repeat taps and send users whose state is not 2 to
     * ChoiceCardActivity before any bid is made. The remaining cases handle the dialog, the
     * drawer, ladder stepping and sign-number selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bkj:
                if (ClickHelper.isFastDoubleClick()) {
                    return;
                }
                //判断所用户是否交保证金，如果没交那么进行跳转到选卡，
                if (LoginManager.getInstance().getUserEntity().getUserState() != 2) {
                    startActivity(new Intent(this, ChoiceCardActivity.class));
                    return;
                }
                // 第一个参数是否是半口价，第二个参数是出价的金额
                initDataPushPrice(true, bkj);
                break;
            case R.id.bt_cj:
                if (ClickHelper.isFastDoubleClick()) {
                    return;
                }
                //判断所用户是否交保证金，如果没交那么进行跳转到选卡，
                if (LoginManager.getInstance().getUserEntity().getUserState() != 2) {
                    startActivity(new Intent(this, ChoiceCardActivity.class));
                    return;
                }

                // 第一个参数是否是半口价，第二个参数是出价的金额
                initDataPushPrice(false, jycj);

                break;
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.cehua:
                showDrawerLayout();
                break;
            // The dialog is dismissed before the save is sent. The server's msg is shown whatever
            // the result, and a failure shows nothing.
            case R.id.confirm:
                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("auctionId", "" + auctionId);
                map.put("signNo", signnum);
                AuctionDao.saveSignNum(map, new UIHandler() {
                    @Override
                    public void onError(Result result) {
                    }

                    @Override
                    public void onSuccess(Result rs) throws Exception {
                        showToast(new JSONObject(rs.getData().toString()).optString("msg"));
                    }
                });
                break;
            case R.id.image_add:
                // Example: with data2 of [1100, 1200, 1300] at index 0, one tap sets jycj to 1200
                // and index to 1, and a second tap sets 1300 and index 2. That is the last entry,
                // so add greys out. Reduce is enabled after any step up.
                if(index<data2.size()-1){
                    jycj = data2.get(index+1).getOnePrice();
                    bt_cj.setText("出价：" + StringUtils.formatNum(String.valueOf(jycj), false));
                    index++;
                    if(index>=data2.size()-1){
                        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hui));
                        mAdd.setEnabled(false);
                        isjia = false;
                    }
                    mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hei));
                    mPrice_reduce.setEnabled(true);
                    isjian = true;
                }else{
                    Toast toast = Toast.makeText(this, "已经是最高价格", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
            case R.id.price_reduce:
                    // The reverse of add: stepping down to index 0 greys out reduce, and add is
                    // enabled after any step down. At index 0 a tap only shows a toast.
                    if(index>0){
                        jycj = data2.get(index-1).getOnePrice();
                        bt_cj.setText("出价：" + StringUtils.formatNum(String.valueOf(jycj), false));
                        index--;
                        if(index==0){
                            mPrice_reduce.setBackground(getResources().getDrawable(R.drawable.cxzb_jian_hui));
                            mPrice_reduce.setEnabled(false);
                            isjian = false;
                        }
                        mAdd.setBackground(getResources().getDrawable(R.drawable.cxzb_jia_hei));
                        mAdd.setEnabled(true);
                        isjia = true;
                    }else{
                        Toast toast = Toast.makeText(this, "已经是最低价格", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                break;
            // Each number button sets signnum from its own text, resets all four to the unselected
            // colours, then highlights itself, so exactly one appears selected.
            case R.id.bt1:
                signnum = bt1.getText().toString();
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                bt1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt2:
                signnum = bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#A57A43"));
                bt2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt3:
                signnum = bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#A57A43"));
                bt3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt4:
                signnum = bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#A57A43"));
                bt4.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * Toggles the right-hand drawer.
     */
    private void showDrawerLayout() {
        if (!drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Resets the four number buttons to the unselected background and text colours.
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
     * Reads the outer list field on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh. getItem returns null; rows use position directly.
     */
    public class auctionAdapter extends BaseAdapter {

        private Context context;

        public auctionAdapter(Context context) {
            this.context = context;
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

        /**
         * Recycled rows reuse their ViewHolder through the tag, so each view is looked up once per
         * row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = View.inflate((BaseActivity) context, R.layout.auction_detail_right_list, null);
                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
                holder.txt_content = (TextView) view.findViewById(R.id.txt_content);
                holder.money = (TextView) view.findViewById(R.id.money);
                holder.type = (ImageView) view.findViewById(R.id.type);
                holder.type2 = (ImageView) view.findViewById(R.id.type2);
                holder.money_type = (TextView) view.findViewById(R.id.money_type);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                String lotAuthor = "";
                if (list.get(position).getLotAuthor() != null) {
                    lotAuthor = list.get(position).getLotAuthor();
                }
                // A featuresExit value of 1 prefixes the title with an asterisk. A null author
                // becomes an empty string, leaving a double space in the title.
                if (list.get(position).getFeaturesExit() == 1) {
                    holder.txt_title.setText("*Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + list.get(position).getLotName());
                } else {
                    holder.txt_title.setText("Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + list.get(position).getLotName());
                }
                // Status 1 shows the current price or else the estimate; 2 shows the current
                // price, or the start price while that is 0; 3 shows the deal price times 1.15,
                // the same markup the balance check uses, formatted from a double; 4 shows 未成交
                // with no amount.
                if (list.get(position).getStatus() == 1) {
                    holder.type.setVisibility(View.GONE);
                    holder.type2.setVisibility(View.GONE);
                    if (list.get(position).getCurrentPrice() != 0) {
                        holder.money_type.setText("当前价 ");
                        holder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getCurrentPrice() + ""));
                    } else {
                        holder.money_type.setText("估价 ");
                        int money1 = list.get(position).getAssessValue();
                        int money2 = list.get(position).getAssessEndValue();
                        if (money1 == 0 && money2 == 0) {
                            holder.money.setText("无底价");
                        } else {
                            holder.money.setText("(RMB) " + StringUtils.num2thousand(money1 + "") + "-" + StringUtils.num2thousand(money2 + ""));
                        }
                        if (list.get(position).getAssessInquiry() == 0) {
                            holder.money_type.setText("估价待询");
                            holder.money.setText("");
                        }
                    }
                } else if (list.get(position).getStatus() == 2) {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type2.setVisibility(View.GONE);
                    if (list.get(position).getCurrentPrice() == 0) {
                        holder.money_type.setText("当前价 ");
                        holder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getStartPrice() + ""));
                    } else {
                        holder.money_type.setText("当前价 ");
                        holder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getCurrentPrice() + ""));
                    }
                } else if (list.get(position).getStatus() == 3) {
                    holder.type2.setVisibility(View.VISIBLE);
                    holder.type.setVisibility(View.GONE);
                    holder.money_type.setText("成交价 ");
                    Integer price = Integer.valueOf(list.get(position).getDealPrice());
                    double y = price * 1.15;
                    holder.money.setText("(RMB) " + StringUtils.num2thousand(y + ""));
                } else if (list.get(position).getStatus() == 4) {
                    holder.type.setVisibility(View.GONE);
                    holder.type2.setVisibility(View.VISIBLE);
                    holder.money_type.setText("未成交");
                    holder.money.setText("");
                }
                holder.txt_content.setText(list.get(position).getLotName());
                ImageLoader.getInstance().displayImage(list.get(position).getMediumUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                // A row tap opens AuctionDetailActivity with the row's lot id under "lotid".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BroadCatActivity.this, AuctionDetailActivity.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding a row is printed and the row is returned partly
                // filled, so one bad record does not stop the list from drawing.
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Holds the row's views so getView does not look them up again on reuse.
         */
        private class ViewHolder {
            private ImageView img, type, type2;
            private TextView txt_title;
            private TextView txt_content;
            private TextView money, money_type;
        }
    }

    /**
     * Bidding mode reloads the deposit limit on return, for example after coming back from the
     * margin or card screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(signNoM)) {
            getNewNumber();
        }
    }

    /**
     * The video view is removed while the screen is paused; live() has to run again to show it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoService != null) {
            if (mVideoService.isOpen()) {
                mVideoService.removeView();
            }
        }
    }

    /**
     * The static button fields are cleared only when they still point at this activity's views, so
     * a newer instance's buttons are left alone. The remaining clean-up shares one try block, so
     * an exception in an earlier step skips the steps after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (start_live == findViewById(R.id.start_live)) {
            start_live = null;
        }
        if (start_live2 == findViewById(R.id.start_live2)) {
            start_live2 = null;
        }
        try {
            if (mVideoService != null) {
                if (mVideoService.isOpen()) {
                    mVideoService.removeView();
                }
            }
            if (mServiceConnectin != null) {
                unbindService(mServiceConnectin);
            }
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于监听耳机的插拔广播
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        /**
         * Registered for ACTION_HEADSET_PLUG in onCreate and unregistered in onDestroy; onReceive
         * takes no action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


}
