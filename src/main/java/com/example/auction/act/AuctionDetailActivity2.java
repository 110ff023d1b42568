/*
 * Shows one auction lot and lets the user follow, favorite, like, share, pick a sign number and
 * bid on it. onCreate runs initView, which binds views, builds the dialogs, starts the one-second
 * countdown loop on handler2 and reads the "lotid" extra. initData then fetches the lot, fills the
 * page, restarts a one-second poll on handler for proxy records (initDljl) or bid records
 * (initCjjl) and loads the drawer list. miao sets the mDay to mSecond fields that computeTime
 * counts down, and the isDetroy flags decide when that loop calls initData again. onResume
 * refreshes bid rights and the bid list, and onDestroy stops both loops.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.example.auction.calendar.utils.StringUtils;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.AuctionTimeDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.AuctionDeailCJJLEntity;
import com.example.auction.entity.AuctionDeailDLJLEntity;
import com.example.auction.entity.AuctionDeailEntity;
import com.example.auction.entity.BroadCastRightListEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.ImageUtil;
import com.example.auction.utils.IntentUtils;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.PhoneDialog;
import com.example.auction.view.SpecViewPager;
import com.example.auction.view.SubmitPriceDialog;
import com.example.auction.view.SubmitPriceDialogFouXianShiPai;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
 * 详情
 */

