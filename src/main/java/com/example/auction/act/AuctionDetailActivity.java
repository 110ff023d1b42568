/*
 * Shows a single auction lot, chosen by the lotid intent extra, and handles the user's actions on
 * it. onResume calls initData, whose reply redraws the banner, prices, status rows and two web
 * pages. It then chains getMoney, and for some pending lots getmoney2, to set the bid button's
 * state in dlcjStatus and decide which bid rows are visible. Clicks arrive in onClick: favourite,
 * follow and like send a request and flip their flag only when the reply code is 0, while the bid
 * button passes login, verification and sign-in checks before it opens a price screen. The sign-in
 * path shares dialog2, signnum and tiao across setSignNo, setSignNo2, getsignNumList and the
 * confirm click, and an EventBus payment result re-runs setSignNo.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.example.auction.Adapter.NewsFragmentAdapter;
import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.dao.LoginDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.AuctionDeailEntity;
import com.example.auction.entity.BroadCastRightListEntity;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.entity.MailEntity;
import com.example.auction.entity.UserInfoEntity;
import com.example.auction.entity.XeMoneyEntity;
import com.example.auction.fragment.WebFragment;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.persenter.AuctionPresenter;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.NoScrollViewPager;
import com.example.auction.view.PhoneDialog;
import com.example.auction.view_mvp.AuctionView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.mob.MobSDK;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one auction lot: its images, price and status, the detail and minutia pages, favourite,
 * follow and like, and the bid and margin entry. A right-hand drawer lists lots fetched by specId
 * and lotNum, and initDragHeader() builds a drag-down header.
 */
