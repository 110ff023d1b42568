/*
 * Shows an auction page in a WebView and adds native controls around it for bidding, favorites,
 * follows and a floating live video. The intent extras "islot" and "islive" pick one of three
 * modes: lot details, live auction, or neither. Each mode loads a different route under
 * UrlUtils.online and shows a different button bar. Network calls go through AuctionDao,
 * FavoriteDao and PayDao, and their callbacks use runOnUiThread before they touch views. A
 * JavaScriptinterface registered as "app" is later read for status and prices, and a bound
 * VideoService shows the floating video.
 */
package com.example.auction.act;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.VideoService;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.auction.R;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LocalKeeperNew;
import com.example.auction.app.LoginManager;
import com.example.auction.dao.AuctionDao;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.dao.PayDao;
import com.example.auction.entity.LoginUserInfo;
import com.example.auction.entity.XeMoneyEntity;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.iInterface.JavaScriptinterface;
import com.example.auction.popup.ContentConfirmPopup;
import com.example.auction.utils.NoDoubleClickListener;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.PhoneDialog;
import com.example.network.bean.LiveConfigBean;
import com.google.gson.Gson;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements OnClickListener {
	/**
	 * Created in init and registered with the WebView; the bid handlers read getStatus, getPrice
	 * and gethalfPrice from it when a bid is submitted.
	 */
	private JavaScriptinterface javaScriptinterface;
	private WebView webview;
	private int id;
	private LinearLayout ll_auction, ll_favorite, ll_focus,ll_close;
	private ImageButton share, fanhui_img;
	private RelativeLayout go_live;
	private Button btn_ok, agent_auction, auto_auction;
	/**
	 * Lot mode, read from the "islot" extra; it also picks "2" rather than "1" as the item type in
	 * every FavoriteDao call.
	 */
	private boolean islot = false;
	private AlertDialog dialog, dialog2;
	private View dialog_viw, dialog_view2;
	private Button bt_cancel, bt_confirm, bt1, bt2, bt3, bt4, confirm, cancel;
	/**
	 * Live mode, read from the "islive" extra; it is checked only when islot is false, so islot
	 * wins if both are set.
	 */
	private boolean islive = false;
	private ImageView img_favorite, img_focus,img_close;
	private TextView txt_focus, txt_favorite,txt_service,txt_close;
	/**
	 * Mirror the server's favorite and follow state: getstatus fills them in, and they flip only
	 * when an add or remove call returns code 0.
	 */
	private boolean isfavorite = false, isfocus = false;
	/**
	 * Static, so each new instance of this activity, including the one go_live starts, replaces
	 * the value that all instances see.
	 */
	public static TextView auction_title;
	/**
	 * Sign number picked in dialog2; getsignNumList preselects the first entry, and the confirm
	 * button sends it as "signNo".
	 */
	private String signnum = "";
	/**
	 * Available amount from the last getmoney response; a value above zero enables bidding and
	 * triggers the sign-number check.
	 */
	private int usermoney=0;
	/**
	 * Static toggle owned by the ll_close listener: true means the two bid buttons are enabled,
	 * false means they are greyed out and disabled.
	 */
	public static boolean isopen=true;
	public static Button start_live;
	public static String auctionId;
	private int specId;
	public static String specNum;
	/**
	 * Static flag read only in getmoney, where it has the same effect as live mode in deciding
	 * whether setSignNo runs; this class never assigns it.
	 */
	public static boolean isshow=false;
	/**
	 * Filled by getLiveAddress once its response arrives and null until then; the floating video
	 * is not started while it is null.
	 */
	private LiveConfigBean liveConfigBean;
	/**
	 * Null until onServiceConnected runs, so each use checks it first.
	 */
	private VideoService mVideoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cehua_layout);
		init();
	}

	/**
	 * Finds views, builds both dialogs, wires listeners, reads the extras, configures the WebView,
	 * starts the money, status and live-config requests, and binds VideoService. The bid listeners
	 * use javaScriptinterface, which is created later in this method, so no tap can reach them
	 * before it exists.
	 */
	private void init() {
		share = (ImageButton) this.findViewById(R.id.share);
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		webview = (WebView) findViewById(R.id.webview);
		fanhui_img = (ImageButton) findViewById(R.id.fanhui_img);
		ll_auction = (LinearLayout) findViewById(R.id.ll_auction);
		agent_auction = (Button) findViewById(R.id.agent_auction);
		auto_auction = (Button) findViewById(R.id.auto_auction);
		go_live = (RelativeLayout) findViewById(R.id.go_live);
		ll_favorite = (LinearLayout) findViewById(R.id.ll_favorite);
		ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
		img_favorite = (ImageView) findViewById(R.id.img_favorite);
		img_focus = (ImageView) findViewById(R.id.img_focus);
		ll_close=findViewById(R.id.ll_close);
		txt_focus = (TextView) findViewById(R.id.txt_focus);
		txt_favorite = (TextView) findViewById(R.id.txt_favorite);
		start_live=findViewById(R.id.start_live);
		txt_service = findViewById(R.id.txt_service);
		auction_title = findViewById(R.id.auction_title);
		img_close=findViewById(R.id.img_close);
		txt_close = findViewById(R.id.txt_close);
		// dialog uses the follow layout and dialog2 the sign-number picker; both are shown only
		// later, from the bid flows.
		dialog = new AlertDialog.Builder(this).create();
		dialog_viw = getLayoutInflater().inflate(R.layout.dialog_follow, null);
		bt_cancel = (Button) dialog_viw.findViewById(R.id.bt_cancel);
		bt_confirm = (Button) dialog_viw.findViewById(R.id.bt_confirm);
		dialog2 = new AlertDialog.Builder(this).create();
		dialog_view2 = getLayoutInflater().inflate(R.layout.setsignnum_layout,
				null);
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
		ll_focus.setOnClickListener(this);
		ll_favorite.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		start_live.setOnClickListener(this);
		txt_service.setOnClickListener(this);
		// Builds a share sheet with a fixed title, text, image and share route each time the
		// button is tapped.
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle("示例文化");
				oks.setTitleUrl(UrlUtils.online + "/#/cxShare");
				oks.setText("示例文化有限公司成立于2005年，专门从事文物艺术品拍卖，主营项目包括中国书画、现当代艺术、瓷器工艺品、钱币等，每年定期举办拍卖会。");
				oks.setImageUrl("https://i.loli.net/2020/08/03/RdHJqUvVCsSN7bF.png");
				oks.setUrl(UrlUtils.online + "/#/cxShare");
				oks.show(MobSDK.getContext());
			}
		});

		// Flips isopen. Turning bidding off greys both bid buttons (#e0e0e0), disables them and
		// swaps the icon and label; turning it on restores the gold colour (#A57A43).
		ll_close.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if(isopen){
					agent_auction.setBackgroundColor(Color.parseColor("#e0e0e0"));
					auto_auction.setBackgroundColor(Color.parseColor("#e0e0e0"));
					img_close.setBackgroundResource(R.drawable.open);
					txt_close.setText("开启出价");
					auto_auction.setEnabled(false);
					auto_auction.setClickable(false);
					agent_auction.setClickable(false);
					agent_auction.setEnabled(false);
					isopen=false;
				}else{
					agent_auction.setBackgroundColor(Color.parseColor("#A57A43"));
					auto_auction.setBackgroundColor(Color.parseColor("#A57A43"));
					img_close.setBackgroundResource(R.drawable.close);
					txt_close.setText("关闭出价");
					auto_auction.setEnabled(true);
					auto_auction.setClickable(true);
					agent_auction.setClickable(true);
					agent_auction.setEnabled(true);
					isopen=true;
				}
			}
		});
		// Missing extras fall back to 0 for id and specId and to false for the flags; specNum,
		// auctionId and title stay null when absent.
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		islot = getIntent().getBooleanExtra("islot", false);
		islive=getIntent().getBooleanExtra("islive", false);
		specId=getIntent().getIntExtra("specId", 0);
		specNum=getIntent().getStringExtra("specNum");
		auctionId=getIntent().getStringExtra("auctionId");
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			auction_title.setText(title);
		}
		// Lot mode shows the bid bar. Live mode also shows the close toggle, hides favorite,
		// follow and go_live, and shows a popup. Any other mode shows only btn_ok.
		if (islot) {
			btn_ok.setVisibility(View.GONE);
			ll_auction.setVisibility(View.VISIBLE);
		} else if(islive){
			btn_ok.setVisibility(View.GONE);
			ll_auction.setVisibility(View.VISIBLE);
			ll_close.setVisibility(View.VISIBLE);
			ll_favorite.setVisibility(View.GONE);
			ll_focus.setVisibility(View.GONE);
			go_live.setVisibility(View.GONE);
			// The popup is not dismissed by the back key. Both of its callbacks write the current
			// LoginManager user to LocalKeeperNew, so the user info is stored whichever button is
			// pressed.
			new XPopup.Builder(LiveActivity.this).isViewMode(true)
					.dismissOnBackPressed(false)
					.dismissOnBackPressed(false)
					.asCustom(
							new ContentConfirmPopup(LiveActivity.this,
									"ZBZYTS", new OnCancelListener() {
										@Override
										public void onCancel() {
											LoginUserInfo loginUserInfo = LoginManager.getInstance().getUserEntity();
											LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),loginUserInfo);
										}
									}, new OnConfirmListener() {
										@Override
										public void onConfirm() {
											LoginUserInfo loginUserInfo = LoginManager.getInstance().getUserEntity();
											LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),loginUserInfo);
										}
									})).show();
		}
		else {
			btn_ok.setVisibility(View.VISIBLE);
			ll_auction.setVisibility(View.GONE);
		}
		// Steps back through the WebView history first and closes the screen only when there is no
		// page to go back to.
		fanhui_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!webview.canGoBack()) {
					finish();
				} else {
					webview.goBack();
				}
			}
		});
		agent_auction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// After starting LoginActivity this tap returns, so the user-state checks below
				// do not run.
				if (!LoginManager.getInstance().getUserEntity().isLogin()) {
					startActivity(new Intent(LiveActivity.this, LoginActivity.class));
					return;
				}
				// User state 0 or 3 opens ChoiceCardActivity, and state 1 shows a toast. Only
				// other states reach the bid logic; when neither islot nor islive is set, they do
				// nothing here.
				if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
					startActivity(new Intent(LiveActivity.this, ChoiceCardActivity.class));
				} else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
					showToast("您还未通过实名认证");
				} else if (islot) {
					// The server's boolean "data" says whether a sign number is already set. If
					// true, the user goes on to SetAgentMoneyActivity with the lot id, specId,
					// auctionId and page status. If false, the picker opens instead.
					AuctionDao.setSignNo(auctionId, new UIHandler() {
						@Override
						public void onSuccess(Result rs) throws Exception {
							runOnUiThread(new Runnable() {
								public void run() {
									try {
										JSONObject jobj = new JSONObject(rs.getData().toString());
										boolean boop = jobj.optBoolean("data");
										if (boop) {
											Intent intent = new Intent(
													LiveActivity.this,
													SetAgentMoneyActivity.class);
											intent.putExtra("lotid", id);
											intent.putExtra("specId", specId);
											intent.putExtra("auctionId", auctionId);
											intent.putExtra("status",
													javaScriptinterface.getStatus());
											startActivity(intent);
										} else {
											// getsignNumList is asynchronous, so dialog2 opens at
											// once and its buttons are filled in when the list
											// arrives.
											getsignNumList();
											dialog2.show();
											// setContentView comes after show() because an
											// AlertDialog installs its own layout when it is first
											// shown, and that layout would replace a view set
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
						public void onError(Result rs) {
						}
					});
				} else if (islive){
					// In live mode this button is relabelled as the half-price bid, so type 1
					// sends the half price.
					submitPrice(1);
				}
			}
		});
		// Unlike the other bid buttons there is no login check here, only the user-state check. It
		// then opens a new LiveActivity in live mode with the same spec, auction and title.
		go_live.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
					startActivity(new Intent(LiveActivity.this, ChoiceCardActivity.class));
				} else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
					showToast("您还未通过实名认证");
				}else {
					Intent intent = new Intent(LiveActivity.this, LiveActivity.class);
					intent.putExtra("specId",specId);
					intent.putExtra("specNum",specNum);
					intent.putExtra("islive", true);
					intent.putExtra("auctionId",auctionId);
					intent.putExtra("title",getIntent().getStringExtra("title"));
					startActivity(intent);
				}
			}
		});
		// In lot mode this opens SubmitMarginActivity. In any other mode it submits the full price
		// as type 2.
		auto_auction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().getUserEntity().isLogin()) {
					startActivity(new Intent(LiveActivity.this, LoginActivity.class));
					return;
				}
				if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
					startActivity(new Intent(LiveActivity.this, ChoiceCardActivity.class));
				} else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
					showToast("您还未通过实名认证");
				} else if (islot) {
					startActivity(new Intent(LiveActivity.this, SubmitMarginActivity.class));
				}else {
					submitPrice(2);
				}
			}
		});
		// Mixed-content compatibility exists only from API 21. JavaScript must be on for the page
		// to call the "app" interface, and DOM storage is enabled for the page's scripts.
		WebSettings setting = webview.getSettings();
		if (Build.VERSION.SDK_INT >= 21) {
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setDomStorageEnabled(true);
		setting.setBlockNetworkImage(false);
		// The interface gets both bid buttons, the go_live bar and the ids before it is registered
		// under the name "app".
		javaScriptinterface = new JavaScriptinterface(this);
		javaScriptinterface.setTextView(auto_auction);
		javaScriptinterface.setText(agent_auction);
		javaScriptinterface.setId(id);
		javaScriptinterface.setSpecId(specId);
		javaScriptinterface.setSpecNum(specNum);
		javaScriptinterface.setAuctionId(auctionId);
		javaScriptinterface.setrl(go_live);
		webview.addJavascriptInterface(javaScriptinterface, "app");
		// Each mode loads its own route. Live mode also relabels the two bid buttons as bid and
		// half-price bid.
		if (islot) {
			webview.loadUrl(UrlUtils.online + "/#/cAuctionDetails");
		}else if(islive){
			webview.loadUrl(UrlUtils.online + "/#/cAuction");
			auto_auction.setText("出价");
			agent_auction.setText("半口价");
		} else {
			webview.loadUrl(UrlUtils.online + "/#/cxSpecial");
		}
		// Installing any WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		webview.setWebViewClient(new MyWebViewClient());
		// These three requests run independently, and their callbacks may arrive in any order.
		getmoney();
		getstatus();
		getLiveAddress();
		// Same login and user-state checks as the bid buttons; a user who passes them is sent to
		// SubmitMarginActivity.
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().getUserEntity().isLogin()) {
					startActivity(new Intent(LiveActivity.this, LoginActivity.class));
					return;
				}
				if (LoginManager.getInstance().getUserEntity().getUserState() == 0 || LoginManager.getInstance().getUserEntity().getUserState() == 3) {
					startActivity(new Intent(LiveActivity.this, ChoiceCardActivity.class));
				} else if (LoginManager.getInstance().getUserEntity().getUserState() == 1) {
					showToast("您还未通过实名认证");
				} else {
					startActivity(new Intent(LiveActivity.this, SubmitMarginActivity.class));
				}
			}
		});
		// BIND_AUTO_CREATE starts the service if needed. mVideoService is set later in the
		// connection callback, and onDestroy unbinds.
		bindService(new Intent(this, VideoService.class),mServiceConnectin, Context.BIND_AUTO_CREATE);
		try {
			// Shortly after start, ask for the overlay permission or show the floating live video
			new CountDownTimer(500, 500) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				@Override
				public void onFinish() {
					// On API 23 and above without overlay permission, this opens the system
					// settings page instead. Otherwise the video is added only if, at 500 ms, the
					// screen is in live mode, the service is connected, the video is not already
					// open and the config has arrived. Nothing here retries, so start_live is the
					// manual path.
					if (isBuildVersionGreaterM() && !Settings.canDrawOverlays(LiveActivity.this)) {
						startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
					} else if (islive && mVideoService != null && !mVideoService.isOpen() && liveConfigBean != null) {
						mVideoService.addData(LiveActivity.this,liveConfigBean);
					}
				}
			}.start();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Casts the binder to VideoService.MyBinder to reach the service. A disconnect leaves
	 * mVideoService as it was.
	 */
	private ServiceConnection mServiceConnectin = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mVideoService = ((VideoService.MyBinder) service).getBinder();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	//获取直播流地址
	private void getLiveAddress() {
		// On success this stores the response data. On failure liveConfigBean stays null, which
		// keeps the floating video from starting.
		AuctionDao.getLiveConfig(this, new OnHttpListener<HttpData<LiveConfigBean>>() {
			@Override
			public void onSucceed(HttpData<LiveConfigBean> rs) {
				liveConfigBean=rs.getData();
			}

			@Override
			public void onFail(Exception e) {

			}
		});
	}

	/**
	 * Settings.canDrawOverlays exists only from API 23, which is why both overlay checks call this
	 * first.
	 */
	private boolean isBuildVersionGreaterM() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Follow and favorite each toggle by sending the opposite of the current mirrored
			// state, add when false and remove when true.
			case R.id.ll_focus:
				if (!isfocus) {
					addfollow();
				} else {
					removefollow();
				}
				break;
			case R.id.ll_favorite:
				if (!isfavorite) {
					addfavorite();
				} else {
					removefavorite();
				}
				break;
			// Each sign-number button stores its text as signnum, resets all four buttons to grey
			// through setBackGround, then highlights itself in gold.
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
			// Sends auctionId and the chosen signnum, then toasts the "msg" field of the response.
			// The dialog is dismissed before the result arrives.
			case R.id.confirm:
				dialog2.dismiss();
				Map<String,String> map=new HashMap<>();
				map.put("auctionId",auctionId);
				map.put("signNo",signnum);
				AuctionDao.saveSignNum(map, new UIHandler() {
					@Override
					public void onSuccess(Result rs) throws Exception {
						showToast(new JSONObject(rs.getData().toString()).optString("msg"));
					}

					@Override
					public void onError(Result rs) {
					}
				});
				break;
			case R.id.cancel:
				dialog2.dismiss();
				break;
			case R.id.bt_cancel:
				dialog.dismiss();
				break;
			case R.id.bt_confirm:
				dialog.dismiss();
				break;
			// Hides itself, then runs the same permission and readiness check as the startup
			// timer. This lets the user start the video after the data has arrived.
			case R.id.start_live:
				start_live.setVisibility(View.GONE);
				if (isBuildVersionGreaterM() && !Settings.canDrawOverlays(LiveActivity.this)) {
					startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
				} else if (islive && mVideoService != null && !mVideoService.isOpen() && liveConfigBean != null) {
					mVideoService.addData(LiveActivity.this,liveConfigBean);
				}
				break;
			case R.id.txt_service:
				PhoneDialog phoneDialog=new PhoneDialog(LiveActivity.this);
				phoneDialog.showdialog();
				break;
			default:
				break;
		}
	}
	/**
	 * Unselected look for all four sign-number buttons: grey background and dark text.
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
	 * Asks the server for the favorite and follow flags of this item, typed "2" for a lot and "1"
	 * otherwise. The "data" field is read as a string and parsed again, so
	 * {"data":{"fav":true,"follow":false}} sets isfavorite true and isfocus false and updates both
	 * icons.
	 */
	private void getstatus() {
		FavoriteDao.getfollowstatus(islot?"2":"1", id + "", new UIHandler() {
			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							String data = jobj.optString("data");
							JSONObject obj = new JSONObject(data);
							boolean fav = obj.optBoolean("fav");
							boolean focus = obj.optBoolean("follow");
							isfavorite = fav;
							isfocus = focus;
							if (isfocus) {
								img_focus.setBackgroundResource(R.drawable.guanzhuicon2);
								txt_focus.setText("已关注");
							} else {
								img_focus.setBackgroundResource(R.drawable.guanzhuicon);
								txt_focus.setText("关注");
							}
							if (isfavorite) {
								img_favorite.setBackgroundResource(R.drawable.shoucang2);
								txt_favorite.setText("已收藏");
							} else {
								img_favorite.setBackgroundResource(R.drawable.shoucangicon);
								txt_favorite.setText("收藏");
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
	 * Shows the loading indicator, and both the success and error paths clear it. On code 0 the
	 * item is marked as favorite; any other code shows the server's "msg".
	 */
	private void addfavorite() {
		showLoading();
		FavoriteDao.addfavorite(islot?"2":"1", id + "", new UIHandler() {

			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code == 0) {
								isfavorite = true;
								txt_favorite.setText("已收藏");
								img_favorite.setBackgroundResource(R.drawable.shoucang2);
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
			public void onError(Result rs) {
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
	 * Mirror of addfavorite: code 0 clears the favorite state and restores the plain icon; any
	 * other code shows the server's "msg".
	 */
	private void removefavorite() {
		showLoading();
		FavoriteDao.removefavorite(islot?"2":"1", id + "", new UIHandler() {

			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code == 0) {
								isfavorite = false;
								txt_favorite.setText("收藏");
								img_favorite.setBackgroundResource(R.drawable.shoucangicon);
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
			public void onError(Result rs) {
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
	 * Same pattern as addfavorite, with an extra leading argument "0". On success it also shows a
	 * toast confirming the follow.
	 */
	private void addfollow() {
		showLoading();
		FavoriteDao.addfollow("0", islot?"2":"1", id + "", new UIHandler() {

			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code == 0) {
								isfocus = true;
								showToast("关注成功，我们将在开拍前提醒您");
								txt_focus.setText("已关注");
								img_focus.setBackgroundResource(R.drawable.guanzhuicon2);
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
			public void onError(Result rs) {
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
	 * Code 0 clears isfocus and restores the plain follow icon and label; any other code shows the
	 * server's "msg".
	 */
	private void removefollow() {
		showLoading();
		FavoriteDao.removefollow(islot?"2":"1", id + "", new UIHandler() {
			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code == 0) {
								isfocus = false;
								txt_focus.setText("关注");
								img_focus.setBackgroundResource(R.drawable.guanzhuicon);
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
			public void onError(Result rs) {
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
	 * Refreshes the available amount each time the screen returns, for example from
	 * SubmitMarginActivity. On first start this is a second request after the one in init.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getmoney();
	}
	/**
	 * Parses the response into XeMoneyEntity with Gson and reads the available amount. In lot mode
	 * a positive amount enables agent_auction. In live mode it decides whether the bid bar or
	 * btn_ok is shown; for example, 0 shows btn_ok and hides ll_auction and ll_close. Live mode or
	 * isshow then calls setSignNo.
	 */
	private void getmoney() {
		PayDao.getxeMOney(new UIHandler() {
			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (rs.getData() != null) {
							Gson gson = new Gson();
							XeMoneyEntity vo = gson.fromJson(rs.getData().toString(), XeMoneyEntity.class);
							if (vo.getData() != null) {
								usermoney = vo.getData().getAvailable();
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
								}else if(islive){
									if (usermoney>0){
										btn_ok.setVisibility(View.GONE);
										ll_auction.setVisibility(View.VISIBLE);
										ll_close.setVisibility(View.VISIBLE);
									}else {
										btn_ok.setVisibility(View.VISIBLE);
										ll_auction.setVisibility(View.GONE);
										ll_close.setVisibility(View.GONE);
									}
								}
								if (islive || isshow) {
									setSignNo(usermoney);
								}
							}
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
	 * The JSON is parsed on the callback thread, and only the button updates run on the UI thread.
	 * One to four entries fill that many buttons in order; any other length fills none. For
	 * ["12","15"], bt1 shows 12 and bt2 shows 15.
	 */
	private void getsignNumList(){
		AuctionDao.getSignNumList(auctionId, new UIHandler() {
			@Override
			public void onSuccess(Result rs) throws Exception {
				JSONObject jobj = new JSONObject(rs.getData().toString());
				final JSONArray data = jobj.getJSONArray("data");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (data.length()==1){
								bt1.setText(data.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
							}
							if (data.length()==2){
								bt1.setText(data.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(data.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
							}
							if (data.length()==3){
								bt1.setText(data.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(data.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
								bt3.setText(data.get(2).toString());
								bt3.setVisibility(View.VISIBLE);
							}
							if (data.length()==4){
								bt1.setText(data.get(0).toString());
								bt1.setVisibility(View.VISIBLE);
								bt2.setText(data.get(1).toString());
								bt2.setVisibility(View.VISIBLE);
								bt3.setText(data.get(2).toString());
								bt3.setVisibility(View.VISIBLE);
								bt4.setText(data.get(3).toString());
								bt4.setVisibility(View.VISIBLE);
							}
							// Preselects the first button whenever the list is non-empty, so
							// confirming without a tap still sends a sign number.
							if (data.length()>0){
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
			public void onError(Result rs) {

			}
		});
	}
	/**
	 * Type 1 sends the half price with pushPriceIsHalf true; any other type sends the full price
	 * with it false. Prices are sent as strings. auctionId is added only when present, while
	 * specNum is always put, even when null. The toast shows the server's "msg".
	 */
	private void submitPrice(int type) {
		Map<String,Object> map=new HashMap<>();
		if (type==1){
			map.put("pushPriceIsHalf",true);
			map.put("price",javaScriptinterface.gethalfPrice()+"");
		}else {
			map.put("pushPriceIsHalf",false);
			map.put("price",javaScriptinterface.getPrice()+"");
		}
		if (auctionId!=null) {
			map.put("auctionId", auctionId);
		}
		map.put("specNum",specNum);
		AuctionDao.submitprice(map, new UIHandler() {
			@Override
			public void onSuccess(Result rs) throws Exception {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jobj = new JSONObject(rs.getData().toString());
							jobj.getInt("code");
							String msg = jobj.getString("msg");
							showToast(msg);
						}catch (JSONException e){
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
	 * Does nothing when money is 0 or below. Otherwise, if the server reports no sign number set,
	 * it loads the list and opens the picker as a non-cancelable dialog.
	 */
	public void setSignNo(int money) {
		if (money > 0) {
			AuctionDao.setSignNo(auctionId, new UIHandler() {
				@Override
				public void onSuccess(Result rs) throws Exception {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								JSONObject jobj = new JSONObject(rs.getData().toString());
								boolean boop = jobj.optBoolean("data");
								if (!boop) {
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
				public void onError(Result rs) {

				}
			});
		}
	}
	/**
	 * Removes the floating video whenever the screen pauses. onResume does not add it back;
	 * start_live or a new start does.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoService != null && mVideoService.isOpen()) {
			mVideoService.removeView();
		}
	}
	/**
	 * Lets the back key move through the WebView history before the activity handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// unbindService throws if the connection is not bound, so the call is wrapped in a
			// try.
			if (mServiceConnectin != null) unbindService(mServiceConnectin);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Each override only calls the superclass. Its effect is that setting a client keeps page
	 * navigation inside the WebView.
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
}
