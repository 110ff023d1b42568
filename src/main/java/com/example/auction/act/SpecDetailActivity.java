/*
 * Shows one auction session's detail screen. It reads the session ids from the launching intent,
 * then asks the server for the session detail, the viewer's follow, favourite and like state, the
 * available bidding limit and the live-stream config, and redraws the header, countdown, rule grid
 * and action buttons as each response arrives. A two-page pager holds a lot list and an HTML
 * description, and both a pull-down header and a reach-the-bottom scroll check start reloads.
 * Every server callback posts its view changes through runOnUiThread, so responses can land in any
 * order. A positive limit, or a payment event tagged zc, leads to a sign-number check that may
 * open a blocking picker dialog.
 */
package com.example.auction.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.talrolor.VideoService;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.dao.LoginDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.EntrustEntity;
import com.example.auction.entity.SpecDetailDao;
import com.example.auction.entity.SpecDetailEntity;
import com.example.auction.entity.UserInfoEntity;
import com.example.auction.entity.XeMoneyEntity;
import com.example.auction.fragment.SpecDetailfragment1;
import com.example.auction.fragment.SpecDetailfragment2;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.Dialoginterface;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.RongLoginUtils;
import com.example.auction.utils.SPManager;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.HomeGridView;
import com.example.auction.view.MyButton;
import com.example.auction.view.PhoneDialog;
import com.example.auction.view.SpecViewPager;
import com.example.auction.view.StickyScrollView;
import com.example.auction.view.layout.AllDialogView;
import com.example.network.bean.LiveConfigBean;
import com.google.gson.Gson;
import com.hjq.http.listener.OnHttpListener;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered with this in init is handled by the single onClick switch below, keyed by
 * view id. The share, join, margin, live-entry and floating buttons use their own anonymous
 * listeners instead.
 */
