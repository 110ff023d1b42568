/*
 * Shows one auction special: a lot list and an intro page in a pager, a countdown to the close,
 * like, favorite and follow toggles, a share sheet with a savable poster, and deposit and bidding
 * controls. Intent extras pick one of three modes (lot, live, plain), which decide which bars and
 * buttons are visible. Each onResume asks for the user's available deposit, the spec detail and
 * the user's proxy bids. The detail response sets the countdown fields that a one-second handler
 * loop counts down. The balance response relabels btn_ok, enables or swaps the bid buttons, and
 * may open the sign-number picker. Several public static fields hold this screen's latest views
 * and ids, so other classes can reach them through the class.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.talrolor.VideoService;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.EntrustEntity;
import com.example.auction.entity.SpecDetailDao;
import com.example.auction.entity.SpecDetailEntity2;
import com.example.auction.entity.XeMoneyEntity;
import com.example.auction.fragment.SpecDetailfragment2;
import com.example.auction.fragment.SpecDetailfragment3;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.NoDoubleClickListener;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.RongLoginUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.MyButton;
import com.example.auction.view.PhoneDialog;
import com.example.auction.view.SetAgentMoneyDialog2;
import com.example.auction.view.SpecViewPager;
import com.example.auction.view.layout.AllDialogView;
import com.example.network.bean.LiveConfigBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hjq.http.listener.OnHttpListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.library.MyScrollView;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshMyScrollView2;

import java.io.OutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for most views wired in init, and as the ShareSDK listener whose
 * callbacks become toasts through handler5.
 */