public class AuctionDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text views of the lot header and price area: tv_dqj holds the status or price label and
     * tv_dqj2 the formatted amount beside it, tv_gj the estimate text, tv_parameter the size and
     * material line, and tv_spec_name2 the red-prefixed lot heading.
     */
    private TextView auction_title, tv_spec_name,tv_parameter, tv_dqj, tv_spec_name2, tv_zan, tv_ppxq_content, tv_gj;
    private LinearLayout header;
    /** 下拉头的高度 */
    private int headerHeight;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private GestureDetector gestureDetector;
    private ProgressBar headProgress;
    private NoScrollViewPager detailsPager;
    private TextView  cehua, tv_wljtgz, tv_bzjgz,tv_dqj2;
    private LinearLayout ll1, paipinxijie_lin, paipinxiangqing_lin,ll_search_type;
    private LinearLayout ll2, ll_detail, ll_favorite, ll_focus,ll_auction,ll_auction2;
    private TextView txt_service, txt_focus, txt_favorite, current_limit,tv_cjjl;
    private ImageView img_message, img_favorite, img_focus,iv_zan;
    private ImageButton fanhui_img, share;
    private Banner banner;
    private Button bt_dlcj, bt_jnbzj,bt_jnbzj2,bt_jnbzj3,bt_cancel,bt_confirm, btn_yjs;
    /**
     * Live flag copied from the lot detail; a value of 1 shows the go_live entry, both in initData
     * and when setViewVisible restores the layout.
     */
    int liveStatus;
    private TextView tv_ppxq, tv_ppxj;
    private View v_ppxj, v_ppxq;
    private NewsFragmentAdapter fragmentAdapter;
    private WebFragment ppxqFragment, ppxjFragment;
    private RelativeLayout rel, dibu_rel, globleLayout;
    private View view;
    private TextView state;
    /**
     * When true, the PULL_To_REFRESH branch of changeHeaderViewByState plays reverseAnimation once
     * and resets this flag to false.
     */
    private boolean isBack;
    private LayoutInflater inflater;
    private RotateAnimation tipsAnimation;
    private RotateAnimation reverseAnimation;
    /**
     * Current top padding of the drag header: minus headerHeight keeps it hidden above the content
     * (DONE), and 0 shows it fully (REFRESHING).
     */
    private int lastHeaderPadding;
    // 文字提示
    private TextView tipsTxt;
    /**
     * Drag header states read by changeHeaderViewByState; headerState starts at DONE, so the
     * header starts hidden.
     */
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private int headerState = DONE;
    private TextView lastUpdateTxt;
    private ImageView arrowImg;
    private String lotAuthor, createYear, lotName;
    /**
     * Index of the selected details tab, 0 for the detail page and 1 for the minutia page, set by
     * the two tab clicks.
     */
    int pagePosition;
    private RelativeLayout go_live;
    private DrawerLayout drawerlayout;
    private AlertDialog dialog, dialog2;
    private View dialog_viw, dialog_view2;
    /**
     * bt1 to bt4 show up to four sign numbers filled by getsignNumList; confirm and cancel close
     * dialog2.
     */
    private Button bt1, bt2, bt3, bt4, confirm, cancel;
    private TextView tvSiteName;
    /**
     * URL of the minutia page. initData rebuilds it from lotNum and auctionId when minutiaStatus
     * is 0 and sets it to null otherwise, and the minutia tab click refuses to switch while it is
     * null or empty.
     */
    String detail_url = UrlUtils.online + "/#/preDetail";
    /**
     * Holds the last sign-in answer from setSignNo or setSignNo2; set to true just before
     * getsignNumList is called to open the number picker.
     */
    private boolean isQuestedsignNo;
    private int from = 0;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created in onCreate and used only by the bid click, to check an existing network entrust
     * when dlcjStatus is 2.
     */
    private AuctionPresenter mAuctionPresenter;

    /**缓存群众竞价的状态的变量**/
    int preState;

    /**缓存群众竞价消息的变量**/
    private String preMsg = "";

    /**
     * status picks the text initData loads into the detail page: 1 (the default, also set by the
     * detail tab click) takes lotDetail, any other value takes lotPhase. usermoney holds the
     * available credit read by getmoney2, and likeNum the like count from the lot detail.
     */
    private int usermoney = 0, specId, auctionId, specNum, status = 1, likeNum;
    /**
     * Lot number from the detail reply; used in the heading, the price screen extras, the drawer
     * request and the share title, where 0 drops the Lot prefix.
     */
    int lotNum;
    /**
     * Sign number chosen in dialog2; set to the first button's text when the picker opens and sent
     * by the confirm click.
     */
    private String signnum = "";
    /**
     * Server state of favourite, follow and like, loaded by getstatus and flipped only when a
     * toggle request returns code 0; onClick reads them to choose between the add and remove
     * request.
     */
    private boolean isfavorite = false, isfocus = false, iszan = false;
    /**
     * dlcjStatus drives the bid click: 3 shows preMsg, 2 checks a network entrust or shows the
     * low-margin toast, and 0 or 1 go straight to setSignNo2. lotid comes from the intent. tiao
     * becomes 1 when setSignNo2 opens the number picker, which lets the confirm click go on to a
     * price screen.
     */
    private int dlcjStatus = 0, lotid, tiao = 0;
    /**
     * Latest lot detail; null until the first initData reply, so the rule links and the share
     * image check it before reading from it.
     */
    private AuctionDeailEntity entity;
    /**
     * initData branches on the values "1", "2", "3" and any other value; it is also passed as the
     * status extra to both price screens.
     */
    private String statuss;//标的的status

    /** 查找相关的布局**/
    PullToRefreshListView search_pulltorefresh;
    /**
     * Drawer paging counter: reset to 1 on pull-down and on drawer open, raised by one on pull-up,
     * and stepped back by one on a failed load when above 1.
     */
    int pageNo = 1;
    /**
     * Rows read by auctionAdapter; each successful getRightList reply replaces this reference, and
     * closing the drawer empties it.
     */
    private List<BroadCastRightListEntity.RecordsBean> list = new ArrayList<>();
    /**
     * Bounds returned by the last drawer reply and sent back with the next drawer request; both
     * are -1 before any reply.
     */
    int big = -1, small = -1;
    auctionAdapter adapter;
    /**
     * Direction of the last drawer pull, "1" for pull-down and "2" for pull-up, sent with the
     * drawer request; empty until the first pull.
     */
    String tag = "";
    Context context;
    FrameLayout mLayout;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;

    /**
     * Opens this screen from a mail record, passing its order id as ids, its lot id as lotid and
     * its order status as state; initView reads lotid from these extras.
     */
    public static void start(Context context, MailEntity.DataBean.RecordsBean bean) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra("ids", bean.getOrderId());
        intent.putExtra("lotid", bean.getLotId());
        intent.putExtra("state", bean.getOrderStatus());
        context.startActivity(intent);
    }

    /**
     * Registers with EventBus, builds the views and attaches the drawer adapter; the lot itself
     * loads in onResume. Both pull directions are enabled on the drawer list: pull-down restarts
     * at page 1 with tag "1", and pull-up moves to the next page with tag "2".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives payment results for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_auction_detail);
        initView();
        // initView must run before this line because it finds search_pulltorefresh.
        adapter = new auctionAdapter(this);
        search_pulltorefresh.getListView().setAdapter(adapter);
        search_pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        /*  拍品分页下拉刷新上拉加载 */
        search_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                tag = "1";
                getRightList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = pageNo + 1;
                tag = "2";
                getRightList();
            }
        });
        mAuctionPresenter = new AuctionPresenter();
    }

    /**
     * Finds the views, wires click listeners, builds both dialogs, requests the favourite, follow
     * and like state, locks the drawer and builds the drag header. lotid is read partway through,
     * before getstatus runs, so that request already carries the right lot.
     */
    private void initView() {
        current_limit = (TextView) findViewById(R.id.current_limit);
        detailsPager = (NoScrollViewPager) findViewById(R.id.details_pager);
        mLayout = (FrameLayout) findViewById(R.id.fl_video);
        paipinxijie_lin = (LinearLayout) findViewById(R.id.paipinxijie_lin);
        cehua = (TextView) findViewById(R.id.cehua);
        tv_cjjl = (TextView) findViewById(R.id.tv_cjjl);
        tv_cjjl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ll_search_type = (LinearLayout) findViewById(R.id.ll_search_type);
        search_pulltorefresh = (PullToRefreshListView) findViewById(R.id.search_pulltorefresh);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // A scrim colour of 0 is fully transparent, so the page behind the open drawer is not
        // dimmed.
        drawerlayout.setScrimColor(0);
        tvSiteName = (TextView) findViewById(R.id.tv_site_name);
        WindowManager manager = this.getWindowManager();
        // The drawer panel is set to half the screen width with integer division: a
        // 1081-pixel-wide display gives 1081/2*1 = 540.
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams linearParams =ll_search_type.getLayoutParams();
        linearParams.width = width/2*1;
        ll_search_type.setLayoutParams(linearParams);
        auction_title = (TextView) findViewById(R.id.auction_title);
        fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        share = (ImageButton) findViewById(R.id.share);
        share.setOnClickListener(this);
        img_message = (ImageView) findViewById(R.id.img_message);
        rel = (RelativeLayout) findViewById(R.id.rel);
        dibu_rel = (RelativeLayout) findViewById(R.id.dibu_rel);
        view = findViewById(R.id.view);
        state = (TextView) findViewById(R.id.state);
        banner = (Banner) findViewById(R.id.banner);
        tv_spec_name = (TextView) findViewById(R.id.tv_spec_name);
        tv_parameter = (TextView) findViewById(R.id.tv_parameter);
        tv_dqj = (TextView) findViewById(R.id.tv_dqj);
        tv_dqj2 = (TextView) findViewById(R.id.tv_dqj2);
        tv_gj = (TextView) findViewById(R.id.tv_gj);
        tv_bzjgz = (TextView) findViewById(R.id.tv_bzjgz);
        tv_bzjgz.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        paipinxiangqing_lin = (LinearLayout) findViewById(R.id.paipinxiangqing_lin);
        tv_ppxq = (TextView) findViewById(R.id.tv_ppxq);
        tv_ppxq.setOnClickListener(this);
        tv_ppxj = (TextView) findViewById(R.id.tv_ppxj);
        tv_ppxj.setOnClickListener(this);
        v_ppxq = (View) findViewById(R.id.v_ppxq);
        v_ppxj = (View) findViewById(R.id.v_ppxj);
        v_ppxj.setVisibility(View.GONE);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        txt_service = (TextView) findViewById(R.id.txt_service);
        txt_service.setOnClickListener(this);
        img_favorite = (ImageView) findViewById(R.id.img_favorite);
        txt_favorite = (TextView) findViewById(R.id.txt_favorite);
        ll_favorite = (LinearLayout) findViewById(R.id.ll_favorite);
        ll_favorite.setOnClickListener(this);
        img_focus = (ImageView) findViewById(R.id.img_focus);
        txt_focus = (TextView) findViewById(R.id.txt_focus);
        ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
        ll_focus.setOnClickListener(this);
        bt_dlcj = (Button) findViewById(R.id.bt_dlcj);
        bt_dlcj.setOnClickListener(this);
        bt_jnbzj = (Button) findViewById(R.id.bt_jnbzj);
        bt_jnbzj.setOnClickListener(this);

        bt_jnbzj2 = (Button) findViewById(R.id.bt_jnbzj2);
        bt_jnbzj2.setOnClickListener(this);
        bt_jnbzj3 = (Button) findViewById(R.id.bt_jnbzj3);
        bt_jnbzj3.setOnClickListener(this);

        ll_auction = (LinearLayout) findViewById(R.id.ll_auction);
        ll_auction2 = (LinearLayout) findViewById(R.id.ll_auction2);
        tv_wljtgz = (TextView) findViewById(R.id.tv_wljtgz);
        tv_wljtgz.setOnClickListener(this);
        tv_spec_name2 = (TextView) findViewById(R.id.tv_spec_name2);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_zan.setOnClickListener(this);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        btn_yjs = (Button) findViewById(R.id.btn_yjs);
        go_live = (RelativeLayout) findViewById(R.id.go_live);
        go_live.setOnClickListener(this);
        cehua.setOnClickListener(this);
        // Defaults to 0 when the intent has no lotid; the lot, status, toggle and sign requests
        // all use this value.
        lotid = getIntent().getIntExtra("lotid", 0);
        // dialog holds the follow layout, whose two buttons only dismiss it; dialog2 holds the
        // sign-number picker that getsignNumList fills and shows.
        dialog = new AlertDialog.Builder(this).create();
        dialog_viw = getLayoutInflater().inflate(R.layout.dialog_follow, null);
        bt_cancel = dialog_viw.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        bt_confirm = dialog_viw.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        dialog2 = new AlertDialog.Builder(this).create();
        dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout, null);
        bt1 = (Button) dialog_view2.findViewById(R.id.bt1);
        bt2 = (Button) dialog_view2.findViewById(R.id.bt2);
        bt3 = (Button) dialog_view2.findViewById(R.id.bt3);
        bt4 = (Button) dialog_view2.findViewById(R.id.bt4);
        confirm = (Button) dialog_view2.findViewById(R.id.confirm);
        cancel = (Button) dialog_view2.findViewById(R.id.cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_cjjl.setOnClickListener(this);
        /**获取当前商品的点赞、收藏、关注的状态**/
        getstatus();
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening the drawer; showDrawerLayout
        // still opens it from code when the cehua tab is tapped.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                pageNo = 1;
                getRightList();
                cehua.setVisibility(View.GONE);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Clearing the rows here means a later opening starts empty until the new reply
                // arrives, instead of showing the previous lots.
                list.clear();
                adapter.notifyDataSetChanged();
                cehua.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        initDragHeader();
    }

    /**
     * Hides the main content blocks together with the drawer tab and the live entry;
     * setViewVisible reverses it.
     */
    public void setViewGone() {
        rel.setVisibility(View.GONE);
        ll1.setVisibility(View.GONE);
        paipinxijie_lin.setVisibility(View.GONE);
        paipinxiangqing_lin.setVisibility(View.GONE);
        dibu_rel.setVisibility(View.GONE);
        cehua.setVisibility(View.GONE);
        go_live.setVisibility(View.GONE);
    }

    /**
     * Restores the blocks hidden by setViewGone; go_live comes back only when liveStatus is 1, the
     * same rule initData applies.
     */
    public void setViewVisible() {
        rel.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.VISIBLE);
        paipinxijie_lin.setVisibility(View.VISIBLE);
        paipinxiangqing_lin.setVisibility(View.VISIBLE);
        dibu_rel.setVisibility(View.VISIBLE);
        cehua.setVisibility(View.VISIBLE);
        if (liveStatus == 1) {
            go_live.setVisibility(View.VISIBLE);
        } else {
            go_live.setVisibility(View.GONE);
        }
    }

    /**
     * 控制侧滑筛选弹框的显示或影藏
     */
    private void showDrawerLayout() {
        if (!drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * 判断有没有保证金
     */
    private void getMoney() {
        // Reads the user's available credit. A positive amount turns the bid button red and sets
        // dlcjStatus to 1 unless a crowd-bid notice is active (preState not 0), then asks for the
        // proxy scale and calls setSignNo. Zero or less greys the button and sets dlcjStatus to 2.
        AuctionDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply body is parsed twice: once as raw JSON for its code field, and
                        // once through Gson into XeMoneyEntity for the amount.
                        if (response.getData() != null) {
                            String code = response.getData().toString();
                            JSONObject object = null;
                            String a = "";
                            try {
                                object = new JSONObject(code);
                                a = object.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only code 0 goes on; with any other code the button keeps the state
                            // initData gave it.
                            if (Integer.valueOf(a) == 0) {
                                XeMoneyEntity entity = new Gson().fromJson(response.getData().toString(), XeMoneyEntity.class);
                                if (entity.getData() != null) {

                                    if (entity.getData().getAvailable() > 0) {
                                        /**可以委托**/
                                        if (preState == 0) {
                                            dlcjStatus = 1;
                                            bt_dlcj.setBackgroundColor(Color.parseColor("#cb120f"));
                                            // The lot is named by lotid. dlcjStatus stays 1 until
                                            // this reply arrives, and a non-zero code then
                                            // switches it to 2.
                                            AuctionDao.getProxyScale(0, lotid, new UIHandler() {
                                                @Override
                                                public void onSuccess(Result result) throws Exception {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                JSONObject jsonobj = new JSONObject(result.getData().toString());
                                                                int code = jsonobj.getInt("code");
                                                                // code is read before data, so a reply without a
                                                                // data field throws here and lands in the catch
                                                                // before the check below, leaving dlcjStatus at 1.
                                                                jsonobj.getString("data");
                                                                if (code != 0) {
                                                                    dlcjStatus = 2;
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
                                        /**判断是否签到过**/
                                        setSignNo();
                                    } else {
                                        dlcjStatus = 2;
                                        bt_dlcj.setBackgroundColor(Color.parseColor("#e0e0e0"));
                                    }
                                }
                            }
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
     * 获取特定标的的详情信息
     */
    private void initData() {
        // Loads the lot detail and redraws the page from it on the UI thread; a non-zero code or
        // missing data returns at once and leaves the page as it was. It runs on each onResume and
        // when the drag header enters REFRESHING, and it starts getMoney and, for a pending lot
        // with proxyState 0, getmoney2.
        AuctionDao.getlotDetail(lotid, new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception in this block, such as a null field, is caught at its
                            // end, so views set before the failure keep their new values and the
                            // rest keep the old ones.
                            entity = new Gson().fromJson(response.getData().toString(), AuctionDeailEntity.class);
                            if (entity.getCode() != 0) {
                                return;
                            }
                            if (entity.getData() == null) {
                                return;
                            }

                            /**直播状态**/
                            liveStatus = entity.getData().getLiveStatus();
                            if (liveStatus == 1) {
                                go_live.setVisibility(View.VISIBLE);
                            } else {
                                go_live.setVisibility(View.GONE);
                            }
                            // A local list of image URLs that shadows the drawer's list field; the
                            // banner and the full-screen viewer both read it.
                            List<Object> list = new ArrayList<>();
                            /**轮播图**/
                            for (int i = 0; i < entity.getData().getVpicUrlsList().size(); i++) {
                                list.add(entity.getData().getVpicUrlsList().get(i).getUrl());
                            }

                            tvSiteName.setText("拍卖会：" + entity.getData().getAuctionName());
                            // Each banner slide is loaded by Glide and fitted inside the view
                            // without cropping.
                            banner.setImages(list).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    Glide.with(context).load(((String) path)).into(imageView);
                                }
                            });
                            // Tapping a slide opens the same URL list in the full-screen viewer,
                            // starting at the tapped position.
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    showBigImgDialog(position, list);
                                }
                            }).start();
                            /**点赞的人数**/
                            likeNum = entity.getData().getLikeNum();
                            tv_zan.setText(likeNum + "");
                            /**标的的尺寸大小*/
                            String lotSize = entity.getData().getLotSize();
                            /**标的的材质*/
                            String lotMaterialQuality = entity.getData().getLotMaterialQuality();

                            entity.getData().getCommRatio();
                            entity.getData().getViewNum();

                            /**尺寸和材质哪个存在就显示哪个*/
                            if(lotSize==null && lotMaterialQuality==null){
                                // With neither value the line is cleared and hidden. The later
                                // branches show whichever value exists, or both joined by a slash,
                                // so a size "50x60cm" and material "paper" give "50x60cm/paper".
                                tv_parameter.setText("");
                                tv_parameter.setVisibility(View.GONE);
                            }else if(lotSize==null){
                                tv_parameter.setText(lotMaterialQuality+"");
                                tv_parameter.setVisibility(View.VISIBLE);
                            }else if(lotMaterialQuality==null){
                                tv_parameter.setText(lotSize+"");
                                tv_parameter.setVisibility(View.VISIBLE);
                            }else {
                                tv_parameter.setText(lotSize+"/"+lotMaterialQuality);
                                tv_parameter.setVisibility(View.VISIBLE);
                            }

                            /**标的的详情***/
                            String code = null;

                            // With status 1 the detail page gets lotDetail; with any other status
                            // it gets lotPhase, and a null lotPhase leaves code null.
                            if (status == 1) {
                                code = entity.getData().getLotDetail();
                            } else {
                                if (entity.getData().getLotPhase() != null) {
                                    code = entity.getData().getLotPhase();
                                }
                            }

                            /**标的的AuctionStatus*/
                            int auctionStatus = entity.getData().getAuctionStatus();
                             /**标的的MinutiaStatus*/
                            int minutiaStatus = entity.getData().getMinutiaStatus();

                            // auctionStatus 0 shows the minutia tab block; any other value hides
                            // it.
                            if (auctionStatus == 0) {
                                paipinxijie_lin.setVisibility(View.VISIBLE);
                            } else {
                                paipinxijie_lin.setVisibility(View.GONE);
                            }

                            lotNum = entity.getData().getLotNum();
                            auctionId = entity.getData().getAuctionId();

                            // A null text falls back to a fixed placeholder page. The minutia page
                            // below is built with a URL and true, the other pages with text and
                            // false.
                            if (code != null) {

                                ppxqFragment = WebFragment.getInstance(code, false);
                            } else {
                                ppxqFragment = WebFragment.getInstance("暂无内容", false);
                            }

                            if (minutiaStatus == 0) {

                                // Example: lotNum 12 and auctionId 5 give online +
                                // "/#/preDetail?lotNum=12&auctionId=5".
                                detail_url = UrlUtils.online + "/#/preDetail?lotNum=" + lotNum + "&auctionId=" + auctionId;
                                ppxjFragment = WebFragment.getInstance(detail_url, true);
                            } else {
                                // The null URL makes the minutia tab click show a toast instead of
                                // switching pages.
                                detail_url = null;
                                ppxjFragment = WebFragment.getInstance("暂无拍品细节", false);
                            }

                            // Page 0 is the detail fragment and page 1 the minutia fragment, and
                            // getCount is fixed at 2. A new adapter is set on each load, so it
                            // returns the fragments built by this reply.
                            detailsPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    if (position == 0) {
                                        return ppxqFragment;
                                    } else {
                                        return ppxjFragment;
                                    }
                                }

                                @Override
                                public int getCount() {
                                    return 2;
                                }
                            });
                            /**获取自己的保证金和信用额度**/
                            getMoney();
                            specId = entity.getData().getSpecId();
                            specNum = entity.getData().getSpecNum();
                            // An end value of 0 shows the no-reserve text; otherwise both ends are
                            // formatted by num2thousand and joined by " - ". An assessInquiry of 0
                            // then overrides either text with the on-request text.
                            if (entity.getData().getAssessEndValue() == 0) {
                                tv_gj.setText("无底价");
                            } else {
                                tv_gj.setText(StringUtils.num2thousand(entity.getData().getAssessValue() + "") + " - " + StringUtils.num2thousand(entity.getData().getAssessEndValue() + ""));
                            }
                            if (entity.getData().getAssessInquiry() == 0) {
                                tv_gj.setText("估价待询");
                            }

                            // A null status throws at equals, and the catch then skips the rest of
                            // the redraw.
                            statuss = entity.getData().getStatus();
                            int proxyState = entity.getData().getPreProxyState();

                            // Pending lot. proxyState picks the bid entry: 0 lets getmoney2 choose
                            // between the credit row and the margin button, 1 shows the pre-bid
                            // row, and 2 shows the network-entrust row. The button text set here
                            // is what isNetworkEntrust reads later.
                            if (statuss.equals("1")) {
                                /**********待拍卖**************/
                                if (proxyState == 0) {
                                    getmoney2(); //判断信用额度
                                } else if (proxyState == 1) {
                                    bt_dlcj.setText("预出价");
                                    /**预竞拍**/
                                    ll_auction.setVisibility(View.VISIBLE);
                                    bt_jnbzj2.setVisibility(View.GONE);
                                    ll_auction2.setVisibility(View.GONE);
                                    // A preState other than 0 marks a crowd-bid notice: dlcjStatus
                                    // becomes 3, the bid click shows preMsg instead of bidding,
                                    // and the bid record link is hidden.
                                    preState = entity.getData().getPreState();
                                    if (preState == 0) {
                                        bt_dlcj.setBackgroundColor(Color.parseColor("#cb120f"));
                                    } else {
                                        /**显示群竞询价的预告标示**/
                                        dlcjStatus = 3;
                                        preMsg = entity.getData().getPreMsg();
                                    }
                                    if (preState == 0) {
                                        tv_cjjl.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_cjjl.setVisibility(View.GONE);
                                    }
                                } else if (proxyState == 2) {
                                    bt_dlcj.setText("网络委托");
                                    /**网络委托**/
                                    ll_auction.setVisibility(View.VISIBLE);
                                    bt_jnbzj2.setVisibility(View.GONE);
                                    ll_auction2.setVisibility(View.GONE);
                                }

                                // A current price of 0 means no bid yet, so the label shows the
                                // pending text in yellow and the amount is cleared.
                                if ((entity.getData().getCurrentPrice()) != 0) {
                                    tv_dqj.setText("当前价(RMB):");
                                    tv_dqj.setTextColor(getResources().getColor(R.color.common_font_black));
                                    tv_dqj2.setText(StringUtils.num2thousand(entity.getData().getCurrentPrice() + ""));
                                } else {
                                    tv_dqj.setText("待拍卖");
                                    tv_dqj.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                                    tv_dqj2.setText("");
                                }

                                state.setText("待拍卖");

                            } else if (statuss.equals("2")) {
                                /**********拍卖中**************/
                                if (proxyState == 0) {
                                    // A running lot with proxyState 0 or 1 shows only the margin
                                    // button, and proxyState 2 shows the network-entrust row as
                                    // for a pending lot; the bid record link is hidden in all
                                    // three cases.
                                    ll_auction.setVisibility(View.GONE);
                                    bt_jnbzj2.setVisibility(View.VISIBLE);
                                    ll_auction2.setVisibility(View.GONE);
                                } else if (proxyState == 1) {
                                    ll_auction2.setVisibility(View.GONE);
                                    ll_auction.setVisibility(View.GONE);
                                    bt_jnbzj2.setVisibility(View.VISIBLE);
                                } else if (proxyState == 2) {
                                    bt_dlcj.setText("网络委托");
                                    /**网络委托**/
                                    ll_auction.setVisibility(View.VISIBLE);
                                    bt_jnbzj2.setVisibility(View.GONE);
                                    ll_auction2.setVisibility(View.GONE);
                                }

                                tv_cjjl.setVisibility(View.GONE);
                                tv_dqj.setText("拍卖中");
                                tv_dqj.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                                state.setText("拍卖中");

                            } else if (statuss.equals("3")) {
                                /**********已结束（成交状态）**************/
                                state.setText("已结束");
                                // Sold lot: the bid record link and bidding rows are hidden, and a
                                // disabled end button is shown.
                                tv_cjjl.setVisibility(View.GONE);
                                ll_auction.setVisibility(View.GONE);
                                bt_jnbzj2.setVisibility(View.GONE);
                                btn_yjs.setVisibility(View.VISIBLE);
                                btn_yjs.setEnabled(false);
                                // A transaction price of 0 or less reads as unsold. Otherwise the
                                // shown price is tranPrice times 1.15, so 1000 becomes the string
                                // "1150.0" before num2thousand formats it.
                                if (((entity.getData().getTranPrice() <= 0))) {
                                    tv_dqj.setText("未成交");
                                    tv_dqj.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                                } else {
                                    tv_dqj.setText("成交价(RMB):");
                                    tv_dqj.setTextColor(getResources().getColor(R.color.common_font_black));
                                    tv_dqj2.setText("" + StringUtils.num2thousand(entity.getData().getTranPrice() * 1.15 + ""));
                                }

                            } else {
                                /**********流拍状态**************/
                                state.setText("已结束");
                                // Any status other than "1", "2" or "3" is treated as passed: the
                                // label shows the unsold text in yellow, the amount is cleared,
                                // the disabled end button shows and the bidding row is hidden.
                                tv_cjjl.setVisibility(View.GONE);
                                btn_yjs.setVisibility(View.VISIBLE);
                                btn_yjs.setEnabled(false);
                                tv_dqj.setText("未成交");
                                tv_dqj.setTextColor(getResources().getColor(R.color.chengxuan_color_yellow));
                                tv_dqj2.setText("");
                                ll_auction.setVisibility(View.GONE);
                            }
                            // Missing author, year or name become empty strings, so the heading,
                            // the price screen title and the share title do not print "null".
                            lotAuthor = entity.getData().getLotAuthor();
                            createYear = entity.getData().getCreateYear();
                            lotName = entity.getData().getLotName();
                            auction_title.setText(entity.getData().getSpecName());
                            if (TextUtils.isEmpty(lotAuthor)) {
                                lotAuthor = "";
                            }
                            if (TextUtils.isEmpty(createYear)) {
                                createYear = "";
                            }
                            if (TextUtils.isEmpty(lotName)) {
                                lotName = "";
                            }

                            // featuresExit 1 puts an asterisk before the heading. The red span
                            // covers ("" + lotNum).length() + 5 characters: for lot 12 that is 7,
                            // all of "*Lot 12" with the asterisk, or "Lot 12" and the space after
                            // it without the asterisk.
                            if (entity.getData().getFeaturesExit() == 1) {
                                SpannableStringBuilder builder = new SpannableStringBuilder("*Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.zhongmao_red));
                                builder.setSpan(colorSpan, 0, ("" + lotNum).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_spec_name2.setText(builder);
                            } else {
                                SpannableStringBuilder builder = new SpannableStringBuilder("Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.zhongmao_red));
                                builder.setSpan(colorSpan, 0, ("" + lotNum).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_spec_name2.setText(builder);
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
        }, AuctionDetailActivity.this);
    }

    /**
     * 判断信用额度
     */
    private void getmoney2() {
        // Runs for a pending lot with proxyState 0. A positive available amount is stored in
        // usermoney, shown in current_limit and shows the credit row; zero or less shows only the
        // margin button. Unlike getMoney it leaves dlcjStatus unchanged.
        PayDao.getxeMOney(new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {
                            String code = response.getData().toString();
                            JSONObject object = null;
                            String a = "";
                            try {
                                object = new JSONObject(code);
                                a = object.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (a != null) {
                                if (Integer.valueOf(a) == 0) {
                                    XeMoneyEntity entity = new Gson().fromJson(response.getData().toString(), XeMoneyEntity.class);
                                    if (entity.getData() != null) {
                                        usermoney = entity.getData().getAvailable();
                                        if (usermoney > 0) {
                                            current_limit.setText(StringUtils.num2thousand(usermoney + ""));
                                            bt_jnbzj2.setVisibility(View.GONE);
                                            ll_auction.setVisibility(View.GONE);
                                            ll_auction2.setVisibility(View.VISIBLE);
                                        } else {
                                            bt_jnbzj2.setVisibility(View.VISIBLE);
                                            ll_auction.setVisibility(View.GONE);
                                            ll_auction2.setVisibility(View.GONE);

                                        }
                                    }

                                }
                            }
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
     * 显示图片弹框
     * @param pos
     * @param list
     */
    private void showBigImgDialog(int pos, List<Object> list) {
        // The viewer opens at pos in list and is anchored to a new ImageView that sits in no
        // layout; onSrcViewUpdate points it back to that same view whenever the page changes.
        // dismissOnTouchOutside(false) keeps it open on taps outside the image.
        final ImageView imageView = new ImageView(this);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asImageViewer(imageView, pos, list, false, true, -1, -1, -1, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(imageView);
                    }
                }, new SmartGlideImageLoader(), null)
                .show();
    }
    /**
     * 全角转半角
     *
     * @param str
     * @return
     */
    public static String ToDBC(String str) {
        // Works on a char array copy: the ideographic space 12288 becomes an ASCII space, and each
        // char from 65281 to 65374 drops by 65248, so a full-width 'A' (65313) becomes 'A' (65).
        // Other characters pass through, and a null str throws.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 请求当前标的点赞，收藏
     * 的状态
     */
    private void getstatus() {
        // The "2" argument and lotid name this lot. The reply's data field is a JSON string
        // holding fav, follow and like, and a missing key reads as false through optBoolean. The
        // like count shown is likeNum as initData last set it, so it reads 0 if this reply arrives
        // first.
        FavoriteDao.getfollowstatus("2", lotid + "", new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String code = response.getData().toString();
                            JSONObject object = new JSONObject(code);
                            String data = object.optString("data");
                            JSONObject object1 = new JSONObject(data);
                            boolean isfav = object1.optBoolean("fav");
                            boolean follow = object1.optBoolean("follow");
                            boolean like = object1.optBoolean("like");
                            isfavorite = isfav;
                            isfocus = follow;
                            iszan = like;
                            if (isfocus == true) {
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu2);
                                txt_focus.setText("已关注");
                            } else {
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu);
                                txt_focus.setText("关注");
                            }
                            if (isfavorite == true) {
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang2);
                                txt_favorite.setText("已收藏");
                            } else {
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang);
                                txt_favorite.setText("收藏");
                            }
                            if (iszan == true) {
                                iv_zan.setBackgroundResource(R.drawable.cx_zan2);
                                tv_zan.setText(likeNum + "");
                            } else {
                                iv_zan.setBackgroundResource(R.drawable.cx_zan);
                                tv_zan.setText(likeNum + "");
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

    /**
     * Inflates the drag header and measures it before layout to learn its height, then hides it
     * above the content with a negative top padding of that height, so a 120-pixel header gets
     * padding -120. The header goes in at index 0 of linelayout_rel. Both arrow animations turn
     * 180 degrees in 200 ms, in opposite directions, and keep their end angle.
     */
    private void initDragHeader() {// 初始化控件
        globleLayout = (RelativeLayout) findViewById(R.id.linelayout_rel);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header = (LinearLayout) inflater.inflate(R.layout.drag_drop_header, null);
        measureView(header);
        headerHeight = header.getMeasuredHeight();
        lastHeaderPadding = -1 * headerHeight;
        header.setPadding(0, lastHeaderPadding, 0, 0);
        header.invalidate();
        globleLayout.addView(header, 0);
        // These lookups search the activity's view tree, so they find the header's views only
        // because addView ran just above.
        headProgress = (ProgressBar) findViewById(R.id.head_progressBar);
        arrowImg = (ImageView) findViewById(R.id.head_arrowImageView);
        arrowImg.setMinimumHeight(50);
        arrowImg.setMinimumWidth(50);
        tipsTxt = (TextView) findViewById(R.id.head_tipsTextView);
        lastUpdateTxt = (TextView) findViewById(R.id.head_lastUpdatedTextView);
        tipsAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        tipsAnimation.setInterpolator(new LinearInterpolator());
        tipsAnimation.setDuration(200);
        tipsAnimation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
    }

    // 计算每个控件的宽高
    private void measureView(View child) {
        // Measures a detached view: with no layout params it assumes match-parent width and
        // wrap-content height. The width spec comes from a parent size of 0 with no padding; a
        // positive height in the params is measured exactly and anything else unbounded, so the
        // header reports its natural height.
        ViewGroup.LayoutParams vParams = child.getLayoutParams();
        if (vParams == null) {
            vParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, vParams.width);
        int lpHeight = vParams.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 根据最新的状态合理的设置header.
     */
    private void changeHeaderViewByState() {
        // 根据当前的状态设置
        switch (headerState) {
            // Release state: shows the arrow and texts, hides the spinner and flips the arrow with
            // tipsAnimation; clearAnimation first lets the animation start again from its
            // beginning.
            case RELEASE_To_REFRESH: // 放开就刷新
                arrowImg.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
                tipsTxt.setVisibility(View.VISIBLE);
                lastUpdateTxt.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.startAnimation(tipsAnimation);
                tipsTxt.setText("松开刷新");
                break;
            // Moving back to the pull state plays reverseAnimation once, guarded by isBack; the
            // pull text is set in both cases.
            case PULL_To_REFRESH: // 准备下拉
                if (isBack) {
                    isBack = false;
                    arrowImg.startAnimation(reverseAnimation);
                    tipsTxt.setText("下拉刷新");
                }
                tipsTxt.setText("下拉刷新");
                break;
            // Refreshing pins the header fully open with padding 0, swaps the arrow for the
            // spinner and reloads the lot through initData. DONE, set by onRefreshComplete, hides
            // the header again.
            case REFRESHING: // 刷新
                lastHeaderPadding = 0;
                header.setPadding(0, 0, 0, 0);
                header.invalidate();
                headProgress.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.setVisibility(View.INVISIBLE);
                tipsTxt.setText("正在刷新...");
                lastUpdateTxt.setVisibility(View.VISIBLE);
                initData();
                break;
            case DONE:
                // Restores the hidden position from headerHeight, the same padding initDragHeader
                // starts with.
                lastHeaderPadding = -1 * headerHeight;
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
     * Waits two seconds on the AsyncTask background thread, then onPostExecute calls
     * onRefreshComplete on the UI thread, returning the header to DONE.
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
     * Records the current time in the locale's format and hides the header; it touches views, so
     * it has to run on the UI thread.
     */
    public void onRefreshComplete() {
        headerState = DONE;
        lastUpdateTxt.setText("最近更新:" + new Date().toLocaleString());
        changeHeaderViewByState();
    }

    /**
     * 收藏
     */
    private void addfavorite() {
        // The loading indicator is cleared on both error and success. isfavorite and the icon
        // change only when the reply code is 0; any other code shows the server's msg and leaves
        // them as they were.
        showLoading();
        FavoriteDao.addfavorite("2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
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
        // Mirror of addfavorite: code 0 clears isfavorite and restores the plain icon and text,
        // and any other code shows the server's msg.
        showLoading();
        FavoriteDao.removefavorite("2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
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
        // Sends "0" in addition to the "2" and lotid that the other toggles send; on code 0 a
        // toast confirms the follow before the flag and icon change.
        showLoading();
        FavoriteDao.addfollow("0", "2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                ToastUtils.getToast(AuctionDetailActivity.this, "关注成功，我们将在开拍提醒您");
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

        // Takes only "2" and lotid, unlike addfollow; code 0 clears isfocus and restores the plain
        // icon and text.
        showLoading();
        FavoriteDao.removefollow("2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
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
     * Dispatches clicks from the page, both dialogs, the drawer tab, the share button and the live
     * entry by view id.
     */
    @Override
    public void onClick(View v) {
        // A quick second tap on the same view id is dropped before any case runs, so a double tap
        // does not send two toggle requests.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.fanhui_img:
                this.finish();
                break;
            case R.id.txt_service:
                new PhoneDialog(this).showdialog();
                break;

            // The three margin buttons share one flow keyed on the user state: 0 or 3 opens card
            // choice, 1 shows the not-verified toast, and any other value opens the margin form
            // for this auction with type "pp", the same value onEvent checks before it re-runs
            // setSignNo.
            case R.id.bt_jnbzj:
            case R.id.bt_jnbzj2:
            case R.id.bt_jnbzj3:
                if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                    Intent intent = new Intent(AuctionDetailActivity.this, ChoiceCardActivity.class);
                    startActivity(intent);
                } else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                    ToastUtils.getToast(this, "您还未通过实名认证");
                } else {
                    Intent i = new Intent(AuctionDetailActivity.this, SubmitMarginActivity.class);
                    i.putExtra("issync", true);
                    i.putExtra("type", "pp");
                    i.putExtra("auctionId", auctionId + "");
                    startActivity(i);
                }
                break;
            // Detail tab: also sets status back to 1, so the next initData fills the detail page
            // from lotDetail.
            case R.id.tv_ppxq://拍品详情tab
                pagePosition = 0;
                detailsPager.setCurrentItem(0, true);
                status = 1;
                v_ppxq.setVisibility(View.VISIBLE);
                v_ppxj.setVisibility(View.GONE);
                tv_ppxq.setTextColor(Color.parseColor("#A57A43"));
                tv_ppxj.setTextColor(Color.parseColor("#000000"));
                break;
            // Minutia tab: refused with a toast while detail_url is null or empty, which initData
            // causes when minutiaStatus is not 0.
            case R.id.tv_ppxj://拍品细节tab
                if (TextUtils.isEmpty(detail_url)) {
                    showToast("暂无拍品细节");
                    return;
                }
                pagePosition = 1;
                detailsPager.setCurrentItem(1, true);
                v_ppxq.setVisibility(View.GONE);
                v_ppxj.setVisibility(View.VISIBLE);
                tv_ppxj.setTextColor(Color.parseColor("#A57A43"));
                tv_ppxq.setTextColor(Color.parseColor("#000000"));
                break;
            // Both rule links do nothing until initData has stored an entity with data.
            case R.id.tv_bzjgz://保证金规则
                if (entity != null && entity.getData() != null) {
                    Intent intent = new Intent(this, TextWebViewActivity.class);
                    intent.putExtra("title", "保证金规则");
                    intent.putExtra("info_Text", entity.getData().getBondRule());
                    startActivity(intent);
                }
                break;
            case R.id.tv_wljtgz://竞拍规则
                if (entity != null && entity.getData() != null) {
                    Intent intent = new Intent(this, TextWebViewActivity.class);
                    intent.putExtra("title", "网络竞投规则");
                    intent.putExtra("info_Text", entity.getData().getAuctionNotice());
                    startActivity(intent);
                }
                break;
            // The success toast is shown once the server accepts the follow. A failed request
            // shows the server's msg, and isfocus stays false.
            case R.id.ll_focus://关注
                if (isfocus == false) {
                    addfollow();
                } else {
                    removefollow();
                }
                break;
            case R.id.ll_favorite://收藏
                if (isfavorite == false) {
                    addfavorite();
                } else {
                    removefavorite();
                }
                break;
            // Both buttons of the follow dialog only dismiss it.
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.bt_confirm:
                dialog.dismiss();
                break;
            case R.id.bt_dlcj:
                // Starting the login screen ends this case. The user-state checks below run only
                // for a logged-in user.
                if (!LoginManager.getInstance().getUserEntity().isLogin()) {
                    startActivity(new Intent(AuctionDetailActivity.this, LoginActivity.class));
                    return;
                }
                if (((LoginManager.getInstance().getUserEntity().getUserState() == 0) ||
                        (LoginManager.getInstance().getUserEntity().getUserState() == 3))) {
                    Intent intent = new Intent(AuctionDetailActivity.this, ChoiceCardActivity.class);
                    startActivity(intent);
                    return;
                } else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                    showToast("您还未通过实名认证");
                } else {
                    // After the checks above: dlcjStatus 3 shows the crowd-bid notice; 2 checks an
                    // existing network entrust when the button reads network entrust and otherwise
                    // shows the low-margin toast; 0 or 1 go straight to setSignNo2.
                    if (dlcjStatus == 3) {
                        ToastUtils.getToast(this, preMsg);
                    } else {
                        if (dlcjStatus == 2) {
                            if (isNetworkEntrust()) {
                                // The presenter answers through alreadyNetworkEntrust: true goes
                                // on to setSignNo2 as if credit were available, false shows the
                                // low-margin toast.
                                mAuctionPresenter.checkNetworkEntrust(this, lotid, new AuctionView() {
                                    @Override
                                    public void alreadyNetworkEntrust(boolean isOk) {
                                        if (isOk) {
                                            setSignNo2();
                                        } else {
                                            showCommonDialogByUnderMargin();
                                        }
                                    }
                                });
                            } else {
                                showCommonDialogByUnderMargin();
                            }
                        } else {
                            setSignNo2();
                        }
                    }
                }
                break;

            case R.id.tv_cjjl://竞拍卖记录
                Intent intent = new Intent(AuctionDetailActivity.this, ChuJiaHistoryActivity.class);
                intent.putExtra("lotid", lotid);
                startActivity(intent);
                break;
            // Each number button stores its own text in signnum, resets all four through
            // setBackGround and then highlights itself, so one button at a time looks selected.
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
            case R.id.confirm:
                // The picked number is saved first. Confirm then goes on to the price screen only
                // when tiao is 1. The screen chosen matches isNetworkEntrust, and both receive the
                // same title, ids, status and lotNum as setSignNo2 sends.
                Map<String, String> signMap = new HashMap<>();
                signMap.put("auctionId", auctionId + "");
                signMap.put("signNo", signnum);
                // The save reply only shows its msg. The code below runs without waiting for it,
                // so the price screen can open before the save returns.
                AuctionDao.saveSignNum(signMap, new UIHandler() {
                    @Override
                    public void onSuccess(Result response) throws Exception {
                        showToast(new JSONObject(response.getData().toString()).optString("msg"));
                    }

                    @Override
                    public void onError(Result result) {

                    }
                });
                // tiao is private and set only by setSignNo2, to 1, and it is never reset, so once
                // set, a picker later opened by setSignNo also leads to the price screen.
                if (tiao == 1) {

                    if (isNetworkEntrust()) {
                        Intent intent1 = new Intent(this, SetAgentMoneyActivity.class);
                        intent1.putExtra("title_txt", "Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                        intent1.putExtra("lotid", String.valueOf(lotid));
                        intent1.putExtra("specId", String.valueOf(specId));
                        intent1.putExtra("lotNum", lotNum);
                        intent1.putExtra("auctionId", String.valueOf(auctionId));
                        intent1.putExtra("status", statuss);
                        startActivity(intent1);

                    } else {
                        Intent intent1 = new Intent(this, SetPrepareMoneyActivity.class);
                        intent1.putExtra("title_txt", "Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                        intent1.putExtra("lotid", String.valueOf(lotid));
                        intent1.putExtra("specId", String.valueOf(specId));
                        intent1.putExtra("auctionId", String.valueOf(auctionId));
                        intent1.putExtra("status", statuss);
                        intent1.putExtra("lotNum", lotNum);
                        startActivity(intent1);

                    }
                    dialog2.dismiss();
                } else {
                    dialog2.dismiss();
                }
                break;
            // Closes the picker without saving; signnum keeps the value last picked.
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.cehua:
                showDrawerLayout();
                break;
            // Same code-0 rule as the other toggles; the count is changed by one from the text
            // already on screen.
            case R.id.iv_zan:
                if (iszan == false) {
                    addzan();
                } else {
                    /**取消赞**/
                    removezan();
                }
                break;
            // The title leaves out the Lot part when lotNum is 0 and skips an empty author or
            // year, so lot 12 with no year gives "Lot 12 " + author + " " + name.
            case R.id.share:
                OnekeyShare oks = new OnekeyShare();
                if (lotNum != 0) {
                    if (!TextUtils.isEmpty(lotAuthor)) {
                        if (!TextUtils.isEmpty(createYear)) {
                            oks.setTitle( "Lot "+lotNum + " "+ lotAuthor + " " + createYear + " " + lotName);
                        } else {
                            oks.setTitle("Lot "+lotNum + " " + lotAuthor + " " + lotName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(createYear)) {
                            oks.setTitle("Lot "+lotNum + " " + createYear + " " + lotName);
                        } else {
                            oks.setTitle("Lot "+lotNum + " " + lotName);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(lotAuthor)) {
                        if (!TextUtils.isEmpty(createYear)) {
                            oks.setTitle(lotAuthor + " " + createYear + " " + lotName);
                        } else {
                            oks.setTitle(lotAuthor + " " + lotName);
                        }
                    } else {
                        if (!TextUtils.isEmpty(createYear)) {
                            oks.setTitle(createYear + " " + lotName);
                        } else {
                            oks.setTitle(lotName);
                        }

                    }
                }
                // Example: lotid 88 gives online + "/#/cAuctionDetails?lotId=88&type=1", used as
                // both the title link and the page link.
                String path = UrlUtils.online +"/#/cAuctionDetails?lotId="+lotid+"&type=1";
                oks.setTitleUrl(path);
                // Fixed body text, the same for every lot.
                String str = "示例文化集团成立于2005年，专门从事文物艺术品拍卖，主营项目包括中国书画、现当代艺术、瓷器工艺品、钱币等，每年定期举办拍卖会。";
                oks.setText(str);

                // The first banner image is attached only when the lot detail has loaded with at
                // least one image; otherwise the share goes out without an image.
                if (entity != null && entity.getData() != null && entity.getData().getVpicUrlsList() != null
                        && !entity.getData().getVpicUrlsList().isEmpty()) {
                    oks.setImageUrl(entity.getData().getVpicUrlsList().get(0).getUrl());
                }
                oks.setUrl(path);
                //启动分享GUI
                oks.show(MobSDK.getContext());
                break;
            case R.id.go_live:
                //直播
                getUserInfo3();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the live room for this lot's spec with specNum, auctionId and the title extra copied
     * from this screen's intent. signNo is the user's own when the profile reply has code 0, data
     * and a non-empty number, and empty otherwise. A failed request or a parse error opens
     * nothing.
     */
    private void getUserInfo3() {
        LoginDao.getuserinfo(new UIHandler() {
            @Override
            public void onSuccess(com.example.auction.utils.httputils.Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserInfoEntity entity = new Gson().fromJson(response.getData().toString(), UserInfoEntity.class);
                            if ((entity.getCode() == 0) && (entity.getData() != null)) {
                                String signNo = entity.getData().getSignNo();
                                if (TextUtils.isEmpty(signNo)) {
                                    Intent intent = new Intent(AuctionDetailActivity.this, BroadCatActivity.class);
                                    intent.putExtra("specId", specId);
                                    intent.putExtra("specNum", specNum + "");
                                    intent.putExtra("islive", true);
                                    intent.putExtra("auctionId", auctionId);
                                    intent.putExtra("title", getIntent().getStringExtra("title"));
                                    intent.putExtra("signNo", "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(AuctionDetailActivity.this, BroadCatActivity.class);
                                    intent.putExtra("specId", specId);
                                    intent.putExtra("specNum", specNum + "");
                                    intent.putExtra("auctionId", auctionId);
                                    intent.putExtra("title", getIntent().getStringExtra("title"));
                                    intent.putExtra("signNo", signNo);
                                    intent.putExtra("islive", true);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(AuctionDetailActivity.this, BroadCatActivity.class);
                                intent.putExtra("specId", specId);
                                intent.putExtra("specNum", specNum + "");
                                intent.putExtra("islive", true);
                                intent.putExtra("auctionId", auctionId);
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
            public void onError(com.example.auction.utils.httputils.Result result) {

            }
        });
    }

    /**
     * 取消点赞
     */
    private void removezan() {
        // On code 0 the count on screen is parsed as an integer and lowered by one, so "8" becomes
        // "7", and the icon returns to the plain one.
        FavoriteDao.removezan("2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                iszan = false;
                                Integer num = Integer.valueOf(String.valueOf(tv_zan.getText()));
                                tv_zan.setText((num - 1) + "");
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
        });
    }

    /**
     * 点赞
     */
    private void addzan() {
        // Mirror of removezan: code 0 sets iszan, raises the count on screen by one, so "7"
        // becomes "8", and shows the filled icon.
        FavoriteDao.addzan("2", lotid + "", new UIHandler() {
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
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                iszan = true;
                                Integer num = Integer.valueOf(String.valueOf(tv_zan.getText()));
                                tv_zan.setText((num + 1) + "");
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
        });
    }

    /**
     * 设置号码按钮背景色
     */
    private void setBackGround() {
        // Returns all four buttons to the unselected grey with dark text, hidden ones included;
        // the caller then highlights the chosen one.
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
     * 获取拍品筛选的列表
     */
    private void getRightList() {
        // Requests the drawer lots with the last small and big bounds, specId, tag and lotNum. On
        // error the pull indicator stops and pageNo steps back by one when above 1, so the next
        // pull-up asks for the same page again.
        Map<String, Object> map = new HashMap<>();
        map.put("current", pageNo);
        map.put("specId", specId);
        AuctionDao.getRightList(small + "", big + "", specId + "", tag + "", lotNum + "", new UIHandler() {
            @Override
            public void onError(Result result) {
                //刷新完毕
                search_pulltorefresh.onRefreshComplete();
                cancelLoading();
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //刷新完毕
                        search_pulltorefresh.onRefreshComplete();
                        cancelLoading();
                        BroadCastRightListEntity entity = new Gson().fromJson(response.getData().toString(), BroadCastRightListEntity.class);
                        // A non-zero code or missing data leaves the rows as they were. Otherwise
                        // the new bounds are stored and list is replaced as a whole, so a pull-up
                        // shows the returned rows in place of the old ones rather than after them.
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null) {
                                small = entity.getData().getSmall();
                                big = entity.getData().getBig();
                                list.clear();
                                list = entity.getData().getLotListVos();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取特定拍品牌号区间的数字
     */
    private void getsignNumList() {
        // Fetches the sign numbers for this auction and shows them in dialog2, which
        // setCancelable(false) keeps open against back presses. One to four values fill bt1 onward
        // in order, while more than four fill none of them. An empty array shows nothing, and the
        // first button is preselected, so signnum holds its text even if the user taps nothing.
        AuctionDao.getSignNumList(auctionId + "", new UIHandler() {
            JSONArray data;

            @Override
            public void onSuccess(Result result) throws Exception {
                // The reply is parsed in the handler before runOnUiThread; a reply without a data
                // array throws here, and no dialog opens.
                String code = result.getData().toString();
                JSONObject object = new JSONObject(code);
                data = object.getJSONArray("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data != null) {
                                if (data.length() == 0) {
                                    return;
                                }
                                dialog2.show();
                                // The layout is set after show, once the dialog's window exists,
                                // and replaces the default dialog content.
                                dialog2.setContentView(dialog_view2);
                                dialog2.setCancelable(false);
                                if (data.length() == 1) {
                                    bt1.setText(data.get(0).toString());
                                    bt1.setVisibility(View.VISIBLE);
                                }
                                if (data.length() == 2) {
                                    bt1.setText(data.get(0).toString());
                                    bt1.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                }
                                if (data.length() == 3) {
                                    bt1.setText(data.get(0).toString());
                                    bt1.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt3.setText(data.get(2).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                }
                                if (data.length() == 4) {
                                    bt1.setText(data.get(0).toString());
                                    bt1.setVisibility(View.VISIBLE);
                                    bt2.setText(data.get(1).toString());
                                    bt2.setVisibility(View.VISIBLE);
                                    bt3.setText(data.get(2).toString());
                                    bt3.setVisibility(View.VISIBLE);
                                    bt4.setText(data.get(3).toString());
                                    bt4.setVisibility(View.VISIBLE);
                                }
                                if (data.length() > 0) {
                                    signnum = bt1.getText().toString();
                                    bt1.setBackgroundColor(Color.parseColor("#A57A43"));
                                    bt1.setTextColor(Color.parseColor("#ffffff"));
                                }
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

    @Override
    protected void onResume() {
        super.onResume();
        // Views, listeners, both dialogs and the status request are set up once in onCreate.
        // getUserInfo2 refreshes the user's verification state, and initData reloads the lot
        // and, through getMoney, the credit state.
        getUserInfo2();
        initData();

    }

    /**
     * Copies the server's examineStatus into the shared login user as its user state and writes it
     * to local storage, so the user-state checks in onClick see the latest verification result. An
     * error or a non-zero code leaves the stored state unchanged.
     */
    private void getUserInfo2() {
        LoginDao.getuserinfo(new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserInfoEntity entity = new Gson().fromJson(response.getData().toString(), UserInfoEntity.class);
                            if ((entity.getCode() == 0) && (entity.getData() != null)) {
                                LoginUserInfo userEntity = LoginManager.getInstance().getUserEntity();
                                userEntity.setUserState(entity.getData().getExamineStatus());

                                LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userEntity);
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
     * EventBus delivers payment results here between register in onCreate and unregister in
     * onDestroy; only status "pp", the type the margin buttons send, re-checks sign-in.
     */
    @Subscribe
    public void onEvent(ReturnPayResult result) {
        if ((result.getStatus()).equals("pp")) {
            setSignNo();
        }
    }

    /**
     * 判断有没有签到
     */
    private void setSignNo() {

        // Asks whether the user has signed in to this auction, and data false opens the number
        // picker through getsignNumList. It leaves tiao as it is, so the confirm click there only
        // saves the number unless setSignNo2 ran before.
        AuctionDao.setSignNo(auctionId + "", new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            // A missing or non-boolean data field reads as false through
                            // optBoolean, which also opens the picker.
                            isQuestedsignNo = object.optBoolean("data");
                            if (isQuestedsignNo == false) {
                                isQuestedsignNo = true;
                                getsignNumList();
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

    /**
     * 判断有没有签到
     */
    private void setSignNo2() {
        // Same check, started from the bid button. When not signed in, a lot with status "1" or
        // "2" sets tiao to 1 and opens the picker so confirm goes on to the price screen, and
        // other statuses do nothing. When signed in, it opens the agent-money screen if the button
        // reads network entrust, and the prepare-money screen otherwise.
        AuctionDao.setSignNo(auctionId + "", new UIHandler() {
            @Override
            public void onSuccess(Result response) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(response.getData().toString());
                            isQuestedsignNo = object.optBoolean("data");
                            if (isQuestedsignNo == false) {
                                if (entity.getData().getStatus().equals("1") || entity.getData().getStatus().equals("2")) {
                                    isQuestedsignNo = true;
                                    tiao = 1;
                                    getsignNumList();
                                }
                            } else {
                                if (isNetworkEntrust()) {
                                    Intent intent = new Intent(AuctionDetailActivity.this, SetAgentMoneyActivity.class);
                                    intent.putExtra("title_txt", "Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                                    intent.putExtra("lotid", String.valueOf(lotid));
                                    intent.putExtra("specId", String.valueOf(specId));
                                    intent.putExtra("auctionId", String.valueOf(auctionId));
                                    intent.putExtra("status", statuss);
                                    intent.putExtra("lotNum", lotNum);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(AuctionDetailActivity.this, SetPrepareMoneyActivity.class);
                                    intent.putExtra("title_txt", "Lot " + lotNum + " " + ToDBC(lotAuthor + " " + createYear + " " + lotName));
                                    intent.putExtra("lotid", String.valueOf(lotid));
                                    intent.putExtra("specId", String.valueOf(specId));
                                    intent.putExtra("auctionId", String.valueOf(auctionId));
                                    intent.putExtra("status", statuss);
                                    intent.putExtra("lotNum", lotNum);
                                    startActivity(intent);
                                }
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

    /**
     * Decides from the bid button's text, which initData sets to the network-entrust label for
     * proxyState 2; the pre-bid label or the layout's own text gives false.
     */
    private boolean isNetworkEntrust() {
        if (bt_dlcj.getText().toString().equals("网络委托")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 保证金余额不足提示
     */
    private void showCommonDialogByUnderMargin() {
        // Only shows the low-margin toast; the bid flow stops here.
        ToastUtils.getToast(this, "保证金余额不足");
    }


    /**
     * Adapter for the drawer rows. It reads the outer list field on each call, so replacing list
     * in getRightList takes effect after notifyDataSetChanged. getItem returns null and getItemId
     * returns the position.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated with its views cached in a ViewHolder tag,
            // and later calls reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate((BaseActivity) context, R.layout.auction_detail_right_list, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                viewHolder.type = (ImageView) convertView.findViewById(R.id.type);
                viewHolder.type2 = (ImageView) convertView.findViewById(R.id.type2);
                viewHolder.money_type = (TextView) convertView.findViewById(R.id.money_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            /**待拍卖以及拍卖中的价格显示**/
            try {
                // Status 1 shows the current price when it is non-zero, else the estimate: both
                // ends 0 give the no-reserve text, and assessInquiry 0 replaces the label with the
                // on-request text and clears the amount.
                if (list.get(position).getStatus() == 1) {
                    viewHolder.type.setVisibility(View.GONE);
                    viewHolder.type2.setVisibility(View.GONE);
                    if (list.get(position).getCurrentPrice() != 0) {
                        viewHolder.money_type.setText("当前价 ");
                        viewHolder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getCurrentPrice() + ""));
                    } else {
                        viewHolder.money_type.setText("估价 ");
                        int assessValue = list.get(position).getAssessValue();
                        int assessEndValue = list.get(position).getAssessEndValue();
                        if ((assessValue == 0) && (assessEndValue == 0)) {
                            viewHolder.money.setText("无底价");
                        } else {
                            viewHolder.money.setText("(RMB) " + StringUtils.num2thousand(assessValue + "") + "-" + StringUtils.num2thousand(assessEndValue + ""));
                        }

                        if (list.get(position).getAssessInquiry() == 0) {
                            viewHolder.money_type.setText("估价待询");
                            viewHolder.money.setText("");
                        }
                    }
                } else if (list.get(position).getStatus() == 2) {
                    // Status 2 shows the type marker and falls back to the start price while the
                    // current price is 0.
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.type2.setVisibility(View.GONE);
                    if (list.get(position).getCurrentPrice() == 0) {
                        viewHolder.money_type.setText("当前价 ");
                        viewHolder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getStartPrice() + ""));

                    } else {
                        viewHolder.money_type.setText("当前价 ");
                        viewHolder.money.setText("(RMB) " + StringUtils.num2thousand(list.get(position).getCurrentPrice() + ""));
                    }
                } else if (list.get(position).getStatus() == 3) {
                    // Status 3 shows the type2 marker and dealPrice, parsed from a string, times
                    // 1.15, so "1000" gives "1150.0" before num2thousand; status 4 shows the
                    // unsold text with no amount.
                    viewHolder.type.setVisibility(View.GONE);
                    viewHolder.type2.setVisibility(View.VISIBLE);
                    viewHolder.money_type.setText("成交价 ");
                    viewHolder.money.setText("(RMB) " + StringUtils.num2thousand((Integer.valueOf(list.get(position).getDealPrice()) * 1.15) + ""));
                } else if (list.get(position).getStatus() == 4) {
                    viewHolder.type.setVisibility(View.GONE);
                    viewHolder.type2.setVisibility(View.VISIBLE);
                    viewHolder.money_type.setText("未成交");
                    viewHolder.money.setText("");

                }

                // A null author becomes empty so "null" does not appear in the title; featuresExit
                // 1 adds the asterisk, as on the main heading.
                String lotAuthor = "";
                if (list.get(position).getLotAuthor() != null) {
                    lotAuthor = list.get(position).getLotAuthor();
                }
                if (list.get(position).getFeaturesExit() == 1) {
                    viewHolder.txt_title.setText("*Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + list.get(position).getLotName());
                } else {
                    viewHolder.txt_title.setText("Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + list.get(position).getLotName());
                }

                viewHolder.txt_content.setText(list.get(position).getLotName());
                // Thumbnails load through Universal Image Loader with a grey placeholder.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(list.get(position).getMediumUrl(), viewHolder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                // Tapping a row opens a new detail screen for that lot and finishes this one, so
                // back does not return here. A new listener is set on each bind, so it uses the
                // row's current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AuctionDetailActivity.this, AuctionDetailActivity.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        startActivity(intent);
                        finish();
                    }
                });

            } catch (Exception e) {
                // A failure while binding is only logged, and the row is still returned.
                e.printStackTrace();
            }


            return convertView;
        }

        private class ViewHolder {
            private ImageView img, type, type2;
            private TextView txt_title, txt_content, money, money_type;

            private ViewHolder() {

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering ends onEvent delivery; an exception from it is only logged.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Portrait clears fullscreen and forces the status bar to show; landscape does the reverse, so
     * the window goes fullscreen when turned sideways.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = newConfig.orientation;
        switch (mOrientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

}