public class SpecDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Pull-down header states. DONE hides the header above the top edge. PULL_To_REFRESH means it
     * is partly pulled out. RELEASE_To_REFRESH means its top padding has passed zero, so lifting
     * the finger refreshes. REFRESHING pins it fully open while a reload runs.
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private LinearLayout header;
    /**
     * Natural height of the drag header, measured once in initDragHeader. Its negative is the top
     * padding that hides the header completely.
     */
    private int headerHeight;
    /**
     * Holds one of the four header constants; initDragHeader sets it to DONE, and the touch
     * listener and onRefreshComplete move it between states.
     */
    private int headerState;
    /**
     * Set when the arrow has flipped to the release pose. It makes the flip animation play once on
     * entering the release zone, and the reverse animation play once on falling back into the pull
     * zone.
     */
    private boolean isBack;
    /**
     * Current top padding of the header. It runs from minus headerHeight (hidden) to above zero
     * (past the release point). The touch listener also reads it to tell whether the header is
     * showing.
     */
    private int lastHeaderPadding;
    private ProgressBar headProgress;
    private ImageView arrowImg;
    private TextView tipsTxt;
    private TextView lastUpdateTxt;
    private RotateAnimation tipsAnimation;
    private RotateAnimation reverseAnimation;
    private RelativeLayout globleLayout;
    private LayoutInflater inflater;
    private MyButton my_button;
    private ImageButton fanhui_img;
    private TextView paimaihui_type;     //拍卖会类型
    private RelativeLayout go_live;    //直播
    private StickyScrollView scrollView;
    private HomeGridView gridview;

    private LinearLayout ll_favorite;
    private LinearLayout ll_focus;
    private LinearLayout ll_auction;
    private ImageView img_favorite;
    private ImageView img_focus;
    private TextView txt_focus;
    private TextView txt_favorite;
    private TextView tv_xzcjjb;
    /**
     * Public and static, so it can be reached without this instance; each new instance reassigns
     * it in init.
     */
    public static Button start_live;
    private LinearLayout ll_service;
    private ImageView img_close;
    private TextView txt_close;
    /**
     * Public and static like start_live. Set from the title extra in init and overwritten with the
     * server's session name in getSpecDetail.
     */
    public static TextView auction_title;
    private ImageButton share;
    /**
     * Session id from the extra "id". It is sent as the target id of the like, follow, favourite
     * and status requests, which is a different extra from specId.
     */
    private int id;//专场id
    /**
     * True when the screen was opened for a single lot. It hides the join button, switches the
     * favourite and follow type argument from "1" to "2", and changes how getmoney styles btn_ok.
     */
    private boolean islot;
    private Timer mTimer;
    /**
     * Tab headers over the pager. Tapping txt1 shows page 0 and tapping txt2 shows page 1; the
     * active one is drawn in the accent colour.
     */
    public static TextView txt1, txt2;
    private View lotview;            //下划线
    private View specview;           //下划线
    public static boolean isshow;
    public static boolean isopen = true;
    private SpecViewPager my_viewpager;  //fragment容器
    private ImageView bigimg;
    private TextView state;
    private TextView spec_name;
    private LinearLayout ll1, ll2, abl_head;
    private List<Fragment> fragmentList;
    private SpecDetailfragment1 fragment1;
    private SpecDetailfragment2 fragment2;
    private NewsFragmentAdapter adapter;//适配器
    private EditText search_edit;
    private ImageView search;
    private TextView type1, type2, type3, rule1, rule2, rule3, rule4;
    /**
     * Labels for the rule grid. getSpecDetail clears the list and refills it with three or four
     * entries before wrapping it in a new auctionAdapter, and the adapter's click handler matches
     * on these exact strings.
     */
    List<String> datas = new ArrayList<String>();
    private ImageView mIvZan;
    private TextView mTvZan;
    private TextView mDays_Tv;
    private TextView mHours_Tv;
    private TextView mMinutes_Tv;
    private TextView mSeconds_Tv;
    private LinearLayout ll_djs;
    private TextView tv_chengjiaoe;//成交额
    private TextView tv_chengjiaolv;//成交率
    private TextView current_limit;//可用限额
    private RelativeLayout chengjiao_relative;//成交结果规则

    private boolean islive = false;        //是否直播
    private Button btn_ok;      //参加竞价
    private Button bt_jnbzj;
    private boolean isfavorite = false;     //是否收藏
    private boolean isfocus = false;        //是否关注
    private boolean iszan = false;           //是否赞
    /**
     * Chosen sign number. A picker button sets it, the first returned entry preselects it, and the
     * confirm button sends it with auctionId.
     */
    private String signnum = "";             //签名号
    /**
     * Available limit from the last PayDao response. A value above zero swaps the join button for
     * the auction panel and starts the sign-number check.
     */
    private int usermoney = 0;          //钱
    /**
     * Public and static. Taken from the specNum extra and forwarded to the live screen.
     */
    public static String specNum;         //专场号
    /**
     * Result of the last sign-number query. It is forced to true just before the picker opens.
     */
    private boolean isQuestedsignNo;
    /**
     * True while the second pager page is selected through txt2. The scroll listener then skips
     * its measuring, keyboard hiding and paging.
     */
    public Boolean zhongyaotishi = false;
    private Button bt1, bt2, bt3, bt4, bt_cancel, bt_confirm, confirm, cancel;
    private View dialog_viw, dialog_view2;
    private AlertDialog dialog;
    private AlertDialog dialog2;
    /**
     * Like count from the detail response. Both getSpecDetail and getstatus write it into mTvZan,
     * so the count is correct whichever response arrives last.
     */
    private int likenum;       //点赞数
    /**
     * Auction id string from the intent. It is static, and it feeds the margin screens and the
     * sign-number requests.
     */
    public static String auctionId;      //拍卖会id
    /**
     * Auction id from the detail response. getUserInfo2 converts it with Integer.valueOf for the
     * live screen, so it must hold digits by then.
     */
    private String auctionId1;      //拍卖会id
    /**
     * Session id from the specId extra. It is sent to the detail request and put into the share
     * link and the live-screen intent.
     */
    private int specId;        //专场id
    /**
     * Either 1 or 2, flipped by type3. Only the label is changed here; fragment1.settype3 is told
     * to switch on its own.
     */
    private int type = 1;
    /**
     * Direction flags for the two sort labels. type1 and type2 flip them on every tap.
     */
    private boolean tulu = false;
    private boolean gujia = false;
    /**
     * Last parsed detail response. It stays null until the first response arrives, which is why
     * the share button checks it before building the share.
     */
    private SpecDetailEntity entity;
    private VideoService mVideoService;
    /**
     * Countdown parts in days, hours, minutes and seconds. getSpecDetail fills them from
     * getStratCountDown, and computeTime lowers them once a second.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;
    /**
     * Created on the main thread in init, so the countdown Runnable posted to it runs on the main
     * thread and can touch views.
     */
    private Handler handler;
    /**
     * Live-stream config fetched by getLiveAddress. start_live shows a toast instead of streaming
     * while it is still null.
     */
    private LiveConfigBean liveConfigBean;
    /**
     * Deal-result rules from the detail. tv_xzcjjb opens them only when the value is non-empty and
     * shows a toast when it is null.
     */
    private String dealTb;
    /**
     * Quality report text from the detail. When it is non-empty the grid gets a fourth entry, and
     * tapping that entry opens this text.
     */
    private String qualityReport;
    /**
     * Session name from the detail, used as the share title and as the screen titles.
     */
    private String specName;


    /**
     * Registers with EventBus before the layout is set so onEvent can receive payment results;
     * onDestroy unregisters it. The window flag keeps the display awake for as long as this screen
     * is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.spec_detail_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        init();
    }

    /**
     * Runs the whole setup in order. It binds the views, places the floating button, starts the
     * countdown ticker, builds both dialogs, wires the listeners, rebuilds the pager, reads the
     * extras and picks a layout for the entry mode. Last, it fires the four loading requests and
     * binds the video service. The pager fragments are created before getSpecDetail is called,
     * because that request's response calls fragment2.setData.
     */
    private void init() {
        current_limit = findViewById(R.id.current_limit);
        my_button = findViewById(R.id.my_button);
        gridview = findViewById(R.id.gridview);
        tv_chengjiaoe = findViewById(R.id.tv_chengjiaoe);
        tv_chengjiaolv = findViewById(R.id.tv_chengjiaolv);
        chengjiao_relative = findViewById(R.id.chengjiao_relative);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        bt_jnbzj = findViewById(R.id.bt_jnbzj);
        ll_auction = findViewById(R.id.ll_auction);
        fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);

        paimaihui_type = (TextView) findViewById(R.id.paimaihui_type);

        go_live = (RelativeLayout) findViewById(R.id.go_live);

        ll_favorite = (LinearLayout) findViewById(R.id.ll_favorite);
        ll_focus = (LinearLayout) findViewById(R.id.ll_focus);

        img_favorite = (ImageView) findViewById(R.id.img_favorite);
        img_focus = (ImageView) findViewById(R.id.img_focus);
        txt_focus = (TextView) findViewById(R.id.txt_focus);    //关注

        tv_xzcjjb = findViewById(R.id.tv_xzcjjb);  //限制成交结果
        tv_xzcjjb.setOnClickListener(this);
        txt_favorite = (TextView) findViewById(R.id.txt_favorite);   //收藏

        start_live = (Button) findViewById(R.id.start_live);    //参加直播

        ll_service = (LinearLayout) findViewById(R.id.ll_service);     //咨询客服

        auction_title = (TextView) findViewById(R.id.auction_title);   //专场名称

        img_close = (ImageView) findViewById(R.id.img_close);
        txt_close = (TextView) findViewById(R.id.txt_close);

        share = (ImageButton) findViewById(R.id.share);

        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        lotview = (View) findViewById(R.id.lot_view);
        specview = (View) findViewById(R.id.spec_view);

        my_viewpager = (SpecViewPager) findViewById(R.id.spec_viewpager);

        bigimg = (ImageView) findViewById(R.id.big_img);
        state = (TextView) findViewById(R.id.state);
        spec_name = (TextView) findViewById(R.id.spec_name);
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        abl_head = (LinearLayout) findViewById(R.id.abl_head);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search = (ImageView) findViewById(R.id.search);

        type1 = (TextView) findViewById(R.id.type1);
        type2 = (TextView) findViewById(R.id.type2);
        type3 = (TextView) findViewById(R.id.type3);

        rule1 = (TextView) findViewById(R.id.rule1);
        rule2 = (TextView) findViewById(R.id.rule2);
        rule3 = (TextView) findViewById(R.id.rule3);
        rule4 = (TextView) findViewById(R.id.rule4);
        rule1.setGravity(Gravity.CENTER);
        rule2.setGravity(Gravity.CENTER);
        rule3.setGravity(Gravity.CENTER);
        rule4.setGravity(Gravity.CENTER);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mIvZan.setOnClickListener(this);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mTimer = new Timer();

        mDays_Tv = (TextView) findViewById(R.id.days_tv);
        mHours_Tv = (TextView) findViewById(R.id.hours_tv);
        mMinutes_Tv = (TextView) findViewById(R.id.minutes_tv);
        mSeconds_Tv = (TextView) findViewById(R.id.seconds_tv);
        ll_djs = (LinearLayout) findViewById(R.id.ll_djs);

        //获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) my_button.getLayoutParams();
        // Places the floating button at four fifths of the width and half the height. For a 1080
        // by 1920 screen, 1080 / 5 * 4 = 864 and 1920 / 6 * 3 = 960. The division comes first, so
        // any remainder is dropped before multiplying.
        params.setMargins(screenWidth / 5 * 4, screenHeight / 6 * 3, 0, 0);
        my_button.setLayoutParams(params);

        // Opens the entrust list. getMyLotProxy decides on each resume whether the button is
        // visible.
        my_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpecDetailActivity.this, MyEntrustActivity.class));
            }
        });

        // The Runnable below reschedules itself with postDelayed instead of using mTimer, so
        // onDestroy has to clear this handler.
        handler = new Handler();
        // The ticker runs immediately, before getSpecDetail has filled the fields, so the first
        // ticks show zeros. It calls computeTime before drawing, so each displayed value is
        // already one second lower than the stored one. It reposts itself every second until
        // onDestroy. Reaching zero only cancels mTimer, not this Runnable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                computeTime();
                mDays_Tv.setText("距拍卖开始：" + getTv(mDay));
                mHours_Tv.setText(getTv(mHour));
                mMinutes_Tv.setText(getTv(mMin));
                mSeconds_Tv.setText(getTv(mSecond));
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                }
                handler.postDelayed(this, 1000);
            }

        });

        // Both dialogs are created once and reused. Their buttons are looked up inside the
        // inflated layouts so onClick can route them by id like any other view.
        dialog = new AlertDialog.Builder(this).create();
        dialog_viw = getLayoutInflater().inflate(R.layout.dialog_follow, null);
        bt_cancel = (Button) dialog_viw.findViewById(R.id.bt_cancel);
        bt_confirm = (Button) dialog_viw.findViewById(R.id.bt_confirm);

        // dialog2 is the sign-number picker. It holds up to four choice buttons plus confirm and
        // cancel, and setSignNo opens it.
        dialog2 = new AlertDialog.Builder(this).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout, null);
        bt1 = (Button) dialog_view2.findViewById(R.id.bt1);
        bt2 = (Button) dialog_view2.findViewById(R.id.bt2);
        bt3 = (Button) dialog_view2.findViewById(R.id.bt3);
        bt4 = (Button) dialog_view2.findViewById(R.id.bt4);

        confirm = (Button) dialog_view2.findViewById(R.id.confirm);
        cancel = (Button) dialog_view2.findViewById(R.id.cancel);

        // Each scroll event checks whether the content bottom has reached the viewport bottom and,
        // if so, asks fragment1 for the next page.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i新的水平滚动位置
                // i1新的垂直滚动位置
                // i2旧的水平滚动位置
                // i3旧的垂直滚动位置

                Log.e("sjjs", zhongyaotishi + "");
                // The paging check runs only while the lot list page is active. On the description
                // page, scrolling to the bottom loads nothing.
                if (!zhongyaotishi) {
                    getViewHeight(ll1, true);
                    getViewHeight(ll2, true);
                    View contentView = scrollView.getChildAt(0);

                    // Any scroll hides the soft keyboard, for example one opened by the search
                    // field.
                    SpecDetailActivity.hideKeyboard(SpecDetailActivity.this);
                    // 滚动到底部时加载下一页
                    if (contentView.getMeasuredHeight() == (scrollView.getScrollY() + scrollView.getHeight())) {
                        // The SPManager flag is cleared before the request, so repeated scroll
                        // events at the bottom send only one request until the flag is set to true
                        // again.
                        if (SPManager.getcanSrollView(SpecDetailActivity.this)) {
                            SPManager.setcanSrollView(SpecDetailActivity.this, false);
                            // The page value comes from SPManager.getCurrent and is passed with
                            // the second argument 2. The pull-down refresh passes 1 and 1 instead.
                            int groupPosition = SPManager.getCurrent(SpecDetailActivity.this);
                            fragment1.getLotList(groupPosition, 2);
                        }
                    }
                }
            }
        });

        // Must run after scrollView is bound, because it installs the scroll view's touch
        // listener.
        initDragHeader();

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
        ll_service.setOnClickListener(this);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        rule1.setOnClickListener(this);
        rule2.setOnClickListener(this);
        rule3.setOnClickListener(this);
        rule4.setOnClickListener(this);

        // Pages the system restored after a recreate are dropped, so the pager shows the ones made
        // below.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        fragmentList = new ArrayList<Fragment>();
        // The fragment receives the same specId extra that is stored in the field further down.
        fragment1 = new SpecDetailfragment1(getIntent().getIntExtra("specId", 0));
        fragment2 = new SpecDetailfragment2();

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        my_viewpager.setAdapter(adapter);

        //获取专场id
        id = getIntent().getIntExtra("id", 0);
        islot = getIntent().getBooleanExtra("islot", false);     //true：单拍进入  false：专场进入
        islive = getIntent().getBooleanExtra("islive", false);  //是否直播
        specId = getIntent().getIntExtra("specId", 0);
        specNum = getIntent().getStringExtra("specNum");
        auctionId = getIntent().getStringExtra("auctionId");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            auction_title.setText(title);
            spec_name.setText(title);
        }

        // Three layouts. A single-lot entry hides the join button and shows the auction panel and
        // share. A live entry also hides favourite, follow and share, shows the start-live button,
        // pops a type 3 AllDialogView and calls RongLoginUtils.initrong. Any other entry only
        // shows share.
        if (islot) {
            btn_ok.setVisibility(View.GONE);
            ll_auction.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        } else if (islive) {
            start_live.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            ll_auction.setVisibility(View.VISIBLE);
            ll_favorite.setVisibility(View.GONE);
            ll_focus.setVisibility(View.GONE);
            AllDialogView dialogView = new AllDialogView(3, SpecDetailActivity.this);
            dialogView.showdialog();
            // Both dialog buttons only close the dialog; neither choice changes anything else.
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
        }

        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sharing needs a loaded detail for the image and the title, so taps before
                // getSpecDetail succeeds do nothing. The key 1 passed to isFastDoubleClick is
                // separate from the view-id keys used in onClick.
                if (ButtonUtils.isFastDoubleClick(1) || entity == null || entity.getData() == null) {
                    return;
                }

                final OnekeyShare oks = new OnekeyShare();
                oks.setTitle(specName);
                // The title link and the page link are the same: UrlUtils.online followed by a
                // path carrying specId and type=1.
                oks.setTitleUrl(UrlUtils.online + "/#/cxSpecial?specId=" + specId + "&type=1");
                oks.setText("示例商行成立于2005年，专门从事文物艺术品拍卖，主营项目包括中国书画、现当代艺术、瓷器工艺品、钱币等，每年定期举办拍卖会。");
                oks.setImageUrl(entity.getData().getHfileIds());
                oks.setUrl(UrlUtils.online + "/#/cxSpecial?specId=" + specId + "&type=1");
                oks.show(MobSDK.getContext());
            }
        });

        // Joining needs a user state of exactly 2; any other state is sent to ChoiceCardActivity
        // first. Otherwise the margin screen opens with type zc, the same status that onEvent
        // reacts to after a payment.
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(10)) {
                    return;
                }
                if (LoginManager.getInstance().getUserEntity().getUserState() != 2) {
                    startActivity(new Intent(SpecDetailActivity.this, ChoiceCardActivity.class));
                    return;
                }

                Intent intent = new Intent(SpecDetailActivity.this, SubmitMarginActivity.class);
                intent.putExtra("issync", true);
                intent.putExtra("type", "zc");
                intent.putExtra("auctionId", auctionId);
                startActivity(intent);
            }
        });

        // Same flow as btn_ok, including the shared fast-click key 10, so both buttons open the
        // same margin screen with the same extras.
        bt_jnbzj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(10)) {
                    return;
                }
                if (LoginManager.getInstance().getUserEntity().getUserState() != 2) {
                    startActivity(new Intent(SpecDetailActivity.this, ChoiceCardActivity.class));
                    return;
                }
                Intent intent = new Intent(SpecDetailActivity.this, SubmitMarginActivity.class);
                intent.putExtra("issync", true);
                intent.putExtra("type", "zc");
                intent.putExtra("auctionId", auctionId);
                startActivity(intent);
            }
        });

        // Live entry first fetches the user's sign number so the live screen can receive it;
        // getUserInfo2 then opens it.
        go_live.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.go_live)) {
                    return;
                }
                //跳转到直播界面
                getUserInfo2();
            }
        });

        // The four requests run in parallel, and their responses may arrive in any order; each one
        // updates only the fields and views it owns. getmoney runs again in onResume, so on the
        // first start it is sent twice.
        getmoney();
        getSpecDetail();    //获取明细
        getstatus();      //获取专场的所有状态
        getLiveAddress();  //获取直播地址
        // BIND_AUTO_CREATE creates the service if it is not running. mVideoService stays null
        // until onServiceConnected fires.
        Intent intent = new Intent(this, VideoService.class);
        bindService(intent, mServiceConnectin, BIND_AUTO_CREATE);
    }

    /**
     * Builds the pull-to-refresh header by hand. It inflates the header, measures it, hides it
     * with a negative top padding equal to its height, and inserts it as the first child of the
     * outer layout, above the scroll view.
     */
    private void initDragHeader() {
        globleLayout = (RelativeLayout) findViewById(R.id.linelayout_rel);
        inflater = (LayoutInflater) SpecDetailActivity.this
                .getSystemService(SpecDetailActivity.this.LAYOUT_INFLATER_SERVICE);
        header = (LinearLayout) inflater.inflate(R.layout.drag_drop_header,
                null);
        // The header is measured before it is attached, because its height is needed right away to
        // compute the hiding padding.
        measureView(header);
        headerHeight = header.getMeasuredHeight();
        lastHeaderPadding = (headerHeight * -1);
        header.setPadding(0, lastHeaderPadding, 0, 0);
        header.invalidate();

        globleLayout.addView(header, 0);
        // These lookups work through the activity because the header was added to globleLayout,
        // which belongs to the content view; before addView they would return null.
        headProgress = (ProgressBar) findViewById(R.id.head_progressBar);
        arrowImg = (ImageView) findViewById(R.id.head_arrowImageView);
        arrowImg.setMinimumHeight(50);
        arrowImg.setMinimumWidth(50);
        tipsTxt = (TextView) findViewById(R.id.head_tipsTextView);
        lastUpdateTxt = (TextView) findViewById(R.id.head_lastUpdatedTextView);

        // Flips the arrow 180 degrees about its centre in 200 ms. fillAfter keeps the final pose,
        // so the arrow stays flipped until clearAnimation or the reverse animation runs.
        tipsAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        tipsAnimation.setInterpolator(new LinearInterpolator());
        tipsAnimation.setDuration(200);
        tipsAnimation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        headerState = DONE;


        // Turns finger drags at the top of the scroll view into header padding. The padding moves
        // at half the finger's speed, and release decides between refreshing and snapping back.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int beginY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Adds one and a half times the current scroll offset to the starting
                        // point, so a drag that starts while scrolled down must travel past that
                        // extra distance before the offset turns positive. For example, a touch at
                        // y 400 with scrollY 100 gives a beginY of 550.
                        beginY = (int) (eventY + (scrollView.getScrollY() * 1.5));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only acts at the top of the content or while the header already shows,
                        // and never while refreshing, so normal scrolling further down is left
                        // alone.
                        if (scrollView.getScrollY() == 0 || lastHeaderPadding > (headerHeight * -1)) {
                            if (headerState != REFRESHING) {
                                // Worked example with headerHeight 120 and beginY 100. A finger at
                                // y 400 gives an offset of 300, halved to 150, so the padding is
                                // 30 and the state is release. A finger at y 300 gives 200, then
                                // 100, so the padding is -20 and the state is pull.
                                int offset = (int) (event.getY() - beginY);
                                if (offset > 0) {
                                    offset = offset / 2;
                                    lastHeaderPadding = offset + (headerHeight * -1);
                                    header.setPadding(0, lastHeaderPadding, 0, 0);
                                    if (lastHeaderPadding > 0) {
                                        headerState = RELEASE_To_REFRESH;
                                        // isBack makes the flip animation start once on entering
                                        // the release zone instead of on every move event.
                                        if (!isBack) {
                                            isBack = true;
                                            changeHeaderViewByState();
                                        }
                                    } else {
                                        headerState = PULL_To_REFRESH;
                                        changeHeaderViewByState();
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger in the release zone starts a refresh. Lifting it in
                        // the pull zone hides the header again. A DONE state needs no change.
                        if (headerState != REFRESHING) {
                            switch (headerState) {
                                case RELEASE_To_REFRESH:
                                    isBack = false;
                                    headerState = REFRESHING;
                                    changeHeaderViewByState();
                                    onRefresh();
                                    break;
                                case PULL_To_REFRESH:
                                    headerState = DONE;
                                    lastHeaderPadding = (headerHeight * -1);
                                    header.setPadding(0, lastHeaderPadding, 0, 0);
                                    changeHeaderViewByState();
                                    break;
                            }
                        }
                        break;
                }
                // Returns true, consuming the event, while the header shows and no refresh runs,
                // so the scroll view does not scroll underneath a pull. Otherwise it returns false
                // and the scroll view handles the touch normally.
                return (lastHeaderPadding > (headerHeight * -1) && headerState != REFRESHING);
            }
        });
    }

    /**
     * Redraws the header for headerState. Entering REFRESHING also starts the reload, requesting
     * the detail and the first lot page, so the state change alone triggers the network work.
     */
    private void changeHeaderViewByState() {
        switch (headerState) {
            case RELEASE_To_REFRESH:
                arrowImg.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
                tipsTxt.setVisibility(View.VISIBLE);
                lastUpdateTxt.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.startAnimation(tipsAnimation);
                tipsTxt.setText("松开刷新");
                break;
            case PULL_To_REFRESH:
                // When the finger falls back from the release zone, isBack is still set, so the
                // arrow plays the reverse flip once and the flag is cleared.
                if (isBack) {
                    isBack = false;
                    arrowImg.startAnimation(reverseAnimation);
                    tipsTxt.setText("下拉刷新");
                } else {
                    tipsTxt.setText("下拉刷新");
                }
                break;
            case REFRESHING:
                // Zero padding pins the whole header open for as long as the refresh lasts.
                lastHeaderPadding = 0;
                header.setPadding(0, 0, 0, 0);
                header.invalidate();
                headProgress.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.setVisibility(View.INVISIBLE);
                tipsTxt.setText("正在刷新...");
                lastUpdateTxt.setVisibility(View.VISIBLE);
                getSpecDetail();
                fragment1.getLotList(1, 1);
                break;
            case DONE:
                // Restoring minus headerHeight hides the header again and resets the reference
                // value that the touch listener compares against.
                lastHeaderPadding = (headerHeight * -1);
                header.setPadding(0, lastHeaderPadding, 0, 0);
                header.invalidate();
                headProgress.setVisibility(View.GONE);
                arrowImg.clearAnimation();
                arrowImg.setVisibility(View.VISIBLE);
                tipsTxt.setText("下拉刷新");
                lastUpdateTxt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holds the header in the refreshing state for two seconds on a background thread, then closes
     * it on the main thread through onPostExecute. The reload requests started in
     * changeHeaderViewByState run on their own, so the header can close before or after their
     * responses.
     */
    private void onRefresh() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onRefreshComplete();
            }
        }.execute();
    }

    /**
     * Stamps the update time in the device's locale format and hides the header through the DONE
     * branch.
     */
    public void onRefreshComplete() {
        headerState = DONE;
        lastUpdateTxt.setText("最近更新:" + new Date().toLocaleString());
        changeHeaderViewByState();
    }

    /**
     * Measures a detached view so getMeasuredHeight returns its natural size. Views without layout
     * params get match-parent width and wrap-content height. A positive fixed height is measured
     * exactly; anything else is measured unconstrained.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);

        int tempHeight = p.height;
        int height;
        if (tempHeight > 0) {
            height = View.MeasureSpec.makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        view.measure(width, height);
    }

    /**
     * 获取用户签名号后进入直播页面
     */
    private void getUserInfo2() {

        LoginDao.getuserinfo(new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            UserInfoEntity userInfoEntity = gson.fromJson(result.getData().toString(), UserInfoEntity.class);
                            if (userInfoEntity.getCode() == 0 && userInfoEntity.getData() != null) {

                                String signNo = userInfoEntity.getData().getSignNo();
                                if (TextUtils.isEmpty(signNo)) {
                                    Intent intent = new Intent(SpecDetailActivity.this, BroadCatActivity.class);
                                    intent.putExtra("specId", specId);
                                    intent.putExtra("specNum", specNum);
                                    intent.putExtra("islive", true);
                                    intent.putExtra("auctionId", Integer.valueOf(auctionId1));
                                    intent.putExtra("title", getIntent().getStringExtra("title"));
                                    intent.putExtra("signNo", "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SpecDetailActivity.this, BroadCatActivity.class);
                                    intent.putExtra("specId", specId);
                                    intent.putExtra("specNum", specNum);
                                    intent.putExtra("islive", true);
                                    intent.putExtra("auctionId", Integer.valueOf(auctionId1));
                                    intent.putExtra("title", getIntent().getStringExtra("title"));
                                    intent.putExtra("signNo", signNo);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(SpecDetailActivity.this, BroadCatActivity.class);
                                intent.putExtra("specId", specId);
                                intent.putExtra("specNum", specNum);
                                intent.putExtra("islive", true);
                                intent.putExtra("auctionId", Integer.valueOf(auctionId1));
                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                intent.putExtra("signNo", "");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result error) {
            }
        });
    }

    //隐藏软键盘
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 获取拍卖会信息
     */
    private void getSpecDetail() {
        SpecDetailDao.getSpecDetail(specId, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Gson gson = new Gson();
                            entity = gson.fromJson(result.getData().toString(), SpecDetailEntity.class);
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                // A liveStatus of 1 shows the live-entry button; any other value
                                // hides it.
                                if (entity.getData().getLiveStatus() == 1) {
                                    go_live.setVisibility(View.VISIBLE);
                                } else {
                                    go_live.setVisibility(View.GONE);
                                }

                                qualityReport = entity.getData().getQualityReport();
                                SpecDetailEntity.lotCensusVo lotCensusVo = entity.getData().getLotCensusVo();
                                // Turnover is shown with thousands separators from
                                // StringUtils.num2thousand. A missing turnover rate is shown as
                                // 0%.
                                tv_chengjiaoe.setText("成交额: " + "RMB " + StringUtils.num2thousand(lotCensusVo.getTurnover() + ""));
                                if (lotCensusVo.getTurnoverRate() != null) {
                                    tv_chengjiaolv.setText("成交率: " + lotCensusVo.getTurnoverRate() + "%");
                                } else {
                                    tv_chengjiaolv.setText("成交率: " + 0 + "%");
                                }
                                dealTb = entity.getData().getDealTb();
                                auctionId1 = entity.getData().getAuctionId();
                                likenum = entity.getData().getFavNum();
                                mTvZan.setText(likenum + "");
                                // An auctionType of 1 gets the timed-auction label; every other
                                // value gets the synchronous label.
                                if (entity.getData().getAuctionType() == 1) {
                                    paimaihui_type.setText("限时拍");
                                } else {
                                    paimaihui_type.setText("同步拍");
                                }
                                ImageLoader.getInstance().displayImage(entity.getData().getHfileIds(),
                                        bigimg, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                                rule1.setGravity(Gravity.CENTER);
                                rule2.setGravity(Gravity.CENTER);
                                rule3.setGravity(Gravity.CENTER);
                                rule4.setGravity(Gravity.CENTER);
                                // Status "1" (pending) and "2" (running) share the same grid rules
                                // and both refresh the bidding limit through getmoney2. Any other
                                // status counts as ended. The ended branch shows a greyed,
                                // non-clickable join button, hides the auction panel and shows the
                                // deal-result views.
                                if (entity.getData().getStatus().equals("1")) {    //待拍卖
                                    state.setText("待拍卖");
                                    ll_djs.setVisibility(View.VISIBLE);
                                    tv_xzcjjb.setVisibility(View.GONE);
                                    chengjiao_relative.setVisibility(View.GONE);
                                    // A non-empty quality report adds a fourth grid entry. For
                                    // example, four entries use 4 columns with spacing 11 and
                                    // three entries use 3 columns with spacing 20, matching the
                                    // item widths chosen in auctionAdapter.
                                    if (!TextUtils.isEmpty(qualityReport)) {
                                        datas.clear();
                                        datas.add("拍卖图录");
                                        datas.add("网络竞投规则");
                                        datas.add("保证金规则");
                                        datas.add("品相报告");
                                        gridview.setNumColumns(4);
                                        gridview.setHorizontalSpacing(11);
                                    } else {
                                        datas.clear();
                                        datas.add("拍卖图录");
                                        datas.add("网络竞投规则");
                                        datas.add("保证金规则");
                                        gridview.setNumColumns(3);
                                        gridview.setHorizontalSpacing(20);
                                    }

                                    // Only pending or running sessions refresh the limit here,
                                    // because getmoney2 swaps btn_ok and the auction panel, and
                                    // the ended branch needs btn_ok left showing.
                                    getmoney2();

                                } else if (entity.getData().getStatus().equals("2")) {    //拍卖中

                                    state.setText("拍卖中");
                                    tv_xzcjjb.setVisibility(View.GONE);
                                    chengjiao_relative.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(qualityReport)) {
                                        datas.clear();
                                        datas.add("拍卖图录");
                                        datas.add("网络竞投规则");
                                        datas.add("保证金规则");
                                        datas.add("品相报告");
                                        gridview.setNumColumns(4);
                                        gridview.setHorizontalSpacing(11);

                                    } else {
                                        datas.clear();
                                        datas.add("拍卖图录");
                                        datas.add("网络竞投规则");
                                        datas.add("保证金规则");
                                        gridview.setNumColumns(3);
                                        gridview.setHorizontalSpacing(20);
                                    }
                                    getmoney2();

                                } else {   //已结束
                                    btn_ok.setVisibility(View.VISIBLE);
                                    ll_auction.setVisibility(View.GONE);
                                    datas.clear();
                                    datas.add("拍卖图录");
                                    datas.add("网络竞投规则");
                                    datas.add("保证金规则");
                                    gridview.setNumColumns(3);
                                    gridview.setHorizontalSpacing(20);
                                    tv_xzcjjb.setVisibility(View.VISIBLE);
                                    chengjiao_relative.setVisibility(View.VISIBLE);
                                    state.setText("已结束");
                                    btn_ok.setText("已结束");
                                    btn_ok.setBackground(getResources().getDrawable(R.color.lightgray));
                                    btn_ok.setClickable(false);
                                }

                                // A new adapter is built on each response, so the grid always
                                // reflects the latest datas.
                                gridview.setAdapter(new auctionAdapter(SpecDetailActivity.this, datas));

                                // Converts the countdown seconds to milliseconds and splits them
                                // into parts. For example, 90061 seconds gives 90061000 ms, which
                                // is 1 day, 1 hour, 1 minute and 1 second. The ticker then counts
                                // down from these values.
                                long sum = entity.getData().getStratCountDown() * 1000L;

                                mDay = sum / (24 * 60 * 60 * 1000);

                                mHour = (sum % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);

                                mMin = (sum % (60 * 60 * 1000)) / (60 * 1000);

                                mSecond = (sum % (60 * 1000)) / 1000;
                                specName = entity.getData().getSpecName();
                                spec_name.setText(specName);
                                auction_title.setText(specName);
                                // A null or empty description gives the page an empty string;
                                // anything else is cleaned by getHtml first.
                                if (entity.getData().getSpecDetails() != null) {
                                    if (TextUtils.isEmpty(entity.getData().getSpecDetails())) {
                                        fragment2.setData("");
                                    } else {
                                        fragment2.setData(getHtml(entity.getData().getSpecDetails()));
                                    }
                                } else {
                                    fragment2.setData("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result error) {
            }
        }, this);
    }


    /**
     * 剔除多余的样式
     */
    public String getHtml(String html) {
        String string = null;
        if (html == null) {
            return null;
        }
        String regex = " style=\"(.*?)\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        // find only tests for a first match; replaceAll then resets the matcher and replaces every
        // match in the string.
        if (matcher.find()) {
            string = matcher.replaceAll("");
        } else {
            string = html;
        }
        string = string.replace("<img", "<img style=\"width:100%;height:auto\"");
        string = "<a onselectstart = \"return false\">" + string + "</a>";
        string = "<body style=\"word-break:break-all; font-size:40px; color:#333333;\"" + string + "</body>";
        return string;
    }

    /**
     * 获取直播地址
     */
    private void getLiveAddress() {
        AuctionDao.getLiveConfig(this, new OnHttpListener<HttpData<LiveConfigBean>>() {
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
     * Settings.canDrawOverlays exists from API 23, so the overlay check runs only on those
     * versions; earlier versions skip straight to the streaming step.
     */
    private boolean isBuildVersionGreaterM() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Drops repeated taps through ButtonUtils.isFastDoubleClick keyed by view id, then routes each
     * tap by view id.
     */
    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            //限时成交结果规则
            case R.id.tv_xzcjjb:
                // A null dealTb shows a toast, an empty one does nothing, and any other value
                // opens the rules web page with that content.
                if (entity.getData() != null) {
                    if (dealTb != null) {
                        if (!dealTb.equals("")) {
                            Intent intent = new Intent(SpecDetailActivity.this, CJJBWebViewActivity.class);
                            intent.putExtra("cjjb", dealTb);
                            startActivity(intent);
                        }
                    } else {
                        showToast("暂无内容");
                    }
                }
                break;
            //图录号大-小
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
            //估价高-低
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
            //大图-列表
            case R.id.type3:
                // Flips between 1 and 2 and shows the label of the other mode, so the button
                // always names the view it will switch to.
                if (type == 1) {
                    type = 2;
                    type3.setText("列表");
                } else {
                    type = 1;
                    type3.setText("大图");
                }
                fragment1.settype3();
                break;
            // Each picker button stores its own text as the chosen sign number and is highlighted
            // after all four are reset to the neutral style.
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
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.bt_confirm:
                dialog.dismiss();
                break;
            // Sends the auction id and the chosen sign number, then shows the server's msg text.
            // Nothing runs on failure, and the dialog is already closed either way.
            case R.id.confirm:
                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("auctionId", auctionId);
                map.put("signNo", signnum);
                AuctionDao.saveSignNum(map, new UIHandler() {
                    @Override
                    public void onSuccess(Result result) throws Exception {
                        showToast(new JSONObject(result.getData().toString()).optString("msg"));
                    }

                    @Override
                    public void onError(Result error) {
                    }
                });
                break;
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.fanhui_img:     //返回
                finish();
                break;
            // Likes and unlikes follow iszan, which getstatus loads and the like responses update.
            case R.id.iv_zan:      //点赞
                if (!iszan) {
                    addzan();
                } else {
                    removezan();
                }
                break;

            case R.id.ll_focus:     //关注
                if (!isfocus) {
                    addfollow();
                } else {
                    removefollow();
                }
                break;
            case R.id.ll_favorite:   //收藏
                if (!isfavorite) {
                    addfavorite();
                } else {
                    removefavorite();
                }
                break;
            // On API 23 and above, a missing overlay permission opens the system settings page for
            // this package and stops. The user must tap again after granting it.
            case R.id.start_live:    //开启直播
                if (isBuildVersionGreaterM()) {
                    boolean isCanDraw = Settings.canDrawOverlays(this);
                    if (!isCanDraw) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }

                // Streaming starts only on a live entry and only while the service's view is not
                // already open. The button is hidden before addData so a second start cannot be
                // tapped.
                if (islive && !mVideoService.isOpen()) {
                    if (liveConfigBean != null) {
                        start_live.setVisibility(View.GONE);
                        mVideoService.addData(this, liveConfigBean);
                    } else {
                        showToast("暂无直播地址");
                    }
                }
                break;
            case R.id.search:
                fragment1.search(search_edit.getText().toString());
                break;
            //做一个选择弹窗
            case R.id.ll_service:
                PhoneDialog phoneDialog = new PhoneDialog(this);
                phoneDialog.showdialog();
                break;
            case R.id.rule1:
                if (entity.getData() != null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", entity.getData().getSpecName());
                    intent.putExtra("url", entity.getData().getLotPdfUrl());
                    intent.putExtra("isrule", true);
                    startActivity(intent);
                }
                break;
            case R.id.rule2:
                if (entity.getData() != null) {
                    Intent intent = new Intent(this, TextWebViewActivity.class);
                    intent.putExtra("title", "网络竞投规则");
                    intent.putExtra("info_Text", entity.getData().getAuctionNotice());
                    startActivity(intent);
                }
                break;
            case R.id.rule3:
                if (entity.getData() != null) {
                    Intent intent = new Intent(this, TextWebViewActivity.class);
                    intent.putExtra("title", "保证金规则");
                    intent.putExtra("info_Text", entity.getData().getBondRule());
                    startActivity(intent);
                }
                break;
            case R.id.rule4:
                if (entity.getData() != null) {
                    Intent intent = new Intent(this, PinXiangBaoGaoWebViewActivity.class);
                    intent.putExtra("title", "品相报告");
                    intent.putExtra("qualityReportUrl", entity.getData().getQualityReportUrl());
                    startActivity(intent);
                }
                break;
            //做两个fragment
            case R.id.txt1:
                // Switches to the lot list page. It turns the scroll paging back on through
                // zhongyaotishi and moves the underline and the accent colour to txt1.
                fragment1.setText3();
                fragment1.init2(true);
                zhongyaotishi = false;
                my_viewpager.setCurrentItem(0);
                lotview.setVisibility(View.VISIBLE);
                specview.setVisibility(View.INVISIBLE);
                txt1.setTextColor(Color.parseColor("#A57A43"));
                txt2.setTextColor(Color.parseColor("#000000"));
                break;
            // Switches to the description page. Clearing fragment1 first and then setting
            // zhongyaotishi stops the scroll listener from paging lots while the description
            // shows.
            case R.id.txt2:
                fragment1.init2(false);
                fragment1.setText2();
                zhongyaotishi = true;
                my_viewpager.setCurrentItem(1);
                specview.setVisibility(View.VISIBLE);
                lotview.setVisibility(View.INVISIBLE);
                txt2.setTextColor(Color.parseColor("#A57A43"));
                txt1.setTextColor(Color.parseColor("#000000"));
                break;
            default:
                break;
        }
    }

    /**
     * 取消点赞
     */
    private void removezan() {
        FavoriteDao.removezan("1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                iszan = false;
                                Integer num = Integer.valueOf(String.valueOf(mTvZan.getText()));
                                mTvZan.setText((num - 1) + "");
                                mIvZan.setBackgroundResource(R.drawable.cx_zan);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * 点赞
     */
    private void addzan() {
        FavoriteDao.addzan("1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                iszan = true;
                                Integer num = Integer.valueOf(String.valueOf(mTvZan.getText()));
                                mTvZan.setText((num + 1) + "");
                                mIvZan.setBackgroundResource(R.drawable.cx_zan2);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Resets both sort labels to their ascending text and neutral colour before one of them is
     * highlighted.
     */
    private void setText() {
        type1.setTextColor(Color.parseColor("#333333"));
        type2.setTextColor(Color.parseColor("#333333"));
        type1.setText("图录号小-大");
        type2.setText("估价低-高");
    }


    /**
     * 点击某一个的时候更改背景颜色和字体颜色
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
     * 获取专场的状态
     */
    private void getstatus() {
        FavoriteDao.getfollowstatus("1", id + "", new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsObj = new JSONObject(result.getData().toString());
                            String datastring = jsObj.optString("data");
                            JSONObject jsObj1 = new JSONObject(datastring);
                            boolean fav = jsObj1.optBoolean("fav");
                            boolean follow = jsObj1.optBoolean("follow");
                            boolean like = jsObj1.optBoolean("like");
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
                                mIvZan.setBackgroundResource(R.drawable.cx_zan2);
                                mTvZan.setText(likenum + "");
                            } else {
                                mIvZan.setBackgroundResource(R.drawable.cx_zan);
                                mTvZan.setText(likenum + "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Result error) {
            }
        });
    }

    /**
     * 收藏
     */
    private void addfavorite() {
        showLoading();
        FavoriteDao.addfavorite(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();

                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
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
        });
    }

    /**
     * 取消收藏
     */
    private void removefavorite() {
        showLoading();
        FavoriteDao.removefavorite(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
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
        });
    }

    /**
     * 关注
     */
    private void addfollow() {
        showLoading();
        FavoriteDao.addfollow("0", islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                ToastUtils.getToast(SpecDetailActivity.this, "关注成功，我们将在开拍提醒您");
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
        });
    }

    /**
     * 取消关注
     */
    private void removefollow() {
        showLoading();
        FavoriteDao.removefollow(islot ? "2" : "1", id + "", new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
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
        });


    }

    /**
     * Refreshes the limit and the entrust button on every resume, so returning from the margin or
     * entrust screens updates them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getmoney();
        getMyLotProxy();
    }

    /**
     * Loads the available limit and restyles btn_ok for the entry mode. A single-lot entry enables
     * and colours the button when the limit is above zero, and greys and disables it otherwise. A
     * live entry swaps btn_ok for the auction panel. Any positive limit then starts the
     * sign-number check.
     */
    private void getmoney() {
        PayDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getData() != null) {
                            String content = result.getData().toString();
                            String code = "";
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                code = jsonObject.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The code is read as a string and compared as an integer; only a
                            // response with code "0" and data updates usermoney.
                            if (code != null && Integer.valueOf(code) == 0) {
                                XeMoneyEntity xeMoneyEntity = new Gson().fromJson(result.getData().toString(), XeMoneyEntity.class);
                                if (xeMoneyEntity.getData() != null) {
                                    usermoney = xeMoneyEntity.getData().getAvailable();
                                    if (islot) {    //单拍进来
                                        if (usermoney > 0) {
                                            btn_ok.setBackgroundColor(Color.parseColor("#A57A43"));
                                            btn_ok.setEnabled(true);
                                            btn_ok.setClickable(true);
                                        } else {
                                            btn_ok.setBackgroundColor(Color.parseColor("#e0e0e0"));
                                            btn_ok.setEnabled(false);
                                            btn_ok.setClickable(false);
                                        }
                                    } else if (islive) {
                                        if (usermoney > 0) {
                                            btn_ok.setVisibility(View.GONE);
                                            ll_auction.setVisibility(View.VISIBLE);
                                        } else {
                                            btn_ok.setVisibility(View.VISIBLE);
                                            ll_auction.setVisibility(View.GONE);
                                        }
                                    }

                                    if (usermoney > 0) {
                                        setSignNo();
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Result error) {
            }
        });
    }

    /**
     * Same request as getmoney, used by getSpecDetail for pending or running sessions. A positive
     * limit is shown in current_limit with thousands separators and reveals the auction panel;
     * zero or less brings back btn_ok.
     */
    private void getmoney2() {
        PayDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getData() != null) {
                            String content = result.getData().toString();
                            String code = "";
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                code = jsonObject.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code != null && Integer.valueOf(code) == 0) {
                                XeMoneyEntity xeMoneyEntity = new Gson().fromJson(result.getData().toString(), XeMoneyEntity.class);
                                if (xeMoneyEntity.getData() != null) {
                                    usermoney = xeMoneyEntity.getData().getAvailable();
                                    if (usermoney > 0) {
                                        current_limit.setText(StringUtils.num2thousand(usermoney + ""));
                                        btn_ok.setVisibility(View.GONE);
                                        ll_auction.setVisibility(View.VISIBLE);
                                    } else {
                                        btn_ok.setVisibility(View.VISIBLE);
                                        ll_auction.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Result error) {
            }
        });
    }

    /**
     * 获取签名号
     */
    private void getsignNumList() {
        AuctionDao.getSignNumList(SpecDetailActivity.auctionId, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                // Parsing happens before the UI post, so a response without a data array throws
                // here and the picker buttons stay unchanged.
                JSONObject jsonObject = new JSONObject(result.getData().toString());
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

            @Override
            public void onError(Result error) {
            }
        });
    }

    /**
     * 获设置签名号
     */
    public void setSignNo() {
        AuctionDao.setSignNo(SpecDetailActivity.auctionId, new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            isQuestedsignNo = jsonObject.optBoolean("data");
                            if (!isQuestedsignNo && entity.getData() != null && (entity.getData().getStatus().equals("1") || entity.getData().getStatus().equals("2"))) {
                                isQuestedsignNo = true;
                                getsignNumList();
                                dialog2.show();
                                // The content view is set after show, because the dialog installs
                                // its own layout when first shown and would replace a view set
                                // earlier.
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
            public void onError(Result error) {
            }
        });
    }

    /**
     * 我的拍卖
     */
    private void getMyLotProxy() {
        AuctionDao.getMyLotProxy(new UIHandler() {
            @Override
            public void onError(Result error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // This local entity shadows the activity's field, so the loaded
                            // session detail is left untouched.
                            EntrustEntity entity = gson.fromJson(result.getData().toString(), EntrustEntity.class);
                            if (entity.getCode() == 0 && entity != null && entity.getData() != null) {
                                if (entity.getData().size() > 0) {       //有委托
                                    if (LoginManager.getInstance().getUserEntity().isHomeShow()) {
                                        my_button.setVisibility(View.VISIBLE);
                                    }else {
                                        my_button.setVisibility(View.GONE);
                                    }
                                } else {
                                    my_button.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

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
     * Removes the floating video view while the screen is in the background. The view is not
     * restored on resume; start_live adds it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoService != null && mVideoService.isOpen()) {
            mVideoService.removeView();
        }
    }

    /**
     * 动态的获取view的宽度和高度
     */
    public static int getViewHeight(View view, boolean isheight) {
        if (view == null) {
            return 0;
        }
        if (isheight) {
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            return view.getMeasuredHeight();
        } else {
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            return view.getMeasuredWidth();
        }
    }

    /**
     * Grid adapter for the rule labels. Each cell is one text view whose width and text size
     * depend on whether there are three or four entries, and tapping it opens the page that
     * matches its label.
     */
    public class auctionAdapter extends BaseAdapter {
        int width;
        List<String> list = new ArrayList<String>();

        public auctionAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Screen width in pixels, read once, from which each cell's width is derived.
            width = wm.getDefaultDisplay().getWidth();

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

        private Context context;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // Reuses a recycled cell's holder when one is passed in, so the layout is inflated
            // only for new cells.
            if (view == null) {
                view = View.inflate((BaseActivity) context, R.layout.item_hot_focu2s, null);
                holder = new ViewHolder();
                holder.content = view.findViewById(R.id.rule1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.content.setText(list.get(i));
            // With four entries a cell is a quarter of the screen minus 40 px at text size 11;
            // otherwise it is a third minus 40 at size 13. For a 1080 px screen that is 230 px or
            // 320 px.
            if (list.size() == 4) {
                holder.content.setTextSize(11);
                holder.lp = (LinearLayout.LayoutParams) holder.content.getLayoutParams();
                holder.lp.width = width / 4 - 40;
                holder.content.setLayoutParams(holder.lp);

            } else {

                holder.lp = (LinearLayout.LayoutParams) holder.content.getLayoutParams();
                holder.lp.width = width / 3 - 40;
                holder.content.setLayoutParams(holder.lp);
                holder.content.setTextSize(13);
            }
            ViewHolder finalHolder = holder;
            // The listener reads the cell's current text, so a recycled cell opens the page for
            // whatever label it now shows. The quality report entry opens the report text, while
            // the rule4 button opens the report URL in a different screen.
            holder.content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.content.getText().toString().equals("拍卖图录")) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", entity.getData().getSpecName());
                        intent.putExtra("url", entity.getData().getLotPdfUrl());
                        intent.putExtra("isrule", true);
                        startActivity(intent);
                    }
                    if (finalHolder.content.getText().toString().equals("网络竞投规则")) {
                        Intent intent = new Intent(context, TextWebViewActivity.class);
                        intent.putExtra("title", "网络竞投规则");
                        intent.putExtra("info_Text", entity.getData().getAuctionNotice());
                        startActivity(intent);
                    }
                    if (finalHolder.content.getText().toString().equals("保证金规则")) {
                        Intent intent = new Intent(context, TextWebViewActivity.class);
                        intent.putExtra("title", "保证金规则");
                        intent.putExtra("info_Text", entity.getData().getBondRule());
                        startActivity(intent);
                    }

                    if (finalHolder.content.getText().toString().equals("品相报告")) {
                        Intent intent = new Intent(context, TextWebViewActivity.class);
                        intent.putExtra("title", "品相报告");
                        intent.putExtra("info_Text", qualityReport);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        //处理View
        private class ViewHolder {
            private TextView content;
            LinearLayout.LayoutParams lp;
        }
    }

    /**
     * 得到当前秒数
     */
    private String getTv(long i) {
        if (i >= 10) {
            return i + "";
        } else {
            return 0 + "" + i;
        }
    }

    private void startRun() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                Message message = Message.obtain();
                message.what = 0x1;
                handler.sendMessage(message);
            }
        };

        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Lowers the countdown by one second and borrows from the larger units. For example, 1 day, 0
     * hours, 0 minutes and 0 seconds becomes 0 days 23:59:59. Counting down from all zeros resets
     * every part to zero, so the display stops at 00 instead of going negative.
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


    /**
     * Called by EventBus when a payment result is posted. Only the zc status, the type the margin
     * screens were opened with, repeats the sign-number check.
     */
    @Subscribe
    public void onEvent(ReturnPayResult returnPayResult) {
        if (returnPayResult.getStatus().equals("zc")) {
            setSignNo();
        }
    }


    /**
     * Stores the service object once the binding completes. Until then mVideoService is null.
     */
    private ServiceConnection mServiceConnectin = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VideoService.MyBinder myBinder = (VideoService.MyBinder) service;
            mVideoService = myBinder.getBinder();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        // unbindService throws if the service is not bound, so the teardown is wrapped and any
        // failure is only printed. The countdown ticker stops with the screen.
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // self-reposting countdown Runnable.
        handler.removeCallbacksAndMessages(null);
        try {
            EventBus.getDefault().unregister(this);
            if (mServiceConnectin != null) {
                unbindService(mServiceConnectin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