public class AuctionDetailActivity2 extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private ImageView iv_zan;
    private TextView tv_zan;
    private ImageButton img_more;
    /**
     * Like count taken from the lot detail in initData. getstatus and initData both write it into
     * tv_zan, so whichever reply arrives later sets the text. Before initData has run it is 0.
     * addzan and removezan change the number shown in tv_zan but leave this field as it is.
     */
    private int likeNum;
    private LinearLayout ll_detail;
    private Button end_button;
    private TextView cehua;
    private DrawerLayout drawerlayout;
    private LinearLayout ll_search_type;
    private PullToRefreshListView search_pulltorefresh;
    private TextView tv_jpfs;


    /**
     * Starts at 1, so the first load shows getLotDetail in tv_ppxq_content. The tv_pxbg click sets
     * it to 2 and the tv_ppxq click sets it back to 1, and initData reads it to pick which text to
     * write.
     */
    private int status = 1;

    private ImageButton fanhui_img;//返回
    private ImageButton share;//分享

    private ImageView img_message;
    private RelativeLayout rel;
    private TextView auction_title;
    private View view;
    private TextView state;//状态：待拍卖 、拍卖中
    private Banner banner;
    private TextView tv_spec_name;//拍品名称
    private TextView tv_spec_name2;
    private TextView tv_parameter;//拍品参数

    private TextView tv_dqj;
    private TextView tv_dqj2;
    private TextView tv_gj;//估价
    private TextView tv_yj;//佣金

    private TextView tv_cjjt;//成交阶梯
    private TextView tv_pmxz;//拍卖须知
    private TextView tv_bzjgz;//保证金规则
    private LinearLayout ll1;

    private TextView tv_ppxq;//拍品详情
    private View v_ppxq;
    private TextView tv_pxbg;//品相报告
    private View v_pxbg;
    private LinearLayout ll2;
    private SpecViewPager spec_viewpager;
    private NestedScrollView scrollView;


    private TextView txt_service;//客服
    private ImageView img_favorite;//收藏
    private TextView txt_favorite;
    private LinearLayout ll_favorite;//收藏
    private ImageView img_focus;//关注
    private TextView txt_focus;
    private LinearLayout ll_focus;//关注
    private Button bt_dlcj;
    private Button bt_jnbzj;

    private LinearLayout ll_auction;//出价

    private RecyclerView rv_cjjl;//成交交流
    private Handler handler2;
    private TextView tv_ppxq_content;//拍品详情内容
    private TextView tv_wgrs;//围观人数
    private RelativeLayout go_live;//进入专场直播


    private RelativeLayout rl_cjjl;
    private RelativeLayout rl_dljl;
    private TextView tv_cjjl;
    private TextView tv_dljl;


    private LinearLayout ll_djs;//倒计时
    private TextView mDays_Tv;
    private TextView mHours_Tv;
    private TextView mMinutes_Tv;
    private TextView mSeconds_Tv;
    /**
     * mDay, mHour, mMin and mSecond hold the remaining time. miao sets them from a millisecond
     * duration, and the handler2 loop lowers them by one second per tick through computeTime
     * before writing them to the four countdown TextViews.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;
    /**
     * Created in initView. The countdown loop calls cancel on it each time the display sits at
     * zero, and java.util.Timer treats repeated cancel calls as no-ops. After the first cancel,
     * scheduling a new task on this Timer throws IllegalStateException.
     */
    private Timer mTimer;


    private TextView guanbi;
    private AlertDialog dulijiepaiDialog;
    private View dulijiepaiDialog_view;
    private TextView centent;
    private TextView title;

    private ImageView shutdown;
    private ImageView download;
    private ImageView haibao_IV;
    private TextView haibao_starttime;//开始时间
    private TextView haibao_endtime;//结束时间
    private TextView haibao_title;//名字
    private TextView chengjiaojia;//成交价
    private AlertDialog haibaoDialog;
    private View haibaoDialog_view;
    private LinearLayout jietu;
    private View popupView;
    private PopupWindow popupWindow;

    private AlertDialog dialog;//关注
    private View dialog_viw;
    private Button bt_cancel;
    private Button bt_confirm;
    /**
     * Lot number from the detail. getRightList sends it with specId so the drawer list is built
     * around this lot. It stays 0 until the first successful initData.
     */
    int lotNum;
    private AuctionDeailEntity entity;
    private AuctionDeailCJJLEntity entityCJJL;
    private AuctionDeailDLJLEntity entityDLJL;
    /**
     * Rows of the right-hand drawer list. getRightList replaces the reference on each successful
     * reply, and auctionAdapter reads it by position, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private List<BroadCastRightListEntity.RecordsBean> list = new ArrayList<>();

    /**
     * auctionId, specId and specNum come from the lot detail. They feed the sign-number requests,
     * the two bid dialogs, the deposit page, the live-room intent and the bid-ladder URL. Until
     * initData succeeds they are 0.
     */
    private int auctionId;
    private int specId;
    private int specNum;
    private Button confirm;//报名弹框确定
    private Button cancel;
    private Button bt1;//报名弹框按钮1
    private Button bt2;
    private Button bt3;
    private Button bt4;
    /**
     * Sign number picked in dialog2. getsignNumList preselects the first returned number, the bt1
     * to bt4 clicks replace it, and the confirm click sends it as "signNo". If no number was
     * returned it is still "" when confirm is pressed.
     */
    private String signnum = "";
    private AlertDialog dialog2;
    private View dialog_view2;

    /**
     * Mirror the server state that getstatus reads. The add and remove calls change them only when
     * the reply code is 0, and onClick uses them to choose between the add and remove request.
     */
    private boolean isfavorite = false;
    private boolean isfocus = false;
    private boolean iszan = false;
    /**
     * Picture URLs rebuilt from getVpicUrlsList on each initData. The banner, the full-screen
     * viewer and the poster dialog read it, and the poster uses the entry at index 0.
     */
    ArrayList<Object> bannerlist = new ArrayList<>();

    /**
     * Bid records behind InnerAdapter. initCjjl replaces it with the server list, or an empty list
     * when that is null. initData2 refills it from lotAuctList, and initData clears it before its
     * poll starts.
     */
    private List<AuctionDeailCJJLEntity.DataBean.AuctDetailsBean> auctDetails = new ArrayList<>();
    private List<AuctionDeailEntity.DataBean.lotAuctList> lotAuctList = new ArrayList<>();

    auctionAdapter adapter;
    /**
     * Proxy records behind daliAdapter, replaced by each successful initDljl reply. It may be null
     * when the reply has no data, and the adapter then reports 0 rows.
     */
    private List<AuctionDeailDLJLEntity.DataBean> dailiDetails = new ArrayList<>();

    int num = 0;

    /**
     * Binds every view and click listener used by onClick, sizes the drawer, creates the four
     * AlertDialogs with their inflated layouts, starts the countdown loop and reads lotid.
     * onCreate calls it before initData and addBrowse because both send lotid and their replies
     * write to the views bound here. getstatus is started here, so its reply can arrive before or
     * after the detail.
     */
    private void initView() {
        iv_zan = findViewById(R.id.iv_zan);
        iv_zan.setOnClickListener(this);
        tv_zan = findViewById(R.id.tv_zan);
        tv_jpfs = findViewById(R.id.tv_jpfs);
        tv_jpfs.setOnClickListener(this);
        end_button = (Button) findViewById(R.id.bt_end);
        cehua = (TextView) findViewById(R.id.cehua);
        cehua.setOnClickListener(this);
        drawerlayout = findViewById(R.id.drawerlayout);
        ll_search_type = findViewById(R.id.ll_search_type);
        search_pulltorefresh = findViewById(R.id.search_pulltorefresh);
        drawerlayout.setScrimColor(Color.TRANSPARENT);//去掉背景变暗效果
        final WindowManager m = getWindowManager();
        int width = m.getDefaultDisplay().getWidth();  //屏幕宽度
        int height = m.getDefaultDisplay().getHeight();  //全屏高度
        ViewGroup.LayoutParams params = ll_search_type.getLayoutParams();
        // Integer division sets the drawer to half the screen width, rounded down. For example, a
        // width of 1081 gives 1081 / 2 = 540, and multiplying by 1 keeps it at 540.
        params.width = width / 2 * 1;  //调整菜单大小为屏幕宽度的1/2
        ll_search_type.setLayoutParams(params);

        auction_title = (TextView) findViewById(R.id.auction_title);
        fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        share = (ImageButton) findViewById(R.id.share);
        share.setOnClickListener(this);
        img_more = (ImageButton) findViewById(R.id.img_more);
        img_message = (ImageView) findViewById(R.id.img_message);

        rel = (RelativeLayout) findViewById(R.id.rel);
        view = (View) findViewById(R.id.view);
        state = (TextView) findViewById(R.id.state);
        banner = (Banner) findViewById(R.id.banner);

        tv_spec_name = (TextView) findViewById(R.id.tv_spec_name);
        tv_spec_name2 = (TextView) findViewById(R.id.tv_spec_name2);
        tv_parameter = (TextView) findViewById(R.id.tv_parameter);
        tv_dqj = (TextView) findViewById(R.id.tv_dqj);
        tv_dqj2 = (TextView) findViewById(R.id.tv_dqj2);
        tv_gj = (TextView) findViewById(R.id.tv_gj);
        tv_yj = (TextView) findViewById(R.id.tv_yj);

        tv_cjjt = (TextView) findViewById(R.id.tv_cjjt);
        tv_cjjt.setOnClickListener(this);
        tv_pmxz = (TextView) findViewById(R.id.tv_pmxz);
        tv_pmxz.setOnClickListener(this);
        tv_bzjgz = (TextView) findViewById(R.id.tv_bzjgz);
        tv_bzjgz.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);

        tv_ppxq = (TextView) findViewById(R.id.tv_ppxq);
        tv_ppxq.setOnClickListener(this);
        v_ppxq = (View) findViewById(R.id.v_ppxq);
        tv_pxbg = (TextView) findViewById(R.id.tv_pxbg);
        tv_pxbg.setOnClickListener(this);
        v_pxbg = (View) findViewById(R.id.v_pxbg);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        spec_viewpager = (SpecViewPager) findViewById(R.id.spec_viewpager);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);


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
        ll_auction = (LinearLayout) findViewById(R.id.ll_auction);
        tv_ppxq_content = (TextView) findViewById(R.id.tv_ppxq_content);
        tv_wgrs = (TextView) findViewById(R.id.tv_wgrs);
        go_live = (RelativeLayout) findViewById(R.id.go_live);
        go_live.setOnClickListener(this);

        tv_cjjl = (TextView) findViewById(R.id.tv_cjjl);
        rl_cjjl = (RelativeLayout) findViewById(R.id.rl_cjjl);
        rl_cjjl.setOnClickListener(this);
        tv_dljl = (TextView) findViewById(R.id.tv_dljl);
        rl_dljl = (RelativeLayout) findViewById(R.id.rl_dljl);
        rl_dljl.setOnClickListener(this);

        //出价记录和代理记录
        rv_cjjl = (RecyclerView) findViewById(R.id.rv_cjjl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_cjjl.setLayoutManager(linearLayoutManager);

        //倒计时
        mTimer = new Timer();
        mDays_Tv = (TextView) findViewById(R.id.days_tv);
        mHours_Tv = (TextView) findViewById(R.id.hours_tv);
        mMinutes_Tv = (TextView) findViewById(R.id.minutes_tv);
        mSeconds_Tv = (TextView) findViewById(R.id.seconds_tv);
        ll_djs = findViewById(R.id.ll_djs);

        // handler2 is created on the main thread, so the loop and its view updates run on the UI
        // thread. The loop reposts itself every 1000 ms from here until onDestroy removes its
        // callbacks.
        handler2 = new Handler();
        handler2.post(new Runnable() {
            @Override
            public void run() {
                // computeTime runs before the fields are shown, so the display is one second below
                // what miao set. For example, miao(5000) gives mSecond 5, and the next tick shows
                // 04. Before any miao call, all four fields are 0 and computeTime keeps them at 0.
                computeTime();
                mDays_Tv.setText(getTv(mDay));
                mHours_Tv.setText(getTv(mHour));
                mMinutes_Tv.setText(getTv(mMin));
                mSeconds_Tv.setText(getTv(mSecond));
                // At zero the page reloads only if the last miao call got a non-positive time or
                // the lot waits to start (isDetroy2 false), and isDetroy then keeps it from
                // reloading again until miao gets a positive time. With isDetroy2 true the loop
                // keeps ticking on a display pinned at zero. A later miao call from a poll can set
                // it running again.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    if (!isDetroy2 && !isDetroy) {
                        isDetroy = true;
                        Log.i("libingj", "lallala倒计时结束");
                        ll_djs.setVisibility(View.GONE);
                        initData();
                    }
                    // Cancelling on every zero tick has no further effect after the first cancel.
                    // The loop itself keeps running because it is driven by handler2, not by this
                    // Timer.
                    mTimer.cancel();
                } else {
                    // Showing ll_djs here undoes the GONE that initData sets when countDown is 0.
                    // For example, a lot with status "2" whose polled endTime gives a positive
                    // miao value shows the countdown again on the next tick.
                    ll_djs.setVisibility(View.VISIBLE);
                }
                // The loop runs until onDestroy, so a lot that goes live after the reload shows
                // its remaining time.
                handler2.postDelayed(this, 1000);
            }
        });

        // Defaults to 0 when the extra is missing. The drawer rows pass getLotId() under this key
        // when they open a new instance of this screen. addBrowse, getstatus, the detail requests
        // and the poll all send this value.
        lotid = getIntent().getIntExtra("lotid", 0);

        // Follow confirmation dialog. Both of its buttons only dismiss it, and
        // setCancelable(false) means back presses do not close it.
        dialog = new AlertDialog.Builder(this).create();//先得到构造器
        dialog_viw = getLayoutInflater().inflate(R.layout.dialog_follow, null); //获取自定义布局
        dialog.setCancelable(false);
        bt_cancel = dialog_viw.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        bt_confirm = dialog_viw.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        // Close-mode explanation dialog. The tv_jpfs click fills title and centent from the
        // current tv_jpfs label, and guanbi is the only way to close it because it is not
        // cancelable.
        dulijiepaiDialog = new AlertDialog.Builder(this).create();//先得到构造器
        dulijiepaiDialog_view = getLayoutInflater().inflate(R.layout.dialog_jiepaifangshi, null); //获取自定义布局
        centent = (TextView) dulijiepaiDialog_view.findViewById(R.id.centent);
        title = (TextView) dulijiepaiDialog_view.findViewById(R.id.title);
        guanbi = (TextView) dulijiepaiDialog_view.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(this);
        dulijiepaiDialog.setCancelable(false);

        haibaoDialog = new AlertDialog.Builder(this).create();//先得到构造器
        haibaoDialog_view = getLayoutInflater().inflate(R.layout.dialog_haibao, null); //获取自定义布局
        // An empty BitmapDrawable replaces the window background, so the default dialog frame is
        // not drawn behind the poster layout.
        haibaoDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        haibao_starttime = (TextView) haibaoDialog_view.findViewById(R.id.startTime);
        haibao_IV = (ImageView) haibaoDialog_view.findViewById(R.id.img);
        haibao_endtime = (TextView) haibaoDialog_view.findViewById(R.id.endTime);
        haibao_title = (TextView) haibaoDialog_view.findViewById(R.id.title);
        chengjiaojia = (TextView) haibaoDialog_view.findViewById(R.id.chengjiaojia);
        // Container of the poster. The download click passes it to viewSaveToImage, so everything
        // inside jietu is what ends up in the saved JPEG.
        jietu = (LinearLayout) haibaoDialog_view.findViewById(R.id.jietu);
        download = (ImageView) haibaoDialog_view.findViewById(R.id.download);
        shutdown = (ImageView) haibaoDialog_view.findViewById(R.id.shutdown);
        download.setOnClickListener(this);
        shutdown.setOnClickListener(this);
        haibaoDialog.setCancelable(true);

        dialog2 = new AlertDialog.Builder(this).create();//先得到构造器
        dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout, null); //获取自定义布局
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

        getstatus();//获取收藏、关注、点赞状态

        // The cehua toggle is hidden while the drawer is open and shown again after it closes, so
        // the user closes an open drawer by swiping or tapping outside it.
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            //滑动事件
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                cehua.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                cehua.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

        });

    }


    /**
     * Set from the detail status only when that status is non-null, so an earlier value survives a
     * reload with a null status. initCjjl refreshes prices and the countdown only while it is "2",
     * and initData clears isDetroy2 when it is "1".
     */
    private String status2;//当前状态 1 待拍卖 2进行中 3已结束

    /**
     * 将布局转化成bitmap
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 把一个View转换成图片
        Bitmap cachebmp = loadBitmapFromView(view);
        // 保存图片到sd卡中
        saveImageToGallery(AuctionDetailActivity2.this, cachebmp);
        view.destroyDrawingCache();
    }

    /**
     * 根据View生成图片bitmap
     *
     * @return
     */
    private Bitmap loadBitmapFromView(View view) {
        // The bitmap takes the view's current measured size. A view that has not been laid out has
        // width or height 0, and Bitmap.createBitmap throws IllegalArgumentException for a
        // non-positive size.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The white fill gives pixels the view leaves transparent a white background, since JPEG
        // stores no alpha. layout(0, 0, w, h) puts the view at the canvas origin so draw covers
        // the whole bitmap.
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    /**
     * 保存图片到系统相册
     *
     * @param context
     * @param bitmap
     * @return
     */
    public boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            //把图片插入到系统图库：MediaStore建行（不能再写_data），再通过返回的Uri写入图片
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = getContentResolver().openOutputStream(uri);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            if (isSuccess) {
                ToastUtils.getToast(context, "二维码图片已保存在手机相册");
                return true;
            } else {
                ToastUtils.getToast(context, "保存失败");
                return false;
            }
        } catch (IOException e) {
            ToastUtils.getToast(context, "保存失败");
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Toggles the right drawer. Only the opening path calls getRightList, so opening it refreshes
     * the list with the small, big and tag values from the last request.
     */
    private void showDrawerLayout() {
        if (!drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerlayout.openDrawer(Gravity.RIGHT);
            getRightList();

        } else {
            drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_auction_detail2);
        initView();
        adapter = new auctionAdapter(this);
        search_pulltorefresh.getListView().setAdapter(adapter);

        initData();
        // Mode BOTH turns on both pull directions. The two listener methods differ only in the tag
        // and pageNo they set before calling getRightList.
        search_pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        //PullToRefreshListView
        search_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override//下拉
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getRightList sends tag "1" for a pull-down and "2" for a pull-up, together with
                // the small and big values kept from the previous reply. pageNo is not among the
                // values it sends.
                tag = "1";
                pageNo = 1;
                getRightList();
            }

            @Override//上拉
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                tag = "2";
                pageNo++;
                getRightList();
            }

        });
        //增加阅读量
        addBrowse();

    }

    @Subscribe
    public void onEvent(ReturnPayResult returnMsg) {
        String status = returnMsg.getStatus();
        if (status.equals("pp")) {
            //去报名
            setSignNo();
        }
    }

    /**
     * Asks the server about the sign number for auctionId. When the reply's "data" is false, it
     * marks isQuestedsignNo, starts getsignNumList and shows dialog2 with the four number buttons.
     * A true value, or a reply that fails to parse, shows nothing.
     */
    private void setSignNo() {
        AuctionDao.setSignNo(auctionId + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            isQuestedsignNo = jsonObject.optBoolean("data");

                            if (!isQuestedsignNo) {
                                isQuestedsignNo = true;

                                // The number list is requested before the dialog appears, but its
                                // reply fills bt1 to bt4 later on the UI thread. Until then the
                                // buttons show their previous or layout text.
                                getsignNumList();//弹框获取报名号

                                // The custom view is attached after show, as with the other
                                // dialogs here, and setCancelable(false) means the user must press
                                // confirm or cancel.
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
            public void onError(Result rs) {

            }
        });
    }

    /**
     * Maps full-width characters to their ASCII forms. U+3000 (12288, the ideographic space)
     * becomes a plain space (32). Code points 65281 to 65374 (U+FF01 to U+FF5E) move down by 65248
     * to 33 to 126. For example, full-width digit one, 65297, becomes 49, the digit '1'. Any other
     * character is kept as it is. The input must be non-null because toCharArray is called on it.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Checks whether the user may bid on this lot. Code 0 enables the proxy-bid button and labels
     * bt_jnbzj for live bidding. Any other code greys out and disables the proxy-bid button and
     * labels bt_jnbzj for the deposit. A reply that fails to parse leaves both buttons as they
     * were. onResume calls it, so coming back from the deposit page refreshes the state.
     */
    private void getauctionPower(int lotId) {
        AuctionTimeDao.getauctionpower(lotId, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                bt_dlcj.setBackgroundColor(getResources().getColor(R.color.zhongmao_red));
                                bt_dlcj.setClickable(true);
                                // The label doubles as state, because the bt_jnbzj case in onClick
                                // compares the button text with these two exact strings to choose
                                // between the bid dialog and the deposit page.
                                bt_jnbzj.setText("实时出价");
                                bt_jnbzj.setBackgroundColor(getResources().getColor(R.color.black));
                            } else {
                                bt_dlcj.setBackgroundColor(getResources().getColor(R.color.zhongmao_hui));
                                bt_dlcj.setClickable(false);
                                bt_jnbzj.setText("充值保证金");
                                bt_jnbzj.setBackgroundColor(getResources().getColor(R.color.zhongmao_red));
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

    @Override
    protected void onResume() {
        super.onResume();
        getauctionPower(lotid);
        initData2();
    }

    /**
     * Polled once per second for lots waiting to start. Code 1 stops the poll and opens
     * LoginActivity. Any other code, including 0 left by a parse failure, is parsed with Gson into
     * dailiDetails, sets the "人委托" count and puts a new daliAdapter on rv_cjjl.
     */
    private void initDljl() {
        AuctionDao.getlotdljl(lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            code = jsonObject.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 1) {
                            if (handler != null) {
                                // Removing the callbacks stops the poll, so LoginActivity is
                                // opened once from this path. The poll starts again only when
                                // initData succeeds.
                                handler.removeCallbacksAndMessages(null);
                            }
                            startActivity(new Intent(AuctionDetailActivity2.this, LoginActivity.class));
                        } else {//成功的话
                            entityDLJL = new Gson().fromJson(rs.getData().toString(), AuctionDeailDLJLEntity.class);
                            dailiDetails = entityDLJL.getData();
                            if (dailiDetails != null && dailiDetails.size() != 0) {
                                // For example, 3 records show "3人委托", while a null or empty list
                                // shows "0人委托". The count covers all records even though
                                // daliAdapter lists at most 8.
                                tv_dljl.setText(dailiDetails.size() + "人委托");
                            } else {
                                tv_dljl.setText("0人委托");
                            }
                            // rv_cjjl is shared by proxy and bid records, so the adapter set by
                            // the last of initDljl, initCjjl and initData2 to answer decides what
                            // the strip shows.
                            daliAdapter adapter = new daliAdapter();
                            rv_cjjl.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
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
     * Polled once per second for lots in any status other than "1". Code 1 stops the poll and
     * opens LoginActivity. Otherwise it keeps the bid list, endTime and currentPrice from the
     * reply, refreshes the price label and countdown while status2 is "2", sets the bid count text
     * and puts a new InnerAdapter on rv_cjjl.
     */
    private void initCjjl() {
        AuctionDao.getlotcjjl(lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            code = jsonObject.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 1) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            startActivity(new Intent(AuctionDetailActivity2.this, LoginActivity.class));
                        } else {//成功的话
                            entityCJJL = new Gson().fromJson(rs.getData().toString(), AuctionDeailCJJLEntity.class);
                            auctDetails = entityCJJL.getData().getAuctDetails();
                            if (auctDetails == null) {
                                auctDetails = new ArrayList<>();
                            }
                            endTime = entityCJJL.getData().getEndTime();
                            currentPrice = entityCJJL.getData().getCurrentPrice();
                            if (status2 != null) {
                                if (status2.equals("2")) {
                                    // A current price of 0 means no bid has been recorded, so the
                                    // start price from initData is shown under the start-price
                                    // label. Any other value is shown as the current price, each
                                    // formatted by num2thousand.
                                    if (currentPrice == 0) {
                                        tv_dqj.setText("起拍价(RMB):");
                                        tv_dqj2.setText("" + StringUtils.num2thousand("" + startPrice));
                                    } else {
                                        tv_dqj.setText("当前价(RMB):");
                                        tv_dqj2.setText("" + StringUtils.num2thousand("" + currentPrice));
                                    }
                                    // endTime is multiplied by 1000 before miao, which takes
                                    // milliseconds, so the countdown is re-synced to the server on
                                    // every poll. For example, endTime 125 gives mss 125000, which
                                    // miao splits into 0 days, 0 hours, 2 minutes and 5 seconds.
                                    mss = endTime * 1000;
                                    miao(mss);
                                }
                            }
                            if (auctDetails != null && auctDetails.size() != 0) {
                                tv_cjjl.setText(auctDetails.size() + "次");
                            } else {
                                tv_cjjl.setText("0次");
                            }

                            InnerAdapter adapter = new InnerAdapter();
                            rv_cjjl.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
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
     * Reports one view of this lot with id lotid and source 3, once per onCreate. The reply's code
     * is parsed but changes nothing on screen, and errors are ignored.
     */
    private void addBrowse() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", lotid);
        map.put("source", 3);
        AuctionDao.addBrowse(map, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());
                            code = jsonObject.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Result r) {
            }
        });
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(Wechat.NAME)) {
            handler5.sendEmptyMessage(2);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler5.sendEmptyMessage(3);
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable's message travels as msg.obj with what 6, and case 6 appends it to the
        // failure toast. A null message appears there as "null".
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        handler5.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler5.sendEmptyMessage(5);

    }

    /**
     * Maps a message code to a toast. The callbacks above send 2, 3, 5 and 6, and an unknown code
     * does nothing.
     */
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), "分享失败啊" + msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Milliseconds passed to miao. initData sets it from countDown for status "1" and from endTime
     * for status "2", and initCjjl sets it from endTime on each poll during status "2". For other
     * statuses it keeps its last value.
     */
    private int mss = 0;

    private int lotid;

    /**
     * Loads the lot detail and rebuilds the page from it. A code other than 0 or null data returns
     * before the poll is restarted. An exception in the first block returns before miao, and an
     * exception in the second block is only logged. Besides the first load, the countdown loop
     * calls it again when its display reaches zero.
     */
    private void initData() {
        Log.i("libingj", "l刷新数据");
        AuctionDao.getlotDetail(lotid, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            entity = new Gson().fromJson(rs.getData().toString(), AuctionDeailEntity.class);
                            if (entity.getCode() != 0) {
                                return;
                            }
                            // Cleared so bid rows from an earlier load go away before the new poll
                            // refills the list.
                            auctDetails.clear();
                            if (entity.getData() == null) {
                                return;
                            }
                            Log.i("libingj", "l刷新数据0");
                            if (entity.getData().getEndBeat() == 1) {
                                tv_jpfs.setText("独立结拍");
                            } else if (entity.getData().getEndBeat() == 2) {
                                tv_jpfs.setText("依次结拍");
                            }
                            lotNum = entity.getData().getLotNum();
                            if (entity.getData().getLiveStatus() != 1) {
                                go_live.setVisibility(View.GONE);
                            } else {
                                go_live.setVisibility(View.VISIBLE);
                            }
                            // Cleared before refilling so a reload does not repeat the banner
                            // pictures.
                            bannerlist.clear();
                            for (int i = 0; i < entity.getData().getVpicUrlsList().size(); i++) {
                                bannerlist.add(entity.getData().getVpicUrlsList().get(i).getUrl());
                            }

                            // countDown is a number of seconds, multiplied by 1000 for status "1".
                            // A value of 0 hides the countdown here, but the loop shows it again
                            // whenever miao has set a non-zero time.
                            countDown = entity.getData().getCountDown();//倒计时
                            if (countDown == 0) {
                                ll_djs.setVisibility(View.GONE);
                            }

                            Log.i("libingj", "l刷新数据1");
                            banner.setImages(bannerlist).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    Glide.with(context).load((String) path).into(imageView);
                                }
                            });

                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int i) {
                                    showBigImgDialog(i, bannerlist);
                                }
                            }).start();

                            likeNum = entity.getData().getLikeNum();

                            tv_zan.setText("" + likeNum);

                            String lotSize = entity.getData().getLotSize();//尺寸
                            String lotMaterialQuality = entity.getData().getLotMaterialQuality();//材质

                            // defaultCommRatio is a boxed Double, so a null value prints as "null"
                            // in the commission text. For example, 15.0, 7 days and 12.0 give
                            // "佣金：15.0% （7天内支付佣金12.0%）".
                            Double defaultCommRatio = entity.getData().getDefaultCommRatio();
                            double commRatio = entity.getData().getCommRatio();
                            int commDays = entity.getData().getCommDays();
                            int viewNum = entity.getData().getViewNum();
                            tv_wgrs.setText(String.valueOf(viewNum));

                            // Both present gives "size/material" and one missing shows the other.
                            // When both are null, the second branch passes null to setText, which
                            // TextView shows as empty text.
                            if (lotSize != null && lotMaterialQuality != null) {
                                tv_parameter.setText(lotSize + "/" + lotMaterialQuality);
                            } else if (lotSize == null) {
                                tv_parameter.setText(lotMaterialQuality);
                            } else if (lotMaterialQuality == null) {
                                tv_parameter.setText(lotSize);
                            }
                            tv_yj.setText("佣金：" + defaultCommRatio + "% （" + commDays + "天内支付佣金" + commRatio + "%）");

                            auctionId = entity.getData().getAuctionId();
                            specId = entity.getData().getSpecId();
                            specNum = entity.getData().getSpecNum();
                            lotAuctList = entity.getData().getLotAuctList();

                            Log.i("libingj", "l刷新数据2");
                            // Starts a once-per-second poll for this lot, in place of the one an
                            // earlier load started. Status "1" loads proxy records (initDljl).
                            // Status "2", any other status and a null status load bid records
                            // (initCjjl).
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    num++;
                                    if (entity.getData().getStatus() != null) {
                                        if (entity.getData().getStatus().equals("1")) {
                                            initDljl();
                                        } else if (entity.getData().getStatus().equals("2")) {
                                            initCjjl();
                                        } else {
                                            initCjjl();
                                        }
                                    } else {
                                        initCjjl();
                                    }
                                    handler.postDelayed(this, 1000);
                                }
                            });
                            // assessInquiry 0 shows the enquire-for-estimate text. Otherwise an
                            // upper value of 0.0 shows the no-reserve text, and any other upper
                            // value shows "low - high", with each bound formatted by num2thousand.
                            if (entity.getData().getAssessInquiry() == 0) {
                                tv_gj.setText("估价待询");
                            } else {
                                if (entity.getData().getAssessEndValue() == 0.0) {
                                    tv_gj.setText("无底价");
                                } else {
                                    tv_gj.setText(StringUtils.num2thousand("" + entity.getData().getAssessValue()) + " - " + StringUtils.num2thousand("" + entity.getData().getAssessEndValue()));
                                }
                            }

                            // startPrice is kept in a field because initCjjl shows it while no bid
                            // has been recorded.
                            startPrice = entity.getData().getStartPrice();//起拍价
                            Log.i("libingj", "lallala获取状态==" + entity.getData().getStatus());
                            if (entity.getData().getStatus() != null) {
                                status2 = entity.getData().getStatus();
                                if (entity.getData().getStatus().equals("1")) {//待拍卖
                                    // For a waiting lot, the countdown runs to the start, and only
                                    // proxy records are shown.
                                    mss = countDown * 1000;
                                    end_button.setVisibility(View.GONE);
                                    ll_auction.setVisibility(View.VISIBLE);
                                    tv_dqj.setText("起拍价(RMB):");
                                    tv_dqj2.setText("" + StringUtils.num2thousand("" + entity.getData().getStartPrice()));
                                    state.setText("待拍卖");
                                    rl_dljl.setVisibility(View.VISIBLE);
                                    rl_cjjl.setVisibility(View.GONE);
                                } else if (entity.getData().getStatus().equals("2")) {//拍卖中
                                    end_button.setVisibility(View.GONE);
                                    ll_auction.setVisibility(View.VISIBLE);
                                    rl_dljl.setVisibility(View.GONE);
                                    rl_cjjl.setVisibility(View.VISIBLE);
                                    // On a first load endTime is still 0 unless an earlier poll
                                    // set it, so mss is 0 until initCjjl supplies the server
                                    // value. Likewise, currentPrice is 0 then, so the start price
                                    // is shown.
                                    mss = endTime * 1000;
                                    state.setText("拍卖中");
                                    if (entity.getData().getTranPrice() == 0) {//未成交
                                        if (currentPrice == 0) {//起拍价
                                            tv_dqj.setText("起拍价(RMB):");
                                            tv_dqj2.setText("" + StringUtils.num2thousand("" + startPrice));
                                        } else {//有人出价
                                            tv_dqj.setText("当前价(RMB):");
                                            tv_dqj2.setText("" + StringUtils.num2thousand("" + currentPrice));
                                        }
                                    } else {
                                        tv_dqj.setText("成交价(RMB):");
                                        // The transaction price is multiplied by 1.15 before
                                        // formatting. For example, 10000 becomes the string
                                        // "11500.0", which num2thousand formats.
                                        tv_dqj2.setText("" + StringUtils.num2thousand("" + entity.getData().getTranPrice() * 1.15 + ""));
                                    }
                                } else {//已结束
                                    state.setText("已结束");
                                    ll_djs.setVisibility(View.GONE);
                                    end_button.setVisibility(View.VISIBLE);
                                    ll_auction.setVisibility(View.GONE);
                                    if (entity.getData().getTranPrice() == 0) {//未成交
                                        tv_dqj.setText("未成交");
                                        tv_dqj.setTextColor(getResources().getColor(R.color.zhongmao_red));
                                        tv_dqj2.setText("");
                                    } else {//已成交
                                        tv_dqj.setText("成交价(RMB):");
                                        tv_dqj2.setText("" + StringUtils.num2thousand2("" + entity.getData().getTranPrice() * 1.15 + ""));
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        //初始化数据
                        try {
                            // miao runs even when the status was null, in which case mss keeps its
                            // previous value.
                            miao(mss);
                            // A waiting lot's countdown is not polled, so reaching zero reloads the
                            // page to show the lot open.
                            if ("1".equals(status2)) {
                                isDetroy2 = false;
                            }
                            auction_title.setText(entity.getData().getSpecName());
                            lotAuthor = entity.getData().getLotAuthor();
                            createYear = entity.getData().getCreateYear();
                            lotName = entity.getData().getLotName();
                            // TextUtils.isEmpty also catches null, so the titles and share texts
                            // built from these three fields never print "null".
                            if (TextUtils.isEmpty(lotAuthor)) {
                                lotAuthor = "";
                            }
                            if (TextUtils.isEmpty(createYear)) {
                                createYear = "";
                            }
                            if (TextUtils.isEmpty(lotName)) {
                                lotName = "";
                            }
                            // featuresExit 1 adds a leading asterisk to the lot label. For
                            // example, lot 12 shows "*Lot 12 ", and otherwise "Lot 12 ". The name
                            // line is the same in both branches.
                            if (entity.getData().getFeaturesExit() == 1) {
                                tv_spec_name2.setText("*Lot " + entity.getData().getLotNum() + " ");
                                tv_spec_name.setText(lotAuthor + " " + createYear + " " + lotName);
                            } else {
                                tv_spec_name2.setText("Lot " + entity.getData().getLotNum() + " ");
                                tv_spec_name.setText(lotAuthor + " " + createYear + " " + lotName);
                            }
                            if (status == 1) {
                                if (entity.getData().getLotDetail() != null) {
                                    tv_ppxq_content.setText(Html.fromHtml(entity.getData().getLotDetail()));
                                } else {
                                    tv_ppxq_content.setText("暂无拍品详情");
                                }
                            } else {
                                if (entity.getData().getLotPhase() != null) {
                                    tv_ppxq_content.setText(Html.fromHtml(entity.getData().getLotPhase()));
                                } else {
                                    tv_ppxq_content.setText("暂无品相报告");
                                }
                            }

                            //加载列表
                            getRightList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }

            @Override
            public void onError(Result rs) {
            }
        }, AuctionDetailActivity2.this);
    }


    /**
     * Opens the XPopup image viewer at position i over the banner URLs, with a dark background and
     * SmartGlideImageLoader. A new ImageView, not a banner view, is passed as the source view and
     * is set again on each page change.
     */
    private void showBigImgDialog(int i, List<Object> bannerUlist) {
        ImageView imageView = new ImageView(AuctionDetailActivity2.this);
        new XPopup.Builder(AuctionDetailActivity2.this)
                .dismissOnTouchOutside(false)
                .asImageViewer(imageView, i, bannerUlist, false, true, -1, -1, -1, false, Color.rgb(32, 36, 46),
                        new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                popupView.updateSrcView(imageView);
                            }
                        }, new SmartGlideImageLoader(), null)
                .show();

    }

    /**
     * currentPrice and endTime are set by initCjjl on each poll. startPrice is set by initData.
     * initData and initCjjl both read them when choosing the price label and the countdown.
     */
    private int currentPrice;
    private int endTime;
    private int startPrice;


    /**
     * Refetches the detail on each onResume and, for code 0, replaces this.entity and rebuilds
     * auctDetails from lotAuctList. For example, 10 entries show "10次" while InnerAdapter lists 8.
     * Status views, prices and the countdown are left to initData and initCjjl. Null data returns
     * after auctDetails has been cleared, and exceptions are only logged.
     */
    private void initData2() {
        AuctionDao.getlotDetail(lotid, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AuctionDeailEntity entity = new Gson().fromJson(rs.getData().toString(), AuctionDeailEntity.class);
                            if (entity.getCode() == 0) {
                                auctDetails.clear();
                                if (entity.getData() == null) {
                                    return;
                                }
                                AuctionDetailActivity2.this.entity = entity;

                                lotAuctList = entity.getData().getLotAuctList();
                                if (lotAuctList != null && lotAuctList.size() > 0) {
                                    for (int i = 0; i < lotAuctList.size(); i++) {
                                        // Each lotAuctList entry is copied field by field (create
                                        // time, nick name, price, state, type, user id) into the
                                        // bid-record type, so InnerAdapter can show both sources.
                                        AuctionDeailCJJLEntity.DataBean.AuctDetailsBean auctDetailsBean = new AuctionDeailCJJLEntity.DataBean.AuctDetailsBean();
                                        auctDetailsBean.setCreateTime(lotAuctList.get(i).getCreateTime());
                                        auctDetailsBean.setNickName(lotAuctList.get(i).getNickName());
                                        auctDetailsBean.setPrice(lotAuctList.get(i).getPrice());
                                        auctDetailsBean.setState(lotAuctList.get(i).getState());
                                        auctDetailsBean.setType(lotAuctList.get(i).getType());
                                        auctDetailsBean.setUserId(lotAuctList.get(i).getUserId());
                                        auctDetails.add(auctDetailsBean);
                                    }
                                }
                                if (auctDetails != null && auctDetails.size() != 0) {
                                    tv_cjjl.setText(auctDetails.size() + "次");
                                } else {
                                    tv_cjjl.setText("0次");
                                }

                                InnerAdapter adapter = new InnerAdapter();
                                rv_cjjl.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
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
        }, AuctionDetailActivity2.this);

    }

    /**
     * Splits a millisecond duration into the day, hour, minute and second fields the countdown
     * shows, and records in isDetroy2 whether the duration was positive. Example: 90061000 ms
     * gives 1 day, 1 hour, 1 minute and 1 second (90061000 / 86400000 = 1, 90061000 / 3600000 = 25
     * and 25 % 24 = 1, 90061000 / 60000 = 1501 and 1501 % 60 = 1, 90061 % 60 = 1). A zero or
     * negative value clears isDetroy2, as initData does for a lot waiting to start. Only then can
     * the per-second loop reload the page when the display reaches zero; a positive value also
     * allows that reload again (isDetroy).
     */
    private void miao(int time) {
        if (time > 0) {
            isDetroy2 = true;
            isDetroy = false;
        } else {
            isDetroy2 = false;
        }
        mDay = time / (24 * 60 * 60 * 1000);
        mHour = (time / (1000 * 60 * 60)) % 24;
        mMin = (time / (1000 * 60)) % 60;
        mSecond = (time / 1000) % 60;
    }

    /**
     * Reads favorite, follow and like flags for lotid with type "2". The reply's "data" is itself
     * a JSON string that is parsed a second time. optBoolean returns false for a missing key, so
     * an absent flag shows the not-set icon and label.
     */
    private void getstatus() {
        FavoriteDao.getfollowstatus("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            String data = jsonObject.optString("data");

                            // When "data" is missing, optString gives "" and new JSONObject("")
                            // throws JSONException. The catch then leaves the flags and icons as
                            // they were.
                            JSONObject jsonObject2 = new JSONObject(data);
                            boolean fav = jsonObject2.optBoolean("fav");
                            boolean follow = jsonObject2.optBoolean("follow");
                            boolean like = jsonObject2.optBoolean("like");

                            isfavorite = fav;
                            isfocus = follow;
                            iszan = like;

                            //来设置状态
                            if (isfocus == true) {//关注
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu2);
                                txt_focus.setText("已关注");
                            } else {
                                img_focus.setBackgroundResource(R.drawable.cx_guanzhu);
                                txt_focus.setText("关注");
                            }
                            if (isfavorite == true) {//收藏
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang2);
                                txt_favorite.setText("已收藏");
                            } else {
                                img_favorite.setBackgroundResource(R.drawable.cx_shoucang);
                                txt_favorite.setText("收藏");
                            }
                            if (iszan == true) {//点赞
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
            public void onError(Result rs) {

            }
        });
    }

    /**
     * Shows the loading indicator, then asks the server to favorite the lot. Both the success and
     * error paths cancel the indicator on the UI thread. The flag and icon change only for code 0,
     * and any other code shows the server's msg. "msg" is read before the code check, so a reply
     * without it throws JSONException and changes nothing.
     */
    private void addfavorite() {
        showLoading();
        FavoriteDao.addfavorite("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//收藏成功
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    /**
     * Counterpart of addfavorite. Code 0 clears isfavorite and restores the plain favorite icon
     * and label, and any other code shows the server's msg. The loading indicator is cancelled on
     * both paths.
     */
    private void removefavorite() {
        showLoading();
        FavoriteDao.removefavorite("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//取消收藏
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    /**
     * Follows the lot by sending "0" and "2" with lotid. Code 0 shows the reminder toast, sets
     * isfocus and swaps the icon and label. Any other code shows the server's msg, and a failed
     * request only cancels the loading indicator.
     */
    private void addfollow() {
        showLoading();
        FavoriteDao.addfollow("0", "2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//关注成功
                                ToastUtils.getToast(AuctionDetailActivity2.this, "关注成功，我们将在开拍提醒您");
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    /**
     * Unfollows the lot. Only code 0 clears isfocus and restores the plain icon and label, so
     * after a failure the next tap again sends removefollow.
     */
    private void removefollow() {
        showLoading();
        FavoriteDao.removefollow("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//取消关注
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Picking a sign number greys all four buttons through setBackGround, highlights the
            // pressed one and copies its text into signnum. The number is sent only when confirm
            // is pressed.
            case R.id.bt1:
                signnum = bt1.getText().toString();
                setBackGround();
                bt1.setBackgroundColor(Color.parseColor("#be0d23"));
                bt1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt2:
                signnum = bt2.getText().toString();
                setBackGround();
                bt2.setBackgroundColor(Color.parseColor("#be0d23"));
                bt2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt3:
                signnum = bt3.getText().toString();
                setBackGround();
                bt3.setBackgroundColor(Color.parseColor("#be0d23"));
                bt3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt4:
                signnum = bt4.getText().toString();
                setBackGround();
                bt4.setBackgroundColor(Color.parseColor("#be0d23"));
                bt4.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.bt_cancel:
                dialog.dismiss();
                break;
            case R.id.bt_confirm:
                dialog.dismiss();
                break;
            // Closes the dialog first, then saves signnum for auctionId. Only the server's msg is
            // shown. A reply that fails to parse shows nothing, and errors are ignored.
            case R.id.confirm:
                dialog2.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("auctionId", auctionId + "");
                map.put("signNo", signnum);
                AuctionDao.saveSignNum(map, new UIHandler() {
                    @Override
                    public void onSuccess(Result rs) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(rs.getData().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (jsonObject != null) {
                                    showToast(jsonObject.optString("msg"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Result rs) {

                    }
                });
                break;
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.cehua:
                showDrawerLayout();
                break;
            // The records page receives lotid as a String extra, while this screen itself reads it
            // as an int.
            case R.id.rl_cjjl:
                Intent intent1 = new Intent(AuctionDetailActivity2.this, WebCJJLActivity.class);
                intent1.putExtra("lotid", lotid + "");
                startActivity(intent1);
                break;
            case R.id.go_live:
                //进入专场直播
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    Intent intent = new Intent(AuctionDetailActivity2.this, BroadZYTSActivity.class);
                    intent.putExtra("specId", specId);
                    intent.putExtra("specNum", specNum + "");
                    intent.putExtra("islive", true);
                    intent.putExtra("auctionId", auctionId);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(AuctionDetailActivity2.this, LoginActivity.class));
                }
                break;
            case R.id.fanhui_img:
                finish();
                break;
            case R.id.txt_service:
                new PhoneDialog(AuctionDetailActivity2.this).showdialog();
                break;
            case R.id.bt_dlcj:
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    // User state 0 or 3 is sent to ChoiceCardActivity, and state 1 gets a
                    // not-verified toast. Any other state may go on to bid.
                    if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                        startActivity(new Intent(AuctionDetailActivity2.this, ChoiceCardActivity.class));
                        return;
                    } else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
                        showToast("您还未通过实名认证");
                        return;
                    }

                    //设置报名号 pp 去报名
                    AuctionDao.setSignNo(auctionId + "", new UIHandler() {
                        @Override
                        public void onSuccess(Result rs) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(rs.getData().toString());
                                        jsonObject.optBoolean("data");

                                        // The reply's "data" is read, but the proxy-bid dialog
                                        // opens for any reply that parses. It receives auctionId,
                                        // the current tv_dqj text, type "pp", specId and lotid.
                                        // When getauctionPower has made bt_dlcj unclickable, this
                                        // case is not reached.
                                        SubmitPriceDialogFouXianShiPai mSubmitPriceDialogFouXianShiPai = new SubmitPriceDialogFouXianShiPai(auctionId + "", tv_dqj.getText().toString(), "pp", specId, lotid, AuctionDetailActivity2.this);
                                        mSubmitPriceDialogFouXianShiPai.showdialog();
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

                } else {
                    IntentUtils.Login();
                }
                break;
            case R.id.bt_jnbzj:
                // The branch depends on the label that getauctionPower wrote. If the text matches
                // neither string, for example before its reply has arrived, the click does
                // nothing.
                if (bt_jnbzj.getText().equals("充值保证金")) {
                    if (LoginManager.getInstance().getUserEntity().isLogin()) {
                        Intent intent = new Intent(AuctionDetailActivity2.this, SubmitMarginActivity.class);
                        intent.putExtra("issync", false);
                        intent.putExtra("auctionId", auctionId + "");
                        intent.putExtra("type", "pp");
                        intent.putExtra("specId", specId);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(AuctionDetailActivity2.this, LoginActivity.class));
                    }
                } else if (bt_jnbzj.getText().equals("实时出价")) {
                    if (LoginManager.getInstance().getUserEntity().isLogin()) {
                        // User state 0 or 3 is sent to ChoiceCardActivity before the bid
                        // dialog.
                        if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
                            startActivity(new Intent(AuctionDetailActivity2.this, ChoiceCardActivity.class));
                            return;
                        }
                        SubmitPriceDialog mSubmitPriceDialog = new SubmitPriceDialog(auctionId + "", tv_dqj.getText().toString(), "pp", specId, lotid, AuctionDetailActivity2.this, 1);
                        mSubmitPriceDialog.showdialog();
                    } else {
                        IntentUtils.Login();
                    }
                }
                break;
            case R.id.share:
                // Builds or reuses the share popup and shows it once the lot has loaded. lightoff
                // dims the window until the popup is dismissed.
                if (entity == null || entity.getData() == null) {
                    break;
                }
                changeIcon();//弹框

                lightoff();
                break;
            case R.id.ll_focus://关注
                if (isfocus == false) {
                    addfollow();
                } else {
                    removefollow();
                }
                break;
            case R.id.ll_favorite:
                if (isfavorite == false) {
                    addfavorite();
                } else {
                    removefavorite();
                }
                break;
            // shutdown only closes the poster, while download saves jietu through viewSaveToImage
            // and leaves the poster open.
            case R.id.shutdown:
                haibaoDialog.dismiss();
                break;
            case R.id.download:
                viewSaveToImage(jietu);
                break;
            case R.id.guanbi:
                dulijiepaiDialog.dismiss();
                break;
            case R.id.tv_ppxq://拍品详情

                // status records the tab so initData reloads keep showing the same text. These tab
                // handlers show the placeholder text until the detail has loaded.
                status = 1;
                if (entity != null && entity.getData() != null && entity.getData().getLotDetail() != null) {
                    tv_ppxq_content.setText(Html.fromHtml(entity.getData().getLotDetail()));
                } else {
                    tv_ppxq_content.setText("暂无拍品详情");
                }

                v_ppxq.setVisibility(View.VISIBLE);
                v_pxbg.setVisibility(View.GONE);
                tv_ppxq.setTextColor(Color.parseColor("#A57A43"));
                tv_pxbg.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.tv_pxbg://品相报告

                status = 2;
                if (entity != null && entity.getData() != null && entity.getData().getLotPhase() != null) {
                    tv_ppxq_content.setText(Html.fromHtml(entity.getData().getLotPhase()));
                } else {
                    tv_ppxq_content.setText("暂无品相报告");
                }
                v_pxbg.setVisibility(View.VISIBLE);
                v_ppxq.setVisibility(View.GONE);
                tv_pxbg.setTextColor(Color.parseColor("#A57A43"));
                tv_ppxq.setTextColor(Color.parseColor("#000000"));


                break;
            case R.id.tv_cjjt:
                // This case and the two below it call entity.getData(), so they rely on initData
                // having stored an entity. The ladder page URL is UrlUtils.online plus
                // "/#/ladder?specId=" and the number, for example "/#/ladder?specId=35".
                if (entity.getData() != null) {
                    Intent intent = new Intent(AuctionDetailActivity2.this, WebViewActivity.class);
                    intent.putExtra("title", "出价阶梯");
                    intent.putExtra("url", UrlUtils.online + "/#/ladder?specId=" + specId);
                    intent.putExtra("isrule", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_pmxz:
                // The rules text comes from the lot's auctionNotice and is handed to
                // TextWebViewActivity under "info_Text". The deposit case below does the same with
                // bondRule.
                if (entity.getData() != null) {
                    Intent intent = new Intent(AuctionDetailActivity2.this, TextWebViewActivity.class);
                    intent.putExtra("title", "网络竞投规则");
                    intent.putExtra("info_Text", entity.getData().getAuctionNotice());
                    startActivity(intent);
                }
                break;
            case R.id.tv_bzjgz:
                if (entity.getData() != null) {
                    Intent intent = new Intent(AuctionDetailActivity2.this, TextWebViewActivity.class);
                    intent.putExtra("title", "保证金规则");
                    intent.putExtra("info_Text", entity.getData().getBondRule());
                    startActivity(intent);
                }
                break;
            case R.id.tv_jpfs:
                // The label was set by initData from endBeat, 1 giving 独立结拍 and 2 giving 依次结拍. Any
                // label other than 依次结拍, including the layout's own text when endBeat is neither
                // value, shows the 独立结拍 explanation.
                if (tv_jpfs.getText().toString().equals("依次结拍")) {
                    title.setText("依次结拍");
                    centent.setText("专场内拍品按照LOT号顺序一件结拍后开始下一件结拍，以此类推。");
                } else {
                    title.setText("独立结拍");
                    centent.setText("根据各拍品分别设定的结拍时间，相继结拍。");
                }

                // show comes before setContentView because an AlertDialog installs its own content
                // when first shown, which would replace a view set earlier.
                dulijiepaiDialog.show();
                dulijiepaiDialog.setContentView(dulijiepaiDialog_view);
                break;
            case R.id.iv_zan:
                if (iszan == false) {
                    addzan();
                } else {
                    removezan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Alpha 0.5 on the activity window dims the whole page behind the share popup. lighton sets it
     * back to 1, and the popup's dismiss listener calls it.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private TranslateAnimation animation;

    /**
     * Builds the share popup once and reuses it. The click listeners read entity, lotAuthor,
     * createYear and lotName when tapped, so they share the lot loaded most recently.
     * setFocusable, setOutsideTouchable and the background let an outside tap dismiss it, which
     * restores the brightness.
     */
    private void changeIcon() {
        if (popupWindow == null) {
            popupView = View.inflate(this, R.layout.share_item, null);
            // 创建弹出菜单
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The popup content slides up from one parent height below its final place to its
            // resting position, accelerating over 200 ms. It plays each time the popup is shown.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f

            );
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            popupView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the title is "LOT 12 author year name". Status "1" or "2" puts
                    // the end time in the text, and "3" or "4" puts the price times 1.15 or the
                    // unsold text there. Any other status, or a null one, sends no text. The link
                    // carries specId, lotId and type=1.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    sp.setTitle("LOT " + entity.getData().getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                    if (entity.getData().getStatus() != null) {
                        if (entity.getData().getStatus().equals("1") || entity.getData().getStatus().equals("2")) {
                            sp.setText("结拍时间：" + entity.getData().getEndTime());
                        } else if (entity.getData().getStatus().equals("3") || entity.getData().getStatus().equals("4")) {
                            if (entity.getData().getTranPrice() == 0) {//未成交
                                sp.setText("未成交");
                            } else {
                                sp.setText("成交价：RMB " + StringUtils.formatNum(StringUtils.num2thousand2("" + entity.getData().getTranPrice() * 1.15 + ""), false));
                            }

                        }
                    }
                    // The first picture, when the lot has one, is the share image.
                    if (entity.getData().getVpicUrlsList() != null && !entity.getData().getVpicUrlsList().isEmpty()) {
                        sp.setImageUrl(entity.getData().getVpicUrlsList().get(0).getUrl());
                    }
                    sp.setUrl(UrlUtils.online + "/#/AuctionDetails?specId=" + entity.getData().getSpecId() + "&lotId=" + entity.getData().getLotId() + "&type=" + 1);
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(AuctionDetailActivity2.this);
                    platform.share(sp);
                    // Dismissing fires the OnDismissListener, which already calls lighton. Calling
                    // it again sets alpha to 1 a second time with the same result.
                    popupWindow.dismiss();
                    lighton();
                }
            });

            // Builds the same share parameters as the Wechat item. Only the target platform,
            // WechatMoments, differs.
            popupView.findViewById(R.id.ll_pengyouquan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    sp.setTitle("LOT " + entity.getData().getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                    if (entity.getData().getStatus() != null) {
                        if (entity.getData().getStatus().equals("1") || entity.getData().getStatus().equals("2")) {
                            sp.setText("结拍时间：" + entity.getData().getEndTime());
                        } else if (entity.getData().getStatus().equals("3") || entity.getData().getStatus().equals("4")) {
                            if (entity.getData().getTranPrice() == 0) {//未成交
                                sp.setText("未成交");
                            } else {
                                sp.setText("成交价：RMB " + StringUtils.formatNum(StringUtils.num2thousand2("" + entity.getData().getTranPrice() * 1.15 + ""), false));
                            }

                        }
                    }
                    if (entity.getData().getVpicUrlsList() != null && !entity.getData().getVpicUrlsList().isEmpty()) {
                        sp.setImageUrl(entity.getData().getVpicUrlsList().get(0).getUrl());
                    }
                    sp.setUrl(UrlUtils.online + "/#/AuctionDetails?specId=" + entity.getData().getSpecId() + "&lotId=" + entity.getData().getLotId() + "&type=" + 1);
                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform.setPlatformActionListener(AuctionDetailActivity2.this);
                    platform.share(sp);
                    popupWindow.dismiss();
                    lighton();
                }
            });

            popupView.findViewById(R.id.ll_haibao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置海报
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(bannerlist.get(0)),
                            haibao_IV, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                    if (entity.getData().getFeaturesExit() == 1) {
                        haibao_title.setText("*LOT " + entity.getData().getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                    } else {
                        haibao_title.setText("LOT " + entity.getData().getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                    }
                    // Statuses "1" and "2" show the estimate in gray, with an upper value of 0.0
                    // giving the no-reserve text. Status "3" shows the price times 1.15 in red.
                    // Any other status leaves chengjiaojia with its previous text.
                    if (entity.getData().getStatus().equals("1") || entity.getData().getStatus().equals("2")) {
                        chengjiaojia.setTextColor(getResources().getColor(R.color.gray_444));
                        if (entity.getData().getAssessEndValue() == 0.0) {
                            chengjiaojia.setText("估价 (RMB): 无底价");
                        } else {
                            chengjiaojia.setText("估价 (RMB): " + StringUtils.formatNum("" + entity.getData().getAssessValue(), false) + " - " + StringUtils.formatNum("" + entity.getData().getAssessEndValue(), false));
                        }
                    } else if (entity.getData().getStatus().equals("3")) {
                        chengjiaojia.setTextColor(getResources().getColor(R.color.zhongmao_red));
                        chengjiaojia.setText("成交价: RMB " + StringUtils.formatNum(StringUtils.num2thousand2("" + entity.getData().getTranPrice() * 1.15 + ""), false));
                    }

                    haibao_starttime.setText("开始时间: " + entity.getData().getStartTime());
                    haibao_endtime.setText("开始结拍时间: " + entity.getData().getEndTime());

                    haibaoDialog.show();
                    haibaoDialog.setContentView(haibaoDialog_view);
                    popupWindow.dismiss();
                    lighton();
                }
            });

        }
        // ll_xia supplies only the window token. The popup is placed at the bottom of the screen,
        // horizontally centred, with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_xia), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }


    /**
     * Returns all four number buttons to the unselected grey background and dark text, so only the
     * button highlighted afterwards looks selected.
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
     * Parses the reply on the callback thread, then fills the buttons on the UI thread. Exactly 1
     * to 4 numbers fill that many buttons in order, while a longer array matches none of the four
     * branches. When at least one number came back, bt1 is highlighted and its text becomes
     * signnum.
     */
    private void getsignNumList() {

        AuctionDao.getSignNumList(auctionId + "", new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                final JSONObject jsonObject = new JSONObject(rs.getData().toString());
                final JSONArray data = jsonObject.getJSONArray("data");


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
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
                            if (data.length() > 0) {//默认第一个选中
                                signnum = bt1.getText().toString();

                                bt1.setBackgroundColor(Color.parseColor("#be0d23"));
                                bt1.setTextColor(Color.parseColor("#ffffff"));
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
     * Stores the server's "data" from setSignNo and is forced to true once the dialog is shown.
     */
    private boolean isQuestedsignNo;

    /**
     * Likes the lot without showing the loading indicator. For code 0 it sets iszan and raises the
     * number already in tv_zan by one, so "41" becomes "42". Otherwise it shows the server's msg.
     */
    private void addzan() {
        FavoriteDao.addzan("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//点赞成功
                                iszan = true;
                                String s = String.valueOf(tv_zan.getText());
                                Integer integer = Integer.valueOf(s);
                                tv_zan.setText("" + (integer + 1));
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    /**
     * Removes the like. For code 0 it clears iszan and lowers the shown count by one, so "42"
     * becomes "41". The likeNum field is not changed.
     */
    private void removezan() {
        FavoriteDao.removezan("2", "" + lotid, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData().toString());

                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {//取消点赞成功
                                iszan = false;
                                String s = String.valueOf(tv_zan.getText());
                                Integer integer = Integer.valueOf(s);
                                tv_zan.setText("" + (integer - 1));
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
            public void onError(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                    }
                });

            }
        });
    }

    /**
     * small and big are -1 until the first successful drawer reply. Each reply stores its small
     * and big values, and the next request sends them back as strings, for example "-1" on the
     * first call.
     */
    private int small = -1;
    private int big = -1;

    /**
     * Requests the drawer lots with small, big, specId, tag and lotNum. On code 0 with data it
     * saves the new small and big, replaces list and refreshes auctionAdapter. Both paths end the
     * pull-to-refresh animation and cancel the loading indicator.
     */
    private void getRightList() {
        AuctionDao.getRightList("" + small, "" + big, "" + specId, "" + tag, "" + lotNum, new UIHandler() {
            @Override
            public void onSuccess(Result rs) throws Exception {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_pulltorefresh.onRefreshComplete();
                        cancelLoading();
                        BroadCastRightListEntity entity = new Gson().fromJson(rs.getData().toString(), BroadCastRightListEntity.class);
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

            @Override
            public void onError(Result result) {
                search_pulltorefresh.onRefreshComplete();
                cancelLoading();
            }
        });
    }


    /**
     * Empty until a pull gesture sets "1" or "2", so the requests from initData and the drawer
     * toggle send "" until then.
     */
    String tag = "";


    /**
     * The detail poll. initData creates it on the UI thread, after removing the callbacks of the
     * previous one, so a single poll runs for this screen. onDestroy and the code 1 replies stop
     * it.
     */
    Handler handler;

    @Override
    protected void onDestroy() {
        // Stops the detail poll and the countdown loop before the activity goes away. The
        // unregister mirrors the register in onCreate.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * ListView adapter over list for the drawer. Rows reuse their views through ViewHolder, and
     * the status here is an int from 1 to 4, unlike the String status of the detail.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate((BaseActivity) context, R.layout.auction_detail_right_list, null);
                holder = new ViewHolder();
                holder.img = convertView.findViewById(R.id.img);
                holder.txt_title = convertView.findViewById(R.id.txt_title);
                holder.txt_content = convertView.findViewById(R.id.txt_content);
                holder.money = convertView.findViewById(R.id.money);
                holder.type = convertView.findViewById(R.id.type);
                holder.type2 = convertView.findViewById(R.id.type2);
                holder.money_type = convertView.findViewById(R.id.money_type);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The try covers the whole row, so a failing row is logged and its view is still
            // returned with whatever the earlier binding left in it.
            try {
                if (list.get(position).getStatus() == 1) {//待拍卖
                    holder.type.setVisibility(View.GONE);
                    holder.money_type.setText("起拍价 ");
                    holder.money.setText("(RMB) " + StringUtils.num2thousand("" + (list.get(position).getStartPrice())));
                } else if (list.get(position).getStatus() == 2) {//拍卖中
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type2.setVisibility(View.GONE);
                    if (list.get(position).getCurrentPrice() == 0) {//起拍价
                        holder.money_type.setText("起拍价 ");
                        holder.money.setText("(RMB) " + StringUtils.num2thousand("" + (list.get(position).getStartPrice())));
                    } else {//有人出价
                        holder.money_type.setText("当前价 ");
                        holder.money.setText("(RMB) " + StringUtils.num2thousand("" + (list.get(position).getCurrentPrice())));
                    }
                } else if (list.get(position).getStatus() == 3) {//已结束
                    holder.type.setVisibility(View.GONE);
                    holder.type2.setVisibility(View.VISIBLE);
                    holder.money_type.setText("成交价 ");
                    // The deal price string is parsed as an Integer and multiplied by 1.15. For
                    // example, "10000" gives "11500.0" for num2thousand.
                    holder.money.setText("(RMB) " + StringUtils.num2thousand(Integer.valueOf(list.get(position).getDealPrice()) * 1.15 + ""));
                } else if (list.get(position).getStatus() == 4) {//未成交
                    holder.type.setVisibility(View.GONE);
                    holder.type2.setVisibility(View.VISIBLE);
                    holder.money_type.setText("未成交");
                    holder.money.setText("");
                }

                String lotAuthor = list.get(position).getLotAuthor();
                String lotName = list.get(position).getLotName();
                String createYear = list.get(position).getCreateYear();
                if (lotAuthor == null) {
                    lotAuthor = "";
                }
                if (createYear == null) {
                    createYear = "";
                }
                if (lotName == null) {
                    lotName = "";
                }
                if (list.get(position).getFeaturesExit() == 1) {
                    holder.txt_title.setText("*Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                } else {
                    holder.txt_title.setText("Lot " + list.get(position).getLotNum() + " " + lotAuthor + " " + createYear + " " + lotName);
                }
                holder.txt_content.setText(list.get(position).getLotName());
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(list.get(position).getMediumUrl(), holder.img, ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));

                /**
                 * 右侧列表 点击进入拍品详情
                 */
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AuctionDetailActivity2.this, AuctionDetailActivity2.class);
                        intent.putExtra("lotid", list.get(position).getLotId());
                        startActivity(intent);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView img;
            private TextView txt_title;
            private TextView txt_content;

            private TextView money;
            private ImageView type;
            private ImageView type2;
            private TextView money_type;
        }
    }

    /**
     * Set by initData with null or empty replaced by "", and read by the share items and the
     * poster when building titles.
     */
    String lotAuthor = "";
    String createYear = "";
    String lotName = "";
    int pageNo = 1;

    //代理记录


    public static class Holder2 extends RecyclerView.ViewHolder {

        private TextView tv_nikeName;
        private TextView tv_Price;

        /**
         * Binds the name and price views of item_auction_detail_cjjl, the same row layout the bid
         * records use.
         */
        public Holder2(View itemView) {
            super(itemView);
            tv_nikeName = (TextView) itemView.findViewById(R.id.tv_nikeName);
            tv_Price = (TextView) itemView.findViewById(R.id.tv_Price);
        }
    }

    /**
     * Proxy-record adapter for rv_cjjl that lists at most 8 rows. For example, 12 records give 8.
     * A record with isMax 1 shows "****" instead of its maximum price, on the highlighted
     * background. Other records show their price through formatNum.
     */
    public class daliAdapter extends RecyclerView.Adapter<Holder2> {
        @Override
        public int getItemCount() {
            if (dailiDetails != null) {
                if (dailiDetails.size() >= 8) {
                    return 8;
                } else {
                    return dailiDetails.size();
                }
            } else {
                return 0;
            }
        }

        @Override
        public Holder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(AuctionDetailActivity2.this, R.layout.item_auction_detail_cjjl, null);
            Holder2 holder = new Holder2(inflate);

            //inflate一个view出来
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder2 holder, int position) {
            // Any exception while binding is logged, and the row keeps the text set before it was
            // thrown.
            try {
                int anon = dailiDetails.get(position).getAnon();
                String signNum = dailiDetails.get(position).getSignNum();
                if (dailiDetails.get(position).getIsMax() == 1) {
                    holder.tv_nikeName.setText(signNum);
                    holder.tv_nikeName.setBackground(getResources().getDrawable(R.drawable.bg_2dp_yuan2));
                    holder.tv_Price.setText("****");
                } else {
                    holder.tv_nikeName.setText(signNum);
                    holder.tv_nikeName.setBackground(getResources().getDrawable(R.drawable.bg_2dp_yuan3));
                    holder.tv_Price.setText("RMB " + StringUtils.formatNum(dailiDetails.get(position).getMaxPrice() + "", false));
                }

                // The current user's own record always shows the sign number. Other records with
                // anon 1 (anonymous, as the bid dialogs send it) show "匿名". This runs after the
                // branch above, so it changes only the name text, not the background or price.
                if (dailiDetails.get(position).getUserId() == LoginManager.getInstance().getUserEntity().getUser_info().getId()) {
                    holder.tv_nikeName.setText(signNum);
                } else {
                    if (anon == 1) {
                        holder.tv_nikeName.setText("匿名");
                    } else {
                        holder.tv_nikeName.setText(signNum);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //出价记录

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView tv_nikeName;
        private TextView tv_Price;

        public Holder(View itemView) {
            super(itemView);
            tv_nikeName = (TextView) itemView.findViewById(R.id.tv_nikeName);
            tv_Price = (TextView) itemView.findViewById(R.id.tv_Price);
        }
    }

    /**
     * Bid-record adapter that lists at most the first 8 entries of auctDetails. State 1 adds the
     * leading prefix and the highlighted background, and any other state adds the outbid prefix.
     * Every row shows its price through formatNum, for example "RMB " followed by the formatted
     * 5000.
     */
    public class InnerAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemCount() {
            if (auctDetails != null) {
                if (auctDetails.size() >= 8) {
                    return 8;
                } else {
                    return auctDetails.size();
                }
            } else {
                return 0;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(AuctionDetailActivity2.this, R.layout.item_auction_detail_cjjl, null);
            Holder holder = new Holder(inflate);

            //inflate一个view出来
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            try {
                if (auctDetails.get(position).getState() == 1) {//领先者
                    holder.tv_nikeName.setText("领先 " + auctDetails.get(position).getNickName());
                    holder.tv_nikeName.setBackground(getResources().getDrawable(R.drawable.bg_2dp_yuan2));
                } else {
                    holder.tv_nikeName.setText("出局 " + auctDetails.get(position).getNickName());
                    holder.tv_nikeName.setBackground(getResources().getDrawable(R.drawable.bg_2dp_yuan3));
                }
                holder.tv_Price.setText("RMB " + StringUtils.formatNum(auctDetails.get(position).getPrice() + "", false));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Set when the display reaching zero has reloaded the page; miao clears it on a positive time.
     */
    boolean isDetroy = false;
    /**
     * True after miao received a positive duration, unless the lot waits to start. It starts true
     * so the loop cannot reload the page before the first miao call.
     */
    Boolean isDetroy2 = true;

    /**
     * Seconds until a waiting lot starts, taken from the detail. initData multiplies it by 1000
     * for miao when the status is "1".
     */
    private int countDown;

    /**
     * Pads a single digit to two characters, so 7 gives "07" and 12 gives "12".
     */
    private String getTv(long i) {
        if (i >= 10) {
            return "" + i;
        } else {
            return "0" + i;
        }
    }

    /**
     * Schedules a TimerTask on mTimer with no delay and a 1000 ms period. Each run sends a message
     * with what 1 to handler2 from the Timer thread.
     */
    private void startRun() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler2.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);// 周期性调度
    }

    /**
     * Subtracts one second and borrows from minutes, hours and days in turn. For example, 1 day
     * 0:00:00 becomes 0 days 23:59:59. When the days fall below zero, all four fields are set to
     * 0. So an all-zero time stays at zero, and a negative time from miao, such as -5000 ms giving
     * mSecond -5, collapses to zero on the first tick.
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
                        // 倒计时结束了。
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
