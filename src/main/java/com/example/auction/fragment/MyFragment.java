/*
 * Shows the signed-in user's personal center and routes its entries to other screens, web pages or
 * a share dialog. init binds twenty clickable views to the single onClick, which dispatches by
 * view id. User data comes from two places. setUserInfo reads the cached login entity from
 * LoginManager, and getUserInfo fetches fresh info through LoginDao and applies it on the UI
 * thread. The fetched info sets the bid plate number, nickname, internal-user tag, real-name
 * status and whether the lot-detail entry is shown. The isCreated flag enforces call order: views
 * must be bound in getContentView before setUserVisibleHint may touch them.
 */
package com.example.auction.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.example.auction.R;
import com.example.auction.act.AuctionRecordActivity;
import com.example.auction.act.MyBiddingActivity;
import com.example.auction.act.MyCollectionActivity;
import com.example.auction.act.MyEntrustActivity;
import com.example.auction.act.MyMarginActivity;
import com.example.auction.act.MyMessageActivity;
import com.example.auction.act.MyOrderListActivity;
import com.example.auction.act.MypaizhongActivity2;
import com.example.auction.act.OrderMailActivity;
import com.example.auction.act.SettingActivity;
import com.example.auction.act.UserInfoActivity;
import com.example.auction.act.UserKnowActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.act.WebViewPaiZhaoActivity;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.LoginDao;
import com.example.auction.entity.UserInfoEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.CommonUtil;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.CircleImageView;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
个人信息设置fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated root; every findViewById lookup in init goes through it, so init must run after it
     * is assigned.
     */
    private View rootView;
    private LinearLayout tv_my_margin,ll_lot_detail;
    private RelativeLayout rl_touxiang;
    private LinearLayout ll_my_collection;
    private TextView my_order;
    private RelativeLayout rl_jpjl;
    private LinearLayout ll_setting,ll_my_jingpai,ll_kehuxuzhi,feed_back,ll_share;
    private CircleImageView iv_avatar;
    private TextView tv_username,tv_userId;
    private LinearLayout tv_xe_margin;
    private LinearLayout tv_zc_margin;//我的委托管理
    private RelativeLayout tv_pp_margin;
    private LinearLayout   ll_daifukuan;
    private LinearLayout ll_huowuyijiao;
    private LinearLayout ll_yifukaun, linearLayout1;
    private TextView  is_cross,is_neibu;
    private ImageView message;
    private ImageView img_go_login;
    /**
     * Stays false until getContentView has inflated the layout and run init; setUserVisibleHint
     * checks it so it never calls setText on view fields that are still null.
     */
    private boolean isCreated = false;

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        rootView = mInflater.inflate(R.layout.my_fragment_layout,null);
        // init must finish before isCreated turns true, otherwise a visibility callback could read
        // unassigned fields.
        init();
        isCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes it re-fetches user info, so the badges and nickname
        // reflect the latest server reply rather than only the cached entity.
        getUserInfo();
    }

    // 视图创建后，每次可见性变化时刷新用户信息
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isCreated) {
            return;
        }
        // Cached values are applied first so name and avatar appear at once; the network reply
        // later overwrites the nickname only when it is non-empty.
        setUserInfo();
        getUserInfo();
    }

    private void setUserInfo() {
        // Every value is read through the chain getInstance().getUserEntity().getUser_info(); a
        // null anywhere in it throws, is caught below and leaves the views unchanged.
        try {

            if (LoginManager.getInstance().getUserEntity().getUser_info().getUsername()!=null){
                tv_username.setText(LoginManager.getInstance().getUserEntity().getUser_info().getUsername());

            }
            LoginManager.getInstance().getUserEntity().getUser_info().getId();

           // A non-null, non-empty avatar URL is shown through ImageLoader; otherwise Glide is
           // used with the grey default avatar as placeholder.
           if (LoginManager.getInstance().getUserEntity().getUser_info().getAvatar()!=null
                   && !LoginManager.getInstance().getUserEntity().getUser_info().getAvatar().equals("") ){
               ImageLoader.getInstance().displayImage(LoginManager.getInstance().getUserEntity().getUser_info().getAvatar(), iv_avatar);

           }else {
               Glide.with(getActivity())
                       .load(LoginManager.getInstance().getUserEntity().getUser_info())
                       .placeholder(R.drawable.morentouxianggary)
                       .into(iv_avatar);
           }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getUserInfo(){

        // onError does nothing, so a failed request leaves whatever setUserInfo or an earlier
        // successful reply put on screen.
        LoginDao.getuserinfo(new UIHandler() {
            @Override
            public void onError(Result result) {

            }

            @Override
            public void onSuccess(final Result rs) throws Exception {
                // View updates are posted with runOnUiThread because the success callback is not
                // assumed to run on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // The reply data is turned into a string and parsed with Gson; a
                            // malformed body throws and is caught below, so nothing on screen
                            // changes.
                            UserInfoEntity data = gson.fromJson(rs.getData().toString(), UserInfoEntity.class);
                            // Only a code of 0 with a non-null data object updates the views; any
                            // other reply is ignored.
                            if (data.getCode() == 0) {
                                if (data.getData()!=null){
                                    String signNo = data.getData().getSignNo();

                                    // A null signNo hides the plate line; a value such as A12
                                    // shows it as 竞投牌号：A12 (an empty string still shows the
                                    // label).
                                    if (signNo!=null){
                                        tv_userId.setVisibility(View.VISIBLE);
                                        tv_userId.setText("竞投牌号："+signNo);
                                    }else {
                                        tv_userId.setVisibility(View.GONE);
                                    }

                                    // The server nickname replaces the cached username only when
                                    // it is non-empty, so a blank nickname keeps the cached name.
                                    if (!TextUtils.isEmpty(data.getData().getNickname())){
                                        tv_username.setText(data.getData().getNickname());
                                    }
                                    // roleCode 含 PPXJGL 时显示拍品细节管理入口
                                    String roleCode = data.getData().getRoleCode();

                                    // tagInfo 0 hides the label; any other value shows the
                                    // internal-user text.
                                    if (data.getData().getTagInfo()==0){
                                        is_neibu.setText("普通用户");
                                        is_neibu.setVisibility(View.GONE);
                                    }else {
                                        is_neibu.setVisibility(View.VISIBLE);
                                        is_neibu.setText("内部用户");
                                    }

                                    // contains is a substring match, so a roleCode like
                                    // ADMIN,PPXJGL shows the entry; null or any string lacking
                                    // that substring hides it.
                                    if (roleCode!=null){
                                        if (roleCode.contains("PPXJGL")){
                                            ll_lot_detail.setVisibility(View.VISIBLE);
                                        }else {
                                            ll_lot_detail.setVisibility(View.GONE);
                                        }
                                    }else {
                                        ll_lot_detail.setVisibility(View.GONE);
                                    }

                                    // Status 1, 2 and 3 make is_cross visible with the
                                    // under-review, verified or failed text; any other value only
                                    // sets the not-verified text and leaves is_cross's current
                                    // visibility as it was.
                                    if (data.getData().getExamineStatus()==1 || data.getData().getExamineStatus()==2 ||data.getData().getExamineStatus()==3){

                                        is_cross.setVisibility(View.VISIBLE);
                                        if (data.getData().getExamineStatus()==1){
                                            is_cross.setText("实名认证审核中");
                                        }else if (data.getData().getExamineStatus()==2){
                                            is_cross.setText("已实名认证");
                                        }else if (data.getData().getExamineStatus()==3){
                                            is_cross.setText("实名认证失败");
                                        }else {
                                            is_cross.setText("未实名认证");
                                        }
                                    }else {
                                        is_cross.setText("未实名认证");
                                    }


                                }

                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }


    private void init() {
        linearLayout1 = rootView.findViewById(R.id.linearlayout1);
        // The header row is pushed below the status bar: its top margin is the status bar height
        // plus 10, in pixels as setMargins takes them, so a 72 px status bar gives 82.
        int statusHeight = CommonUtil.getStatusHeight(getActivity());
        // These new params replace whatever the layout XML gave linearLayout1, keeping full width
        // and wrap-content height.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(0,statusHeight+10,0,0);
        linearLayout1.setLayoutParams(p);

        ll_lot_detail = rootView.findViewById(R.id.ll_lot_detail);
        tv_my_margin = rootView.findViewById(R.id.tv_my_margin);
        is_neibu = rootView.findViewById(R.id.is_neibu);
        rl_touxiang = rootView.findViewById(R.id.rl_touxiang);
        ll_my_collection = rootView.findViewById(R.id.ll_my_collection);
        my_order = rootView.findViewById(R.id.my_order);
        rl_jpjl = rootView.findViewById(R.id.rl_jpjl);
        ll_setting = rootView.findViewById(R.id.ll_setting);
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_xe_margin = rootView.findViewById(R.id.tv_xe_margin);
        tv_zc_margin = rootView.findViewById(R.id.tv_zc_margin);
        tv_pp_margin = rootView.findViewById(R.id.tv_pp_margin);
        ll_daifukuan = rootView.findViewById(R.id.ll_daifukuan);
        ll_huowuyijiao = rootView.findViewById(R.id.ll_huowuyijiao);
        ll_yifukaun = rootView.findViewById(R.id.ll_yifukaun);
        tv_username = rootView.findViewById(R.id.tv_username);
        tv_userId = rootView.findViewById(R.id.tv_userid);
        img_go_login = rootView.findViewById(R.id.img_go_login);

        ll_my_jingpai  = rootView.findViewById(R.id.ll_my_jingpai);
        ll_kehuxuzhi  = rootView.findViewById(R.id.ll_kehuxuzhi);
        feed_back  = rootView.findViewById(R.id.feed_back);
        message  = rootView.findViewById(R.id.message);
        is_cross  = rootView.findViewById(R.id.is_cross);
        ll_share  = rootView.findViewById(R.id.ll_share);

        // All entries share this fragment as listener; onClick tells them apart by view id.
        rl_touxiang.setOnClickListener(this);
        ll_my_collection.setOnClickListener(this);
        my_order.setOnClickListener(this);
        rl_jpjl.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_xe_margin.setOnClickListener(this);
        tv_zc_margin.setOnClickListener(this);
        tv_pp_margin.setOnClickListener(this);
        ll_yifukaun.setOnClickListener(this);
        ll_huowuyijiao.setOnClickListener(this);
        ll_daifukuan.setOnClickListener(this);
        img_go_login.setOnClickListener(this);
        ll_my_jingpai.setOnClickListener(this);
        ll_kehuxuzhi.setOnClickListener(this);
        feed_back.setOnClickListener(this);
        message.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_my_margin.setOnClickListener(this);
        ll_lot_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // A repeat tap on the same id within ButtonUtils' interval is dropped, so a double tap
        // does not open two activities.
        if (ButtonUtils.isFastDoubleClick(view.getId())){
            return;
        }
        switch (view.getId()){
            case R.id.rl_touxiang://头像昵称
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

            // The entry is visible only when roleCode contains PPXJGL (set in getUserInfo); the
            // web page gets the current access token as a query parameter after UrlUtils.online.
            case R.id.ll_lot_detail:
                //拍品细节管理
                startActivity(new Intent(getActivity(), WebViewPaiZhaoActivity.class)
                        .putExtra("url", UrlUtils.online+"/#/lotDetail?token="
                                +  LoginManager.getInstance().getUserEntity().getAccess_token())
                        .putExtra("title", "拍品细节管理")
                        .putExtra("isrule", true));
                break;
            case R.id.ll_my_collection:
                //收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.my_order:
                //我的订单
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    // Runs only when the cached entity says the user is logged in; otherwise the
                    // tap does nothing. state selects the list MyOrderListActivity shows: 0 here,
                    // 1 for ll_daifukuan, 2 for ll_yifukaun.
                    Intent intent = new Intent(getActivity(),MyOrderListActivity.class);
                    intent.putExtra("state",0);
                    startActivity(intent);

                }
                break;
            case R.id.rl_jpjl:
                //拍卖记录
                startActivity(new Intent(getActivity(), AuctionRecordActivity.class));
                break;
            case R.id.ll_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_avatar:
                //头像昵称
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

            case R.id.tv_xe_margin:
                //我的竞投保证金
                startActivity(new Intent(getActivity(), MyMarginActivity.class));
                break;
            case R.id.tv_zc_margin:
                //我的委托管理
                startActivity(new Intent(getActivity(), MyEntrustActivity.class));
                break;
            case R.id.tv_my_margin:
                //我的竞投
                startActivity(new Intent(getActivity(), MypaizhongActivity2.class));
                break;
            case R.id.tv_pp_margin:
                // This entry opens the same collection screen as ll_my_collection.
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.ll_yifukaun:
                //已付款
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    Intent intent = new Intent(getActivity(),MyOrderListActivity.class);
                    intent.putExtra("state",2);
                    startActivity(intent);

                }
                break;
            case R.id.ll_huowuyijiao:
                //货物移交
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    // Runs only for a logged-in user; OrderMailActivity is opened with current set
                    // to 1.
                    Intent intent = new Intent(getActivity(),OrderMailActivity.class);
                    intent.putExtra("current",1);
                    startActivity(intent);

                    // After launching, the index key in the private login preferences is set to
                    // 1008; commit writes synchronously before the handler returns.
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                    edit.putString("index","1008");
                    edit.commit();

                }
                break;
            case R.id.ll_daifukuan:
                //待付款
                if (LoginManager.getInstance().getUserEntity().isLogin()) {
                    Intent intent = new Intent(getActivity(),MyOrderListActivity.class);
                    intent.putExtra("state",1);
                    startActivity(intent);
                }
                break;
            case R.id.img_go_login:
                //个人资料
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_my_jingpai:
                //我的竞拍
                startActivity(new Intent(getActivity(), MyBiddingActivity.class));
                break;
            case R.id.ll_kehuxuzhi:
                //客户须知
                startActivity(new Intent(getActivity(), UserKnowActivity.class));
                break;
            case R.id.feed_back:
                //藏品征集信息
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The collection-information page is a route under UrlUtils.online; unlike the
                // lot-detail entry, no access token is appended.
                intent.putExtra("url", UrlUtils.online+"/#/Soliciting");
                intent.putExtra("title",  "征集信息");
                intent.putExtra("isrule",true);
                startActivity(intent);

                break;
            case R.id.message:
                //消息列表
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.ll_share:
                //推荐

                OnekeyShare oks = new OnekeyShare();
                // title标题
                oks.setTitle("星河拍卖");

                // The title link and the shared URL both point at the cxShare route under
                // UrlUtils.online; the dialog is shown with the MobSDK context, not the fragment's
                // activity.
                oks.setTitleUrl(UrlUtils.online + "/#/cxShare");

                // 分享文本
                oks.setText("星河拍卖有限公司成立于2005年，专门从事文物艺术品拍卖，主营项目包括中国书画、现当代艺术、瓷器工艺品、钱币等，每年定期举办拍卖会。");
                // 图片的网络路径
                oks.setImageUrl("https://i.loli.net/2020/08/03/RdHJqUvVCsSN7bF.png");
                oks.setUrl(UrlUtils.online + "/#/cxShare");

                // 启动分享GUI
                oks.show(MobSDK.getContext());
                break;

        }
    }
}