public class SpecDetailActivity2 extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private PullToRefreshMyScrollView2 scrollView;
    private ImageView bigimg;
    private ImageButton fanhui_img,share;
    private SpecViewPager my_viewpager;
    private AppBarLayout abl_head;
    private LinearLayout ll1, ll2, ll3,jietu;
    private NewsFragmentAdapter adapter;// 适配器
    private List<Fragment> fragmentList;// Fragment集合
    private Button bt1,bt2,bt3,bt4,confirm,cancel;
    private ImageView shuaxin;
    private ImageView search;
    private EditText search_edit;
    private TextView type1, type2, type3;
    private TextView rule1, rule2, rule3;
    /**
     * Sort direction flags for the two sort labels; each tap on type1 or type2 flips its flag and
     * the label text with it.
     */
    private boolean tulu = false;
    private boolean gujia = false;
    private int type = 1;// 1大图  2列表
    private View specview, lotview;
    /**
     * True while the intro tab is selected; the scroll listener then leaves the sticky header and
     * ll3 untouched.
     */
    public Boolean zhuanchangjieshao = false;
    private TextView state, spec_name, browsenum;
    /**
     * Static, so these hold the views of the most recently created instance and other classes can
     * read or set them through the class.
     */
    public static TextView auction_title, txt1, txt2;
    private TextView title, centent, guanbi, tv_jpsj, tv_zcbzj;
    private Button btn_ok;
    int height;
    /**
     * Boxed and null until setSignNo() receives a reply; set true after the picker is opened
     * there.
     */
    Boolean isQuestedsignNo;
    private TextView text_bili;
    private RelativeLayout go_live;
    private LinearLayout ll_auction;
    private RelativeLayout relativeLayout1;

    private Button agent_auction, auto_auction;
    private Handler handler;

    private Timer mTimer;
    private TextView mDays_Tv, mHours_Tv, mMinutes_Tv, mSeconds_Tv;
    /**
     * Remaining time split into parts; getSpecDetail fills them from the server's seconds and
     * computeTime takes off one second per tick.
     */
    private long mDay, mHour, mMin, mSecond;// 天，小时，分钟，秒
    private LinearLayout ll_djs;

    private LinearLayout ll_favorite, ll_focus;
    private ImageView img_favorite, img_focus;
    private ImageView iv_zan;
    private TextView tv_zan, tv_jpfs;
    private TextView txt_favorite, txt_focus, tv_yjp;
    /**
     * Like count from the detail response, shown in tv_zan; getstatus redraws tv_zan from it, so
     * it shows 0 if the status reply comes first.
     */
    private int likeNum;

    public static Button start_live;
    private Button bt_cancel, bt_confirm;

    private TextView txt_service;

    /**
     * Auction id as an int from the detail response, passed to the live screen; separate from the
     * static String auctionId taken from the intent.
     */
    private int auctionId1;
    /**
     * Seconds left until the close, from the detail response; zero or less during status "2" hides
     * the countdown.
     */
    private int countDown;
    public static String specNum;
    public static String auctionId;
    /**
     * Whether the bid buttons are switched on; static, so a later instance of this screen in the
     * same process starts from the last value.
     */
    public static boolean isopen = true;
    /**
     * Static flag that, together with islive, makes getmoney go on to the sign-number check.
     */
    public static boolean isshow;
    private View dulijiepaiDialog_view, dialog_viw;
    private AlertDialog dulijiepaiDialog, dialog;
    private View haibaoDialog_view;
    private AlertDialog haibaoDialog;
    private ImageView haibao_IV;
    private TextView haibao_starttime, haibao_endtime, haibao_title, chengjiaojia;
    private ImageView download, shutdown;

    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;

    private ImageView img_close;
    private TextView txt_close;
    private Boolean visible = false;
    private LinearLayout ll_close;

    private View dialog_view2;
    private AlertDialog dialog2;
    private VideoService mVideoService;
    private MyButton my_button;
    /**
     * Intent modes: islot shows the lot bidding bar, islive the live room controls; with neither,
     * only btn_ok is shown.
     */
    private boolean islot = false;
    private boolean islive = false;
    /**
     * specId keys the detail, browse and fragment requests; id keys like, favorite, follow and the
     * share link.
     */
    private int specId,id;
    private int liveStatus;

    private boolean isfavorite = false;
    private boolean isfocus = false;
    private boolean iszan = false;
    /**
     * Sign number picked in the picker; empty until getsignNumList preselects the first button or
     * the user taps one.
     */
    private String signnum = "";
    private SpecDetailfragment3 fragment1;
    private SpecDetailfragment2 fragment2;
    private LiveConfigBean liveConfigBean;
    /**
     * Available deposit from the last balance reply; above zero counts as having money.
     */
    private int usermoney = 0;

    /**
     * Static, and set back to 2 whenever an instance is destroyed.
     */
    public static int current = 2;
    /**
     * Parsed detail reply; null until the first success, so the share, rule and poster paths check
     * it or are reached only after it.
     */
    private SpecDetailEntity2 entity;
    String shareTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive ReturnPayResult after a deposit payment; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.spec_detail_layout2);
        // Keeps the display awake while this page is shown, so the countdown stays visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.init();
    }

    private void init() {
        my_button = findViewById(R.id.my_button);
        go_live = (RelativeLayout) findViewById(R.id.go_live);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        iv_zan = findViewById(R.id.iv_zan);
        iv_zan.setOnClickListener(this);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        relativeLayout1 = findViewById(R.id.relativeLayout1);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);
        ll_auction = (LinearLayout) findViewById(R.id.ll_auction);
        agent_auction = (Button) findViewById(R.id.agent_auction);
        auto_auction = (Button) findViewById(R.id.auto_auction);
        ll_favorite = findViewById(R.id.ll_favorite);
        ll_focus = findViewById(R.id.ll_focus);
        img_favorite = findViewById(R.id.img_favorite);
        img_focus = findViewById(R.id.img_focus);
        ll_close = findViewById(R.id.ll_close);
        txt_focus = findViewById(R.id.txt_focus);
        tv_yjp = findViewById(R.id.tv_yjp);
        txt_favorite = findViewById(R.id.txt_favorite);
        start_live = findViewById(R.id.start_live);
        txt_service = findViewById(R.id.txt_service);
        auction_title = findViewById(R.id.auction_title);
        img_close = findViewById(R.id.img_close);
        txt_close = findViewById(R.id.txt_close);
        share = findViewById(R.id.share);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        lotview = findViewById(R.id.lot_view);
        specview = findViewById(R.id.spec_view);

        my_viewpager = (SpecViewPager) findViewById(R.id.spec_viewpager);

        bigimg = findViewById(R.id.big_img);
        state = findViewById(R.id.state);
        spec_name = findViewById(R.id.spec_name);
        browsenum = findViewById(R.id.browsenum);
        tv_jpfs = findViewById(R.id.tv_jpfs);
        tv_jpfs.setOnClickListener(this);

        scrollView = (PullToRefreshMyScrollView2) findViewById(R.id.scrollView);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.line3);
        abl_head = findViewById(R.id.abl_head);

        search_edit = findViewById(R.id.search_edit);
        search = (ImageView) findViewById(R.id.search);
        shuaxin = (ImageView) findViewById(R.id.shuaxin);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);
        rule1 = findViewById(R.id.rule1);
        rule2 = findViewById(R.id.rule2);
        rule3 = findViewById(R.id.rule3);
        text_bili = findViewById(R.id.text_bili);
        tv_jpsj = findViewById(R.id.tv_jpsj);
        tv_zcbzj = findViewById(R.id.tv_zcbzj);

        mTimer = new Timer();
        mDays_Tv = findViewById(R.id.days_tv);
        mHours_Tv = findViewById(R.id.hours_tv);
        mMinutes_Tv = findViewById(R.id.minutes_tv);
        mSeconds_Tv = findViewById(R.id.seconds_tv);
        ll_djs = findViewById(R.id.ll_djs);
        handler = new Handler();
        // Runs at once and then reposts itself every 1000 ms; each tick takes one second off the
        // countdown and redraws it with two digits per field. Before the detail arrives every part
        // is 0 and computeTime holds them at 0. Reaching all zeros cancels mTimer, but this
        // runnable keeps reposting until onDestroy clears the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                computeTime();
                mDays_Tv.setText(getTv(mDay));
                mHours_Tv.setText(getTv(mHour));
                mMinutes_Tv.setText(getTv(mMin));
                mSeconds_Tv.setText(getTv(mSecond));
                if ((mSecond == 0) && (mDay == 0) && (mHour == 0) && (mMin == 0)) {
                    mTimer.cancel();
                }
                handler.postDelayed(this, 1000);//循环调用
            }
        });
        // Schedules a timer task that sends a what=1 message to handler every second, starting
        // now.
        startRun();
        // The AlertDialog is created empty and gets its inflated view through setContentView only
        // after show(), as in the tv_jpfs click; it is not cancelable, so guanbi is the way to
        // close it.
        dulijiepaiDialog = new AlertDialog.Builder(this).create();
        dulijiepaiDialog_view = getLayoutInflater().inflate(R.layout.dialog_jiepaifangshi, null);
        centent = dulijiepaiDialog_view.findViewById(R.id.centent);
        title = dulijiepaiDialog_view.findViewById(R.id.title);
        guanbi = dulijiepaiDialog_view.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(this);
        dulijiepaiDialog.setCancelable(false);


        // Follow dialog; both of its buttons only dismiss it, and it can't be cancelled by back or
        // an outside touch.
        dialog = new AlertDialog.Builder(this).create();
        dialog_viw = getLayoutInflater().inflate(R.layout.dialog_follow, null);
        bt_cancel = dialog_viw.findViewById(R.id.bt_cancel);
        bt_confirm = dialog_viw.findViewById(R.id.bt_confirm);

        dialog.setCancelable(false);


        // Poster dialog; the empty BitmapDrawable replaces the window's default background so only
        // the inflated poster layout shows. jietu is the region that the download button saves to
        // the gallery.
        haibaoDialog = new AlertDialog.Builder(this).create();
        haibaoDialog_view = getLayoutInflater().inflate(R.layout.dialog_haibao, null);
        haibaoDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        haibao_starttime = haibaoDialog_view.findViewById(R.id.startTime);
        haibao_IV = haibaoDialog_view.findViewById(R.id.img);
        haibao_endtime = haibaoDialog_view.findViewById(R.id.endTime);
        haibao_title = haibaoDialog_view.findViewById(R.id.title);
        chengjiaojia = haibaoDialog_view.findViewById(R.id.chengjiaojia);
        jietu=haibaoDialog_view.findViewById(R.id.jietu);
        download = haibaoDialog_view.findViewById(R.id.download);
        shutdown = haibaoDialog_view.findViewById(R.id.shutdown);
        download.setOnClickListener(this);
        shutdown.setOnClickListener(this);
        haibaoDialog.setCancelable(true);

        // Sign-number picker with up to four choice buttons filled by getsignNumList; confirm
        // sends the chosen number.
        dialog2 = new AlertDialog.Builder(this).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout, null);
        bt1=dialog_view2.findViewById(R.id.bt1);
        bt2=dialog_view2.findViewById(R.id.bt2);
        bt3=dialog_view2.findViewById(R.id.bt3);
        bt4=dialog_view2.findViewById(R.id.bt4);
        confirm=dialog_view2.findViewById(R.id.confirm);
        cancel=dialog_view2.findViewById(R.id.cancel);


        // The sticky header abl_head replaces ll3 once the scroll offset passes the measured
        // heights of ll1 plus ll2, but only on the lot tab. Example: ll1 600 px and ll2 200 px
        // give 800; t = 900 shows the header, t = 30 shows ll3 again. Between 40 and 800 ll3 comes
        // back only while visible is false; visible turns true after the btn_ok jump, so the
        // header then stays until t drops below 40.
        scrollView.setOnScrollChanged(new PullToRefreshMyScrollView2.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {
                int screenHeight = scrollView.getHeight();
                int aa = getViewHeight(ll1, true);
                int bb = getViewHeight(ll2, true);
                int cc = getViewHeight(abl_head, true);
                int ddd = aa + bb;
                Log.e("lbj", "screenHeight is: " + screenHeight);
                Log.e("lbj", "a +b height is: " + ddd);
                View contentView = scrollView.getChildAt(0);
                int scrollViewMeasuredHeight = scrollView.getMeasuredHeight();
                if (!zhuanchangjieshao) {
                    if (t > ddd) {
                        abl_head.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);
                    } else {
                        if (t < 40) {
                            abl_head.setVisibility(View.GONE);
                            ll3.setVisibility(View.VISIBLE);
                        }
                        if (!visible) {
                            abl_head.setVisibility(View.GONE);
                            ll3.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // Pulling down reloads the balance and the detail; getSpecDetail ends the refresh
        // animation on both success and error. Pulling up only logs.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
            @Override//下拉刷新
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                Log.e("lbj", "============onPullDownToRefresh");
                getmoney(1);
                getSpecDetail();
            }

            @Override//上拉加载
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                Log.e("lbj", "============onPullDownToRefresh");
            }
        });


        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        fanhui_img.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        ll_favorite.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        start_live.setOnClickListener(this);
        txt_service.setOnClickListener(this);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        search.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        rule1.setOnClickListener(this);
        rule2.setOnClickListener(this);
        rule3.setOnClickListener(this);
        shuaxin.setOnClickListener(this);


        // Pages the system restored after a recreate are dropped, so the pager shows the ones made
        // below.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        fragmentList = new ArrayList<Fragment>();// 实例化集合
        // The lot list fragment gets the specId extra and calls back when its data is loaded,
        // which also ends a running pull-to-refresh.
        fragment1 = new SpecDetailfragment3(getIntent().getIntExtra("specId", 0), new SpecDetailfragment3.LoadDataListener() {
            @Override
            public void getDataFinish() {
                scrollView.onRefreshComplete();
                int screenHeight = scrollView.getHeight();
                int a = getViewHeight(ll1, true);
                int b = getViewHeight(ll2, true);
                int c = getViewHeight(abl_head, true);
                Log.e("lbj", "screenHeight is: " + screenHeight);
                Log.e("lbj", "a +b +c height is: " + (a + b + c + c));
            }
        });
        fragment2 = new SpecDetailfragment2();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        adapter = new NewsFragmentAdapter(
                getSupportFragmentManager(), fragmentList); // 实例化Fragment适配器
        // Page 0 is the lot list and page 1 the intro; the txt1 and txt2 taps select them by
        // index.
        my_viewpager.setAdapter(adapter);// 绑定适配器

        // NoDoubleClickListener ignores rapid repeat taps. Each tap flips isopen: off greys and
        // disables both bid buttons and offers "开启出价"; on restores the gold color, enables them
        // and offers "关闭出价".
        ll_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (isopen) {
                    agent_auction.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    auto_auction.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    img_close.setBackgroundResource(R.drawable.open);
                    txt_close.setText("开启出价");
                    auto_auction.setEnabled(false);
                    auto_auction.setClickable(false);
                    agent_auction.setClickable(false);
                    agent_auction.setEnabled(false);
                    isopen = false;
                } else {
                    agent_auction.setBackgroundColor(Color.parseColor("#A57A43"));
                    auto_auction.setBackgroundColor(Color.parseColor("#A57A43"));
                    img_close.setBackgroundResource(R.drawable.close);
                    txt_close.setText("关闭出价");
                    auto_auction.setEnabled(true);
                    auto_auction.setClickable(true);
                    agent_auction.setClickable(true);
                    agent_auction.setEnabled(true);
                    isopen = true;
                }
            }
        });

        // Missing extras fall back to 0, false or null; specNum and auctionId stay null if absent
        // and are sent as they are.
        id = getIntent().getIntExtra("id", 0);
        islot = getIntent().getBooleanExtra("islot", false);
        islive = getIntent().getBooleanExtra("islive", false);
        specId = getIntent().getIntExtra("specId",0);
        specNum = getIntent().getStringExtra("specNum");
        auctionId = getIntent().getStringExtra("auctionId");
        shareTitle = getIntent().getStringExtra("title");
        if(shareTitle!=null){
            auction_title.setText(shareTitle);
        }
        // Lot mode shows the bid bar and share. Live mode shows start_live and the close switch,
        // hides share, favorite, follow and go_live, makes agent_auction INVISIBLE (it keeps its
        // space), shows dialog type 3 and starts the chat login. Plain mode shows only btn_ok. In
        // live mode getmoney later swaps btn_ok and the bid bar by balance.
        if (islot) {
            btn_ok.setVisibility(View.GONE);
            ll_auction.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        } else {
            if (islive) {
                start_live.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                btn_ok.setVisibility(View.GONE);
                ll_auction.setVisibility(View.VISIBLE);
                ll_close.setVisibility(View.VISIBLE);
                ll_favorite.setVisibility(View.GONE);
                ll_focus.setVisibility(View.GONE);
                go_live.setVisibility(View.GONE);
                agent_auction.setVisibility(View.INVISIBLE);

                AllDialogView dialogView = new AllDialogView(3, SpecDetailActivity2.this);
                dialogView.showdialog();
                dialogView.setdata(new Dialoginterface() {
                    @Override
                    public void confirm() {
                        if (dialogView != null) {
                            dialogView.dissmisslog();
                        }
                    }

                    @Override
                    public void cancel() {
                        if (dialogView != null) {
                            dialogView.dissmisslog();
                        }
                    }
                });
                RongLoginUtils.initrong();
            } else {
                share.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.VISIBLE);
                ll_auction.setVisibility(View.GONE);
            }

        }

        // Taps are ignored until the detail has loaded, because the share texts and poster read
        // entity; the window is dimmed while the sheet is open and restored when it is dismissed.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity == null || entity.getData() == null) {
                    return;
                }
                changeIcon();
                lightoff();
            }
        });

        // Gate order: not logged in goes to login; state 0 or 3 goes to card choice; state 1 gets
        // a toast; other states may bid. In lot mode the server says whether a sign number exists:
        // true opens the agent price dialog, false opens the picker. Live mode sends a price with
        // pushPriceIsHalf true. Server errors are dropped silently.
        agent_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                } else {
                    if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                        startActivity(new Intent(SpecDetailActivity2.this, ChoiceCardActivity.class));
                    } else {
                        if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                            showToast("您还未通过实名认证");
                        } else {
                            if (islot) {
                                AuctionDao.setSignNo(auctionId, new UIHandler() {
                                    @Override
                                    public void onSuccess(Result rs) throws Exception {
                                        SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject object = new JSONObject(rs.getData().toString());
                                                    boolean data = object.optBoolean("data");
                                                    if (data) {
                                                        // This local dialog2 shadows the field only inside
                                                        // the if branch; the else branch below uses the
                                                        // field, which is the sign-number picker.
                                                        SetAgentMoneyDialog2 dialog2 = new SetAgentMoneyDialog2(auctionId,specId,id,SpecDetailActivity2.this);
                                                        dialog2.showdialog();
                                                    } else {
                                                        dialog2.show();
                                                        dialog2.setContentView(dialog_view2);
                                                        dialog2.setCancelable(false);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Result s) {

                                    }
                                });
                            } else if (islive) {
                                submitPrice(1);
                            }
                        }
                    }
                }
            }
        });

        // Passes auctionId1 from the detail response, so before the first detail reply it is 0.
        go_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(SpecDetailActivity2.this,BroadZYTSActivity.class);
                    intent.putExtra("specId", specId);
                    intent.putExtra("specNum", specNum);
                    intent.putExtra("islive", true);
                    intent.putExtra("auctionId", auctionId1);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivity(intent);
                }
            }
        });

        // In lot mode this opens the deposit page in sync mode without the user-state checks;
        // other modes check state the same way as agent_auction and then send a price with
        // pushPriceIsHalf false.
        auto_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                } else {
                    if (islot) {
                        Intent intent = new Intent(SpecDetailActivity2.this, SubmitMarginActivity.class);
                        intent.putExtra("issync", true);
                        intent.putExtra("auctionId", auctionId);
                        intent.putExtra("type", "zc");
                        startActivity(intent);
                    } else {
                        if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                            startActivity(new Intent(SpecDetailActivity2.this, ChoiceCardActivity.class));
                        } else {
                            if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                                showToast("您还未通过实名认证");
                            } else {
                                submitPrice(2);
                            }
                        }
                    }
                }
            }
        });
        // One-time startup requests: record the view, load the favorite, follow and like flags,
        // fill the sign-number choices and cache the live config. The detail itself is loaded by
        // onResume.
        addBrowse();
        getstatus();
        getsignNumList();
        getLiveAddress();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action, and getmoney sets it: "充值保证金" (no available
                // deposit) opens the deposit page, other labels scroll to the lot list.
                if (btn_ok.getText().toString().equals("充值保证金")) {
                    if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                        startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(SpecDetailActivity2.this, SubmitMarginActivity.class);
                        intent.putExtra("issync", false);
                        intent.putExtra("specId", specId);
                        intent.putExtra("type", "zc");
                        intent.putExtra("auctionId", auctionId);
                        startActivity(intent);
                    }
                } else {
                    // The target offset is the measured height of ll1 plus ll2, the same threshold
                    // the scroll listener uses; visible is set so the listener does not bring ll3
                    // back between 40 px and that offset.
                    int a = getViewHeight(ll1, true);
                    int b = getViewHeight(ll2, true);
                    int height = a + b;
                    ll3.setVisibility(View.GONE);
                    visible = true;
                    ScrollView scrollView2 = (ScrollView) scrollView.getRefreshableView();
                    // Posted so the scroll runs after the pending layout pass rather than against
                    // stale sizes.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView2.scrollTo(0, height);
                        }
                    });
                }
            }
        });

        // mVideoService becomes usable only once the connection callback runs; until then
        // start_live and onPause skip it. onDestroy unbinds.
        bindService(new Intent(this, VideoService.class), mServiceConnectin,BIND_AUTO_CREATE);



        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        int height = point.y;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)my_button.getLayoutParams();
        // Places the floating button at four fifths of the width and half the height, using
        // integer division; for 1080 x 1920 this gives 1080/5*4 = 864 and 1920/6*3 = 960.
        layoutParams.setMargins(width/5*4,height/6*3,0,0);
        my_button.setLayoutParams(layoutParams);
        my_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpecDetailActivity2.this,MyEntrustActivity.class));
            }
        });
    }

    /**
     * Shows the floating proxy-bid button only when the user has at least one proxy record and the
     * user entity's home-show flag is set; an empty list hides it, and parse errors are only
     * logged.
     */
    private void getMyLotProxy(){
        AuctionDao.getMyLotProxy(new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EntrustEntity entity = new Gson().fromJson(rs.getData().toString(),EntrustEntity.class);
                            if(entity.getCode()==0 && entity!=null && entity.getData()!=null){
                                if(entity.getData().size()>0){
                                    if(LoginManager.getInstance().getUserEntity().isHomeShow()){
                                        my_button.setVisibility(View.VISIBLE);
                                    }else{
                                        my_button.setVisibility(View.GONE);
                                    }
                                }else{
                                    my_button.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }
    /**
     * Dims the whole window to half opacity while the share sheet is shown; lighton sets it back
     * to fully opaque.
     */
    private void lightoff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);  //设置背景透明度
    }
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * The sheet is built on the first call only and reused afterwards; later calls just show it
     * again. Its click handlers read entity and shareTitle when tapped, so they use the latest
     * detail.
     */
    private void changeIcon() {

        if (popupWindow == null) {

            popupView = View.inflate(SpecDetailActivity2.this, R.layout.share_item, null);
            popupWindow = new PopupWindow(
                    popupView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //界面恢复透明
                    lighton();
                }
            });
            // The background drawable, focus and outside-touch settings together let a tap outside
            // the sheet dismiss it, which triggers lighton.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            //设置触摸外部时消失
            popupWindow.setOutsideTouchable(true);

            // Slides the sheet up from one parent height below its place to its final position,
            // accelerating, over 200 ms.
            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT,
                    0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT,
                    0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT,
                    1f,
                    TranslateAnimation.RELATIVE_TO_PARENT,
                    0.0f
            );
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            popupView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareTitle);
                    sp.setText("拍卖时间："+entity.getData().getStartTime()+"~"+ entity.getData().getEndTime());
                    sp.setImageUrl(entity.getData().getHfileIds());
                    // The shared link is the web page for this special: UrlUtils.online plus the
                    // id extra and type=1.
                    sp.setUrl(UrlUtils.online + "/#/Special?specId="+id+"&type=1");

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(SpecDetailActivity2.this);
                    wechat.share(sp);

                    popupWindow.dismiss();
                    lighton();
                }
            });

            popupView.findViewById(R.id.ll_pengyouquan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setShareType(Platform.SHARE_WEBPAGE);
                    sp2.setTitle(shareTitle);
                    sp2.setText("拍卖时间："+entity.getData().getStartTime()+"~"+ entity.getData().getEndTime());
                    sp2.setImageUrl(entity.getData().getHfileIds());
                    sp2.setUrl(UrlUtils.online + "/#/Special?specId="+id+"&type=1");

                    Platform wechat2 = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechat2.setPlatformActionListener(SpecDetailActivity2.this);
                    wechat2.share(sp2);


                    popupWindow.dismiss();
                    lighton();
                }
            });

            // Fills the poster from the detail: status "1" or "2" hides the total, status "3"
            // shows it in red. For any other status chengjiaojia keeps whatever it showed before.
            popupView.findViewById(R.id.ll_haibao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageLoader.getInstance().displayImage(entity.getData().getHfileIds(), haibao_IV, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                    haibao_title.setText(shareTitle);
                    if (entity.getData().getStatus().equals("1")||entity.getData().getStatus().equals("2")) {
                        chengjiaojia.setVisibility(View.GONE);
                    } else {
                        if (entity.getData().getStatus().equals("3")) {
                            chengjiaojia.setTextColor(getResources().getColor(R.color.zhongmao_red));
                            chengjiaojia.setText("总成交额: RMB "+entity.getData().getTotalAmount());
                        }
                    }
                    String startTime = "开始时间: "+entity.getData().getStartTime();
                    haibao_starttime.setText(startTime);

                    String endTime = "开始结拍时间: "+entity.getData().getEndTime();
                    haibao_endtime.setText(endTime);
                    haibaoDialog.show();
                    haibaoDialog.setContentView(haibaoDialog_view);
                    popupWindow.dismiss();
                    lighton();
                }
            });
        }
        // Anchored to ll3 at the bottom center of the window, then the slide-in animation runs on
        // its content.
        popupWindow.showAtLocation(ll3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Renders the given view into a new bitmap and saves it to the gallery; the drawing cache is
     * enabled only for this and destroyed afterwards.
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        int quality = 1024 *1024;
        view.setDrawingCacheQuality(quality);
        // 设置view背景色
        int bgColor = Color.WHITE;
        view.setDrawingCacheBackgroundColor(bgColor);
        // 获取图像
        Bitmap bitmap = loadBitmapFromView(view);
        saveImageToGallery(this, bitmap);
        // 释放内存
        view.destroyDrawingCache();
    }


    /**
     * The view must already be laid out: a width or height of 0 makes createBitmap throw. The
     * bitmap is filled with white first so transparent parts come out white in the JPEG.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bm);
        int defaultColor = Color.WHITE;
        c.drawColor(defaultColor);
        view.layout(0, 0, w, h);

        view.draw(c);

        return bm;
    }
    /**
     * Saves through MediaStore: inserts a row named after the current millisecond time with
     * ".jpg", writes the JPEG at quality 90 into the returned Uri, then broadcasts a scan request.
     * The result is what compress() reports; an IOException gives a failure toast and false.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            //创建一个ContentValues保存图片基本信息（不能再写_data）
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            //接下来，需要将创建的ContentValues插入到相册
            Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //再通过返回的Uri，用io流的方式来压缩保存图片
            OutputStream fos = getContentResolver().openOutputStream(uri);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            //判断图片是否保存成功
            if (isSuccess) {
                ToastUtils.getToast(context, "二维码图片已保存在手机相册");
                return  true;
            } else {
                ToastUtils.getToast(context, "保存失败");
                return  false;
            }


        } catch (IOException e) {
            ToastUtils.getToast(context, "保存失败");
            e.printStackTrace();
            return  false;
        }
    }
    /**
     * Loads the special and fills the header. Status "1" (pending) and "2" (running) call
     * getmoney, which then sets the btn_ok label; any other status is treated as ended and
     * disables btn_ok. The refresh animation ends before parsing, so it stops even when parsing
     * fails.
     */
    private void getSpecDetail() {
        SpecDetailDao.getSpecDetail(specId, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        try {
                            entity = new Gson().fromJson(rs.getData().toString(), SpecDetailEntity2.class);
                            if (entity.getCode() == 0) {
                                if (entity.getData() != null) {
                                    ImageLoader.getInstance().displayImage(entity.getData().getHfileIds(), bigimg, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                                    liveStatus = entity.getData().getLiveStatus();
                                    // go_live is shown only when liveStatus is 1; other values
                                    // hide it.
                                    if (liveStatus == 1) {
                                        go_live.setVisibility(View.VISIBLE);
                                    } else {
                                        go_live.setVisibility(View.GONE);
                                    }
                                    auctionId1 = entity.getData().getAuctionId();
                                    likeNum = entity.getData().getFavNum();
                                    tv_zan.setText("" + likeNum);
                                    countDown = entity.getData().getCountDown();
                                    if (entity.getData().getStatus().equals("1")) {
                                        state.setText("待拍卖");
                                        tv_yjp.setVisibility(View.GONE);
                                        getmoney(1);
                                        btn_ok.setBackground(getDrawable(R.color.chengxuan_color_yellow));
                                        btn_ok.setClickable(true);
                                    } else if (entity.getData().getStatus().equals("2")) {
                                        getmoney(2);
                                        state.setText("拍卖中");
                                        btn_ok.setBackground(getDrawable(R.color.chengxuan_color_yellow));
                                        btn_ok.setClickable(true);
                                        if (countDown <= 0) {
                                            ll_djs.setVisibility(View.GONE);
                                            tv_yjp.setVisibility(View.GONE);
                                            tv_yjp.setText("结拍中");
                                        }
                                    } else {
                                        state.setText("已结束");
                                        ll_djs.setVisibility(View.GONE);
                                        tv_yjp.setVisibility(View.GONE);
                                        tv_yjp.setText("已结束");
                                        btn_ok.setText("已结束");
                                        btn_ok.setBackground(getDrawable(R.color.lightgray));
                                        btn_ok.setClickable(false);
                                    }


                                    tv_jpsj.setText("结拍时间:" + entity.getData().getEndTime());
                                    // 按毫秒计算，用 long 避免长倒计时溢出
                                    long countDown2 = countDown * 1000L;
                                    mDay = countDown2 / (1000 * 60 * 60 * 24);
                                    mHour = (countDown2) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
                                    mMin = countDown2 % (1000 * 60 * 60) / (1000 * 60);
                                    mSecond = countDown2 % (1000 * 60) / 1000;

                                    tv_zcbzj.setText("专场保证金: ¥ "+StringUtils.formatNum(entity.getData().getSepecDepositVal() + "", false));
                                    spec_name.setText(entity.getData().getSpecName());
                                    browsenum.setText(entity.getData().getBrowseNum() + "");
                                    text_bili.setText("佣金：" + entity.getData().getDefaultCommRatio() + "% （" + entity.getData().getCommDays() + "天内支付佣金" + entity.getData().getCommRatio() + "%）");

                                    // The intro page is given the spec details from the same
                                    // reply; endBeat 1 and 2 pick the end-mode label, and other
                                    // values leave tv_jpfs unchanged.
                                    fragment2.setData(entity.getData().getSpecDetails());
                                    if (entity.getData().getEndBeat() == 1) {
                                        tv_jpfs.setText("独立结拍");
                                    } else if (entity.getData().getEndBeat() == 2) {
                                        tv_jpfs.setText("依次结拍");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // A failed request ends the refresh animation and shows the server's message.
            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        showToast(s.getMsg());
                    }
                });
            }
        }, this);
    }


    /**
     * Caches the live stream config; it stays null until a reply arrives, and start_live then
     * shows "暂无直播地址".
     */
    private void getLiveAddress() {
        AuctionDao.getLiveConfig(this,new OnHttpListener<HttpData<LiveConfigBean>>() {

            @Override
            public void onSucceed(HttpData<LiveConfigBean> data) {
                liveConfigBean = data.getData();
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    private boolean isBuildVersionGreaterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Click dispatch for the views registered with this listener in init; share, bid, go_live,
     * btn_ok, ll_close and the floating button use their own listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_img:
                finish();
                break;
            case R.id.ll_favorite:
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                    return;
                } else {
                    if (!isfavorite) {
                        addfavorite();
                    } else {
                        removefavorite();
                    }
                }
                break;
            // Unlike favorite and follow, liking has no login check here.
            case R.id.iv_zan:
                if (!iszan) {
                    addzan();
                } else {
                    removezan();
                }
                break;

            case R.id.ll_focus:
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(SpecDetailActivity2.this, LoginActivity.class));
                    return;
                } else {
                    if (!isfocus) {
                        addfollow();
                    } else {
                        removefollow();
                    }
                }
                break;
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.bt_confirm:
                dialog.dismiss();
                break;
            // On Android 6.0 and later the floating video needs overlay permission; without it the
            // settings page opens and the tap ends, so the user taps again after granting. Then,
            // only in live mode with the service bound and not already open, the button hides and
            // the stream starts.
            case R.id.start_live:
                if (isBuildVersionGreaterM()) {
                    if (!Settings.canDrawOverlays(this)) {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                        return;
                    }
                }
                if (islive && mVideoService != null) {
                    if (!mVideoService.isOpen()) {
                        if (liveConfigBean != null) {
                            start_live.setVisibility(View.GONE);
                            mVideoService.addData(this,liveConfigBean);
                        } else {
                            showToast("暂无直播地址");
                        }

                    }
                }
                break;
            // The dialog text follows the label set from endBeat: "依次结拍" explains lot-by-lot
            // closing, any other label gets the independent-closing text.
            case R.id.tv_jpfs:
                if (tv_jpfs.getText().toString().equals("依次结拍")) {
                    title.setText("依次结拍");
                    centent.setText("专场内拍品按照LOT号顺序一件结拍后开始下一件结拍，以此类推。");
                } else {
                    title.setText("独立结拍");
                    centent.setText("根据各拍品分别设定的结拍时间，相继结拍。");
                }
                dulijiepaiDialog.show();
                dulijiepaiDialog.setContentView(dulijiepaiDialog_view);
                break;
            case R.id.guanbi:
                dulijiepaiDialog.dismiss();
                break;
            // Each choice button stores its text as signnum, resets all four to grey, then marks
            // itself gold.
            case R.id.bt1:
                signnum=bt1.getText().toString();
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                bt1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt2:
                signnum=bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#A57A43"));
                bt2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt3:
                signnum=bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#A57A43"));
                bt3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt4:
                signnum=bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#A57A43"));
                bt4.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.cancel:
                dialog2.dismiss();
                break;
            // Sends the chosen sign number for this auction and shows the server's msg; a failed
            // request shows nothing.
            case R.id.confirm:
                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("auctionId", auctionId);
                map.put("signNo", signnum);
                AuctionDao.saveSignNum(map, new UIHandler() {
                    @Override
                    public void onSuccess(Result rs) throws Exception {
                        SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(rs.getData().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                showToast(object.optString("msg"));
                            }
                        });
                    }

                    @Override
                    public void onError(Result s) {

                    }
                });
                break;
            case R.id.download:
                viewSaveToImage(jietu);
                break;
            case R.id.shutdown:
                haibaoDialog.dismiss();
                break;
            // The two tabs switch pager pages and underline views; zhuanchangjieshao controls
            // whether the scroll listener changes the header.
            case R.id.txt1:
                zhuanchangjieshao = false;
                my_viewpager.setCurrentItem(0);
                lotview.setVisibility(View.VISIBLE);
                specview.setVisibility(View.INVISIBLE);
                txt1.setTextColor(Color.parseColor("#A57A43"));
                txt2.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.txt2:
                zhuanchangjieshao = true;
                my_viewpager.setCurrentItem(1);
                specview.setVisibility(View.VISIBLE);
                lotview.setVisibility(View.INVISIBLE);
                txt2.setTextColor(Color.parseColor("#A57A43"));
                txt1.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.txt_service:
                new PhoneDialog(SpecDetailActivity2.this).showdialog();
                break;
            case R.id.search:
                fragment1.search(search_edit.getText().toString());
                break;
            // setText first restores both labels to their defaults but leaves the gujia flag as it
            // was. Then tulu flips: first tap shows "图录号大-小", the next "图录号小-大"; the fragment does
            // the actual reordering.
            case R.id.type1:
                setText();
                type1.setTextColor(Color.parseColor("#A57A43"));
                if (!tulu) {
                    type1.setText("图录号大-小");
                    tulu = true;
                } else {
                    type1.setText("图录号小-大");
                    tulu = false;
                }
                fragment1.setType1();
                break;
            case R.id.type2:
                setText();
                type2.setTextColor(Color.parseColor("#A57A43"));
                if (!gujia) {
                    type2.setText("估价高-低");
                    gujia = true;
                } else {
                    type2.setText("估价低-高");
                    gujia = false;
                }
                fragment1.setType2();
                break;
            // type toggles between 1 and 2, and the label follows it ("列表" for 2, "大图" for 1); the
            // fragment switches its layout.
            case R.id.type3:
                if (type == 1) {
                    type = 2;
                    type3.setText("列表");
                } else {
                    type = 1;
                    type3.setText("大图");
                }
                fragment1.settype3();
                break;
            // The three rule links do nothing until the detail has loaded; rule1 opens the PDF
            // url, the others show notice or bond text.
            case R.id.rule1:
                if (entity != null && entity.getData() != null) {
                    Intent intent = new Intent(SpecDetailActivity2.this, WebViewActivity.class);
                    intent.putExtra("title", entity.getData().getSpecName());
                    intent.putExtra("url", entity.getData().getLotPdfUrl());
                    startActivity(intent);
                }
                break;
            case R.id.rule2:
                if (entity != null && entity.getData() != null) {
                    Intent intent2 = new Intent(SpecDetailActivity2.this, TextWebViewActivity.class);
                    intent2.putExtra("title", "网络竞投规则");
                    intent2.putExtra("info_Text", entity.getData().getAuctionNotice());
                    startActivity(intent2);
                }
                break;
            case R.id.rule3:
                if (entity != null && entity.getData() != null) {
                    Intent intent3 = new Intent(SpecDetailActivity2.this, TextWebViewActivity.class);
                    intent3.putExtra("title", "保证金规则");
                    intent3.putExtra("info_Text", entity.getData().getBondRule());
                    startActivity(intent3);
                }
                break;
            case R.id.shuaxin:
                // Turns the refresh icon 180 degrees about its center over 500 ms and keeps it
                // turned, then reloads the lot list.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setFillAfter(true);
                shuaxin.startAnimation(rotateAnimation);
                fragment1.refreshData();
                break;
        }

    }

    /**
     * Restores both sort labels to their default text and color; used before highlighting the one
     * tapped.
     */
    private void setText() {
        type1.setTextColor(Color.parseColor("#333333"));
        type2.setTextColor(Color.parseColor("#333333"));
        type1.setText("图录号小-大");
        type2.setText("估价低-高");
    }
    /**
     * Resets all four sign-number buttons to grey with dark text before one is highlighted.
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
     * Records one view of this special with source 2; the reply is parsed but does not change the
     * screen.
     */
    private void addBrowse() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", specId);
        map.put("source", 2);
        AuctionDao.addBrowse(map, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(rs.getData().toString());
                            object.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {

            }
        });

    }

    /**
     * Loads the user's favorite, follow and like state for this id, with type "2" in lot mode and
     * "1" otherwise. The data field is read as a string and parsed again, which works whether the
     * server sends it as an object or as JSON text.
     */
    private void getstatus() {
        FavoriteDao.getfollowstatus(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responseinfo = rs.getData().toString();
                            JSONObject jsonObject = new JSONObject(responseinfo);
                            String ss = jsonObject.optString("data");
                            JSONObject jsonObject2 = new JSONObject(ss);

                            boolean fav = jsonObject2.optBoolean("fav");
                            boolean follow = jsonObject2.optBoolean("follow");
                            boolean like = jsonObject2.optBoolean("like");

                            isfavorite = fav;
                            isfocus = follow;
                            iszan = like;
                            if (isfocus) {
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu2);
                                txt_focus.setText("已关注");
                            } else {
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu);
                                txt_focus.setText("关注");
                            }
                            if (isfavorite) {
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang2);
                                txt_favorite.setText("已收藏");
                            } else {
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang);
                                txt_favorite.setText("收藏");
                            }
                            if (iszan) {
                                iv_zan.setBackgroundResource(R.drawable.cx_zan2);
                                tv_zan.setText("" + likeNum);
                            } else {
                                iv_zan.setBackgroundResource(R.drawable.cx_zan);
                                tv_zan.setText("" + likeNum);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {

            }
        });
    }

    /**
     * On success adds one to the number currently shown rather than fetching it again, e.g. 12
     * becomes 13; a non-zero code shows the server message.
     */
    private void addzan() {
        FavoriteDao.addzan("1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                iszan = true;
                                Integer ddd = Integer.valueOf(String.valueOf(tv_zan.getText()));
                                tv_zan.setText((ddd + 1) + "");
                                iv_zan.setBackgroundResource(R.drawable.cx_zan2);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    /**
     * Mirror of addzan: on success takes one off the shown count, e.g. 13 becomes 12.
     */
    private void removezan() {
        FavoriteDao.removezan("1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                iszan = false;
                                Integer ddd = Integer.valueOf(String.valueOf(tv_zan.getText()));
                                tv_zan.setText((ddd - 1) + "");
                                iv_zan.setBackgroundResource(R.drawable.cx_zan);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    /**
     * Shows the loading view, then marks the item favorited only on code 0; cancelLoading runs on
     * success and on error so the loader always closes.
     */
    private void addfavorite() {
        showLoading();
        FavoriteDao.addfavorite(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                isfavorite = true;
                                txt_favorite.setText("已收藏");
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang2);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    /**
     * Mirror of addfavorite that clears the flag and icon on code 0.
     */
    private void removefavorite() {
        showLoading();
        FavoriteDao.removefavorite(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                isfavorite = false;
                                txt_favorite.setText("收藏");
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    /**
     * Follow uses the same lot or spec type flag, with a leading "0" argument; success also tells
     * the user a reminder will come at the start.
     */
    private void addfollow() {
        showLoading();
        FavoriteDao.addfollow("0", islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                ToastUtils.getToast(SpecDetailActivity2.this, "关注成功，我们将在开拍提醒您");
                                isfocus = true;
                                txt_focus.setText("已关注");
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu2);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    /**
     * Mirror of addfollow that clears the flag and icon on code 0.
     */
    private void removefollow() {
        showLoading();
        FavoriteDao.removefollow(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                isfocus = false;
                                txt_focus.setText("关注");
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void onError(Result s) {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }
        });
    }

    // 分享结果提示
    Handler handler5 = new Handler() {
        // Runs on the thread that created the activity, so share callbacks from other threads
        // reach the UI through it. The callbacks below send 2, 3, 5 and 6; 6 appends the error
        // text carried in obj.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SpecDetailActivity2.this, "微博分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(SpecDetailActivity2.this, "微信分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(SpecDetailActivity2.this, "朋友圈分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(SpecDetailActivity2.this, "QQ分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(SpecDetailActivity2.this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    Toast.makeText(SpecDetailActivity2.this, "分享失败啊" + msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the two WeChat targets get a success toast; other platforms complete silently.
        if (platform.getName().equals(Wechat.NAME)) {
            handler5.sendEmptyMessage(2);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler5.sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 6;
        message.obj = throwable.getMessage();
        handler5.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler5.sendEmptyMessage(5);
    }

    /**
     * Defers every callback to WebViewClient's default behavior.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Reloading on every resume picks up changes made on other screens, such as a deposit just
     * paid or a new proxy bid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getmoney(1);
        getSpecDetail();
        getMyLotProxy();
    }

    /**
     * A ReturnPayResult whose status is "zc" (the type passed to the deposit page) leads to the
     * sign-number check.
     */
    @Subscribe
    public void onEvent(ReturnPayResult returnPayResult) {
        if (returnPayResult.getStatus().equals("zc")) {
            setSignNo();
        }
    }

    /**
     * After a deposit payment, asks whether the user already has a sign number for this auction;
     * if not, reloads the choices and opens the picker. An error reply is ignored.
     */
    private void setSignNo() {
        AuctionDao.setSignNo("" + auctionId, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            isQuestedsignNo = jsonObject.optBoolean("data");
                            if (!isQuestedsignNo) {
                                isQuestedsignNo = true;
                                getsignNumList();
                                dialog2.show();
                                dialog2.setContentView(dialog_view2);
                                dialog2.setCancelable(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {

            }
        });
    }


    /**
     * True when the last balance reply showed more than zero available.
     */
    private Boolean isMoney = false;

    /**
     * Reads the available deposit and updates the controls. Both callers pass 1 or 2, and both set
     * btn_ok to "参与竞拍" when money is available and "充值保证金" when not. Example: available 0 gives
     * the recharge label, greys agent_auction in lot mode, and in live mode shows btn_ok instead
     * of the bid bar.
     */
    private void getmoney(int type) {
        PayDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rs.getData() != null) {
                            String string = rs.getData().toString();
                            String code = "";
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                code = jsonObject.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (Integer.valueOf(code) == 0) {
                                XeMoneyEntity moneyEntity = new Gson().fromJson(rs.getData().toString(), XeMoneyEntity.class);
                                if (moneyEntity.getData() != null) {
                                    usermoney = moneyEntity.getData().getAvailable();
                                    if (usermoney > 0) {
                                        isMoney = true;
                                    } else {
                                        isMoney = false;

                                    }
                                    if (type == 1 || type == 2) {
                                        if (isMoney) {
                                            btn_ok.setText("参与竞拍");
                                        } else {
                                            btn_ok.setText("充值保证金");
                                        }
                                    }
                                    if (islot) {
                                        if (usermoney > 0) {
                                            agent_auction.setBackgroundColor(Color.parseColor("#A57A43"));
                                            agent_auction.setEnabled(true);
                                            agent_auction.setClickable(true);
                                        } else {
                                            agent_auction.setBackgroundColor(Color.parseColor("#e0e0e0"));
                                            agent_auction.setEnabled(false);
                                            agent_auction.setClickable(false);
                                        }
                                    } else {
                                        if (islive) {
                                            if (usermoney > 0) {
                                                btn_ok.setVisibility(View.GONE);
                                                ll_auction.setVisibility(View.VISIBLE);
                                                ll_close.setVisibility(View.VISIBLE);
                                            } else {
                                                btn_ok.setVisibility(View.VISIBLE);
                                                ll_auction.setVisibility(View.GONE);
                                                ll_close.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                    // In live mode, or when isshow is set, a positive balance goes
                                    // on to the sign-number check.
                                    if (islive || isshow) {
                                        setSignNo(usermoney);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {

            }
        });
    }

    /**
     * The reply is parsed on the callback thread and only the button updates run on the UI thread;
     * a parse failure there leaves the picker as it was. Lengths 1 to 4 fill that many buttons in
     * order.
     */
    private void getsignNumList() {
        AuctionDao.getSignNumList(auctionId, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                JSONObject object = new JSONObject(rs.getData().toString());
                JSONArray jsonArray = object.getJSONArray("data");
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(jsonArray.length()==1){
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                            }
                            if(jsonArray.length()==2){
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                            }
                            if(jsonArray.length()==3){
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(jsonArray.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                            }
                            if(jsonArray.length()==4){
                                bt1.setText(jsonArray.get(0).toString());
                                bt1.setVisibility(View.VISIBLE);
                                bt2.setText(jsonArray.get(1).toString());
                                bt2.setVisibility(View.VISIBLE);
                                bt3.setText(jsonArray.get(2).toString());
                                bt3.setVisibility(View.VISIBLE);
                                bt4.setText(jsonArray.get(3).toString());
                                bt4.setVisibility(View.VISIBLE);
                            }
                            // Any non-empty list preselects the first button, so confirm always
                            // has a value even if the user taps nothing; an empty list leaves
                            // signnum as it was.
                            if(jsonArray.length()>0){
                                signnum=bt1.getText().toString();
                                bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                bt1.setTextColor(Color.parseColor("#ffffff"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void onError(Result s) {

            }
        });
    }

    /**
     * Sends a bid for this auction; type 1 sets pushPriceIsHalf true, any other value false.
     * auctionId is left out when null, while specNum is always put. The server message is shown
     * either way; errors are dropped.
     */
    private void submitPrice(int type) {
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("pushPriceIsHalf", true);
        } else {
            map.put("pushPriceIsHalf", false);
        }
        if (auctionId != null) {
            map.put("auctionId", auctionId);
        }
        map.put("specNum", specNum);

        AuctionDao.submitprice(map, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result s) {

            }
        });
    }

    /**
     * Does nothing unless usermoney is above zero; then opens the sign-number picker when the
     * server reports no sign number for this auction.
     */
    public void setSignNo(int usermoney) {
        if (usermoney > 0) {
            AuctionDao.setSignNo(auctionId, new UIHandler() {
                @Override
                public void onSuccess(Result rs) throws Exception {
                    SpecDetailActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(rs.getData().toString());
                                boolean data = object.optBoolean("data");
                                if (!data) {
                                    dialog2.show();
                                    dialog2.setContentView(dialog_view2);
                                    dialog2.setCancelable(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(Result s) {

                }
            });
        }
    }


    /**
     * Takes the service instance from its binder on connect; a disconnect leaves mVideoService as
     * it was.
     */
    private ServiceConnection mServiceConnectin = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mVideoService = ((VideoService.MyBinder) iBinder).getBinder();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    private boolean mFirstVisibile = false;

    /**
     * Removes the floating video view when the screen leaves the foreground, if the service is
     * bound and showing it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mVideoService!=null && mVideoService.isOpen()){
            mVideoService.removeView();
        }
    }

    /**
     * Stops what init started: the EventBus subscription, the timer, and every pending handler
     * callback, which ends the countdown loop. unbindService is inside try because it throws when
     * the connection isn't bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            if (mServiceConnectin != null) {
                unbindService(mServiceConnectin);
            }
            current = 2;
        } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Measures with an unspecified width (the second argument 0 is also an unspecified spec), so
     * the result is the view's wanted size, not its laid-out size. A null view gives 0; false
     * returns the measured width instead of the height.
     */
    public static int getViewHeight(View view, boolean isGetHeight) {
        int height = 0;
        if (view == null)
            return height;
        if (isGetHeight) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), 0);
            height = view.getMeasuredHeight();
        } else {

            view.measure(0, View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredWidth();
        }

        return height;
    }

    /**
     * Pads single digits for the countdown: 5 gives "05", 12 gives "12".
     */
    private String getTv(long time) {
        if (time >= 10) {
            return time + "";
        } else {
            return "0" + time;
        }
    }

    /**
     * The task fires right away and then every 1000 ms until mTimer is cancelled.
     */
    private void startRun() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Takes one second off with borrowing: 1 day 00:00:00 becomes 0 days 23:59:59. If the borrow
     * would go below zero days, every part is clamped to 0, so the display stops at 00 00 00 00.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    if (mDay < 0) {
                        mDay = 0;
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }
                }
            }
        }
    }
}
