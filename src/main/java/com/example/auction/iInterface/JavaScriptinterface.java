/*
 * Bridges a WebView page's script to the native auction screens: methods marked
 * @JavascriptInterface receive JSON strings or return values the host has set. An incoming payload
 * may update LiveActivity's static fields and this object's own state, restyle the bid buttons and
 * the live layout, or start another activity. The platform calls bridge methods on a background
 * thread, so view changes are posted through runOnUiThread on the context. The host must supply
 * the buttons and the layout through setTextView, setText and setrl before the page calls getData,
 * setAuction or getLotDetail.
 */
package com.example.auction.iInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.auction.act.BaseActivity;
import com.example.auction.act.LiveActivity;
import com.example.auction.act.LoginActivity;
import com.example.auction.act.MyMarginActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.act.WebViewForLotDetailPlayActivity;
import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface {
    /**
     * The bid button and the half-price button that getData and getLotDetail rewrite; both are
     * null until setTextView and setText are called.
     */
    private TextView auto_auction, agent_auction;
    /**
     * Must be an Activity for finish and a BaseActivity for each method that posts to the UI
     * thread, since both cast it.
     */
    private Context mContext;
    private RelativeLayout relativeLayout;
    /**
     * The host sets id, specId, specNum and lotNum natively, and the page reads them back through
     * the getters; unset ints read as 0.
     */
    private int id;
    private int specId;
    private String specNum;
    private int lotNum;
    private int price;
    private int nextPrice;
    private int halfprice;
    private String nextHalfPrice;
    /**
     * These are fields, not captured locals, so a queued runnable reads whatever the most recent
     * getData call stored by the time it runs.
     */
    private String nextPriceStr, currentPrice, userPrice, nextHalfPriceStr;
    private boolean showHalfPrice;
    private String myprice = "0";
    /**
     * Order status from the latest getLotDetail call, exposed through getStatus.
     */
    private String status;
    private String auctionId;

    public JavaScriptinterface(Context context) {
        this.mContext = context;
    }

    public void setTextView(TextView auto_auction) {
        this.auto_auction = auto_auction;
    }

    public void setText( TextView agent_auction) {
        this.agent_auction = agent_auction;
    }


    /**
     * Closes the activity that hosts the page.
     */
    @JavascriptInterface
    public void finish() {
        ((Activity) mContext).finish();
    }


    @JavascriptInterface
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    //H5出价
    @JavascriptInterface
    public void getData(String data) throws JSONException {
        // Handles a price update from the page. Numeric and text values are stored first. The UI
        // runnable then relabels the bid button and, only while LiveActivity.isopen is true, sets
        // whether each button is enabled. A missing nextPrice or showHalfPrice throws
        // JSONException, which the catch at the end swallows before anything is posted.
        Log.e("这是h5的值", data);
        try {
            JSONObject object = new JSONObject(data);
            int remainprice = object.optInt("remainAmount");
            // The floating-point division is truncated by the int cast: a remainAmount of 1000
            // gives 869, so a nextPrice of 900 disables the bid button.
            final int remainprice1 = (int) (remainprice / 1.15);
            setPrice(object.getInt("nextPrice"));
            sethalfPrice(object.optInt("nextHalfPrice"));
            nextPriceStr = object.optString("nextPriceStr");
            currentPrice = object.optString("currentPrice");
            userPrice = object.optString("userPrice");
            nextHalfPriceStr = object.optString("nextHalfPriceStr");
            // getBoolean throws on a missing key after the text fields above have already been
            // replaced.
            showHalfPrice = object.getBoolean("showHalfPrice");
            // prices, state and tempUserId are captured as finals when this call runs.
            final int prices = object.optInt("nextHalfPrice");
            final int state = object.optInt("state");
            final int tempUserId = object.optInt("tempUserId");
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label is updated even when isopen is false; only the enabled state
                    // depends on it.
                    auto_auction.setText("出价" + nextPriceStr);
                    if (LiveActivity.isopen) {
                        // The bid button is enabled only for state 2, when remainprice1 is at
                        // least nextPrice and tempUserId differs from the logged-in user's id;
                        // every other path greys it out and disables it.
                        if (state == 2) {
                            try {
                                if (remainprice1 < object.getInt("nextPrice")) {
                                    auto_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                    auto_auction.setEnabled(false);
                                    auto_auction.setClickable(false);
                                } else {
                                    // Reads the logged-in user's id, so this path expects a user
                                    // entity with user info to be present.
                                    if (tempUserId != LoginManager.getInstance().getUserEntity().getUser_info().getId()) {
                                        auto_auction.setBackgroundColor(Color.parseColor("#A57A43"));
                                        auto_auction.setEnabled(true);
                                        auto_auction.setClickable(true);
                                    } else {
                                        auto_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                        auto_auction.setEnabled(false);
                                        auto_auction.setClickable(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            auto_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                            auto_auction.setEnabled(false);
                            auto_auction.setClickable(false);
                        }
                        // The half-price button is shown only when both its text and a nonzero
                        // price are present; optString returns an empty string for a missing key,
                        // which hides the button.
                        if (!nextHalfPriceStr.equals("")) {
                            if (prices != 0) {
                                agent_auction.setVisibility(View.VISIBLE);
                                agent_auction.setText("半口价" + nextHalfPriceStr);
                                if (state == 2) {
                                    if (remainprice1 < object.optInt("nextHalfPrice")) {
                                        agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                        agent_auction.setEnabled(false);
                                        agent_auction.setClickable(false);
                                    } else {
                                        if (tempUserId != LoginManager.getInstance().getUserEntity().getUser_info().getId()) {
                                            // On top of the bid button's conditions, the
                                            // half-price button also needs showHalfPrice to be
                                            // true.
                                            if (showHalfPrice) {
                                                agent_auction.setBackgroundColor(Color.parseColor("#A57A43"));
                                                agent_auction.setEnabled(true);
                                                agent_auction.setClickable(true);
                                            } else {
                                                agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                                agent_auction.setEnabled(false);
                                                agent_auction.setClickable(false);
                                            }
                                        } else {
                                            agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                            agent_auction.setEnabled(false);
                                            agent_auction.setClickable(false);
                                        }
                                    }

                                } else {
                                    agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                    agent_auction.setEnabled(false);
                                    agent_auction.setClickable(false);
                                }

                            } else {
                                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                                agent_auction.setVisibility(View.INVISIBLE);
                                agent_auction.setText("半口价");
                                agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                                agent_auction.setEnabled(false);
                                agent_auction.setClickable(false);
                            }
                        } else {
                            agent_auction.setVisibility(View.INVISIBLE);
                            agent_auction.setText("半口价");
                            agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                            agent_auction.setEnabled(false);
                            agent_auction.setClickable(false);

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //H5点出图片详情
    @JavascriptInterface
    public void getLotsDetail(String data) throws JSONException {
        // Opens LiveActivity for the lot the page chose. A missing lotId or specId throws
        // JSONException back to the bridge before anything starts. The locals shadow the fields of
        // the same names, which stay unchanged.
        Log.e("这是h5的值", data);
        JSONObject object = new JSONObject(data);
        final int id = object.getInt("lotId");
        int specId = object.getInt("specId");
        String specNum = object.optString("specNum");
        String auctionId = object.optString("auctionId");
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("specId", specId);
        intent.putExtra("specNum", specNum);
        intent.putExtra("islot", true);
        intent.putExtra("auctionId", auctionId);
        intent.putExtra("title", object.optString("specName"));
        mContext.startActivity(intent);

    }

    //H5点击细节预览
    @JavascriptInterface
    public void getLotInfo(String data) throws JSONException {
        // Opens the detail preview page on the online host: lotNum 12 and auctionId 3 give the
        // online address followed by /#/preDetail?lotNum=12&auctionId=3. Both keys must be
        // integers.
        Log.e("这是h5的值", data);

        JSONObject object = new JSONObject(data);
        final int lotNum = object.getInt("lotNum");
        int auctionId = object.getInt("auctionId");

        Intent intent = new Intent(mContext, WebViewForLotDetailPlayActivity.class);
        intent.putExtra("url", UrlUtils.online+"/#/preDetail?lotNum=" + lotNum + "&auctionId=" + auctionId);
        intent.putExtra("title", "细节预览");
        intent.putExtra("isrule", true);

        mContext.startActivity(intent);
    }

    //点击存储获得图片和点击哪哪一张
    @JavascriptInterface
    public void getImageUrl(String data) throws JSONException {
        // Collects the image list as strings and opens the viewer at currentIndex on the UI
        // thread. The preferences write below runs on the calling thread right after the post,
        // whether or not the viewer opens.
        Log.e("这是h5的值", data);
        JSONObject object = new JSONObject(data);
        final int currentIndex = object.getInt("currentIndex");
        final List<Object> list = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.get(i) != null) {
                // Concatenating an empty string turns each element, whatever its JSON type, into
                // the string form the image loader receives.
                list.add(jsonArray.get(i) + "");

            }
        }
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBigImgDialog(currentIndex, list);
            }
        });
        // commit writes synchronously on this bridge thread, so the flag is stored before the
        // method returns.
        Context aaContext = mContext;
        //实例化SharedPreferences对象（参数1：存储文件名字；参数2：打开权限）
        SharedPreferences mSharedPreferences = aaContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        //用putString的方法保存数据
        mEditor.putString("auction", "yes");
        //提交当前数据
        mEditor.commit();
    }
    /**
     * Opens an image viewer over the given list that touching outside does not dismiss, loading
     * images through SmartGlideImageLoader. A new ImageView that is not attached to any layout
     * acts as the source view, and the listener points the viewer back at that same view on every
     * page change.
     */
    private void showBigImgDialog(int currentIndex, List<Object> list) {
        ImageView imageView = new ImageView(mContext);
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .asImageViewer(imageView, currentIndex, list,false,true,-1,-1,-1,
                        false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                popupView.updateSrcView(imageView);
                            }
                        }, new SmartGlideImageLoader(), null).show();

    }

    //获取id
    @JavascriptInterface
    public int getSpecId() {
        return specId;
    }

    //获取token等值
    @JavascriptInterface
    public String getToken() {
        // Returns the logged-in user's access token. It returns an empty string when there is no
        // user entity or when reading the token throws, so the page never gets an exception from
        // this call.
        String token = "";
        try {
            if(LoginManager.getInstance().getUserEntity()!= null){

                token = LoginManager.getInstance().getUserEntity().getAccess_token();
            }
        } catch (Exception e) {

        }
        return token;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    @JavascriptInterface
    public String getSpecNum() {
        return specNum;
    }

    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }

    @JavascriptInterface
    public int getLotNum() {
        return lotNum;
    }

    public void setLotNum(int lotNum) {
        this.lotNum = lotNum;
    }

    //去登录
    @JavascriptInterface
    public void goLogin() {
        // Opens the login screen; no result is sent back to the page.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);

    }

    //获取auction或出价等
    @JavascriptInterface
    public void setAuction(String data2) throws JSONException {
        // Stores auctionId and specNum in LiveActivity's static fields, then shows the live layout
        // when liveStatus is 1 and removes it otherwise. All three keys are required. getString
        // also accepts numbers, while getLotDetail reads the same keys as ints.
        Log.e("这是auction", data2);
        JSONObject object1 = new JSONObject(data2);
        LiveActivity.auctionId = object1.getString("auctionId");
        LiveActivity.specNum = object1.getString("specNum");
        final int liveStatus = object1.getInt("liveStatus");
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveStatus == 1) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Set by the host and read back by the page through getAuctionId; this is separate from
     * LiveActivity.auctionId.
     */
    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    //获取auctionId
    @JavascriptInterface
    public String getAuctionId(){
        return auctionId;
    }


    //打开h5页面
    @JavascriptInterface
    public void goWebView(String data) throws JSONException {
        // Opens a page in WebViewActivity. A url containing the fixed marker text is used as
        // given; anything else is treated as a path on the online host and flagged isrule, so
        // /#/rule becomes the online address followed by /#/rule. The final address must pass
        // isAppHost, or the method returns without opening anything.
        JSONObject dataJsonObj = new JSONObject(data.toString());
        String url1 = dataJsonObj.optString("url");
        String title = dataJsonObj.optString("title");
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        String target;
        if (url1.contains("lotmart")) {
            target = url1;
        } else {
            intent.putExtra("isrule", true);
            target = UrlUtils.online + url1;

        }
        if (!isAppHost(target)) {
            return;
        }
        intent.putExtra("url", target);
        mContext.startActivity(intent);

    }

    /**
     * Accepts only http or https addresses whose host is the online host's parent domain or one of
     * its subdomains. The domain is the online host with its first label removed: for a base host
     * a.b.c, both b.c and x.b.c pass, while xb.c fails on the dot boundary. A base host without a
     * dot is used whole, and malformed addresses or missing hosts return false.
     */
    private static boolean isAppHost(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String baseHost = new URI(UrlUtils.online).getHost();
            if (host == null || baseHost == null
                    || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
                return false;
            }
            int dot = baseHost.indexOf('.');
            String domain = (dot >= 0 ? baseHost.substring(dot + 1) : baseHost).toLowerCase(Locale.ROOT);
            // Locale.ROOT keeps the lowercasing independent of the device language.
            host = host.toLowerCase(Locale.ROOT);
            return host.equals(domain) || host.endsWith("." + domain);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Stored from getData; these accessors carry no bridge annotation, so the page cannot read
     * them.
     */
    public void setPrice(int price) {
        this.price = price;

    }

    public int getPrice(){
        return price;
    }
    public void sethalfPrice(int halfprice) {
        this.halfprice = halfprice;

    }

    public int gethalfPrice(){
        return halfprice;
    }


    /**
     * Must be called before setAuction or getLotDetail, whose runnables change this layout's
     * visibility.
     */
    public void setrl(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    @JavascriptInterface
    public void getLotDetail(String data) throws JSONException {
        // Applies lot details from the page: liveStatus, auctionId and specNum must be integers,
        // and auctionId and specNum are written as text into LiveActivity's static fields. The
        // status is stored before posting. The runnable then disables the half-price button for
        // status "3", but only while its text equals the literal below. It also toggles the live
        // layout and sets LiveActivity's title when both the title and that view exist.
        Log.e("这是data", data);
        JSONObject object2 = new JSONObject(data);
        final int liveStatus = object2.getInt("liveStatus");
        LiveActivity.auctionId = object2.getInt("auctionId") + "";
        //拍品编号
        LiveActivity.specNum = object2.getInt("specNum") + "";

        final String status1 = object2.optString("status");
        setStatus(status1);
        final String title = object2.optString("specName");
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status1.equals("3")) {
                    if (agent_auction.getText().toString().equals("网络委托")) {
                        agent_auction.setBackgroundColor(Color.parseColor("#E0E0E0"));
                        agent_auction.setEnabled(false);
                        agent_auction.setClickable(false);
                    }
                }
                if (liveStatus == 1) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);


                }

                if (!TextUtils.isEmpty(title)) {
                    if (LiveActivity.auction_title != null) {
                        LiveActivity.auction_title.setText(title);
                    }
                }
            }
        });


    }

    /**
     * Holds the status last received by getLotDetail.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;

    }
    @JavascriptInterface
    public void intentActivity() {
        // Opens MyMarginActivity without passing any data.
        Intent intent = new Intent(mContext, MyMarginActivity.class);
        mContext.startActivity(intent);
    }


}
