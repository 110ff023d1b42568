/*
 * Bridges a WebView page and native auction screens: the page calls the @JavascriptInterface
 * methods to read lot identifiers and the login token, to open login, live, margin or web screens,
 * and to push price and status JSON that updates two bid buttons and a live-status layout. Native
 * code must first inject the two button TextViews and the RelativeLayout through setTextView,
 * setText and setrl, and set the ids, because the UI callbacks dereference them. Bridge calls
 * arrive off the main thread, so the view changes in getData, setAuction and getLotDetail are
 * posted through runOnUiThread on the context, which must be a BaseActivity. getData also stores
 * the latest next and half prices for native readers of getPrice and gethalfPrice.
 */
package com.example.auction.iInterface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.auction.act.BaseActivity;
import com.example.auction.act.LiveActivity;
import com.example.auction.act.LoginActivity;
import com.example.auction.act.MyMarginActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface2 {
    /**
     * Must be a BaseActivity for the callbacks that post UI work, and a WebViewActivity for
     * finish().
     */
    private Context mContext;
    private int specId;
    private String specNum;
    private String auctionId;
    private int lotNum;
    private String myprice = "0";

    private TextView auto_auction;// 出价
    private TextView agent_auction;// 半口价
    /**
     * Set only through setPrice; getData fills it from the page's nextPrice.
     */
    private int price;// 下一口价
    private int nextPrice;
    private String nextPriceStr;// 下一口价流动价
    private String currentPrice;// 当前价格
    private String userPrice;// 我的价格
    private boolean showHalfPrice;// 是否启用半口价
    /**
     * Filled by getData from nextHalfPrice, and 0 when the page omits that key.
     */
    private int halfprice;// 半口价
    private String nextHalfPrice;// 半口价
    private String nextHalfPriceStr; // 半口价流动价格
    private RelativeLayout relativeLayout;
    private int id;
    /**
     * Last status string received by getLotDetail, read back by native code through getStatus.
     */
    private String status;

    public JavaScriptinterface2(Context c) {
        mContext = c;
    }

    public void setTextView(TextView textView) {
        this.auto_auction = textView;
    }

    public void setText(TextView textView) {
        this.agent_auction = textView;
    }

    // 关闭webview
    @JavascriptInterface
    public void finish() {
        ((WebViewActivity) mContext).finish();
    }

    @JavascriptInterface
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Receives the page's price snapshot as JSON, stores the prices, then redraws both bid buttons
     * on the UI thread. Any parsing failure, such as a missing nextPrice or showHalfPrice, is
     * caught at the end, so no Runnable is posted and the buttons keep their previous state.
     */
    @JavascriptInterface
    public void getData(final String data) throws JSONException {
        Log.e("这是h5的值", data);
        int allLost = 0;
        int reaminLost;
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            setPrice(jsonObject.getInt("nextPrice"));
            sethalfPrice(jsonObject.optInt("nextHalfPrice"));
            nextPriceStr = jsonObject.optString("nextPriceStr");
            currentPrice = jsonObject.optString("currentPrice");
            userPrice = jsonObject.optString("userPrice");
            nextHalfPriceStr = jsonObject.optString("nextHalfPriceStr");
            showHalfPrice = jsonObject.getBoolean("showHalfPrice");
            int tempUserId = jsonObject.optInt("tempUserId");
            allLost = jsonObject.optInt("remainAmount");
            // The spendable amount is remainAmount divided by 1.15 and truncated: 1150 gives 1000,
            // and 1000 gives 869 (869.56 truncated).
            double todouble = (double) allLost;
            todouble = todouble / 1.15;
            reaminLost = (int) todouble;
            final int state = jsonObject.optInt("state");
            // This local shadows the price field and holds the half price, 0 when absent; the
            // half-price check below tests this value, not the next full price.
            int price = jsonObject.optInt("nextHalfPrice");

            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The label is refreshed even when the live view is closed; only the enabling
                    // below depends on LiveActivity.isopen.
                    auto_auction.setText("出价" + nextPriceStr);
                    // With the live view closed the method stops here, so neither button's enabled
                    // state nor the half-price button is touched.
                    if (!LiveActivity.isopen) {
                        return;
                    }
                    // Only state 2 can enable the bid button; any other state, including 0 for a
                    // missing field, greys it out.
                    if (state != 2) {
                        auto_auction.setBackgroundColor(Color
                                .parseColor("#E0E0E0"));
                        auto_auction.setEnabled(false);
                        auto_auction.setClickable(false);
                    } else {
                        try {
                            // Example: remainAmount 1150 gives 1000, so a nextPrice of 1200
                            // disables the button, while 900 moves on to the user check.
                            if (reaminLost < jsonObject.getInt("nextPrice")) {// 额度不够
                                auto_auction.setBackgroundColor(Color
                                        .parseColor("#E0E0E0"));
                                auto_auction.setEnabled(false);
                                auto_auction.setClickable(false);
                            } else {
                                // Assumes LoginManager holds a user entity with user_info, since
                                // this runs on the UI thread outside the try around the parsing.
                                if (tempUserId != LoginManager.getInstance().getUserEntity().getUser_info().getId()) {//当前userId不是当前竞拍组userId
                                    auto_auction.setBackgroundColor(Color
                                            .parseColor("#be0d23"));
                                    auto_auction.setEnabled(true);
                                    auto_auction.setClickable(true);
                                } else {
                                    auto_auction.setBackgroundColor(Color
                                            .parseColor("#E0E0E0"));
                                    auto_auction.setEnabled(false);
                                    auto_auction.setClickable(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // optString yields an empty string for a missing key, so the half-price button
                    // appears only when the page sent both a label and a non-zero half price.
                    if (!"".equals(nextHalfPriceStr)&& price !=0) {
                        agent_auction.setVisibility(View.VISIBLE);
                        agent_auction.setText("半口价" + nextHalfPriceStr);

                        if (state == 2) {
                            // Same spendable-amount test as the bid button, but against
                            // nextHalfPrice.
                            if (reaminLost < jsonObject.optInt("nextHalfPrice")) {// 额度不够
                                agent_auction.setBackgroundColor(Color
                                        .parseColor("#E0E0E0"));
                                agent_auction.setEnabled(false);
                                agent_auction.setClickable(false);
                            } else {
                                if (tempUserId != LoginManager.getInstance().getUserEntity().getUser_info().getId()) {//当前userId不是当前竞拍组userId
                                    // Even when another user holds the lead, the half-price button
                                    // is enabled only when the page set showHalfPrice.
                                    if (showHalfPrice) {
                                        agent_auction
                                                .setBackgroundColor(Color
                                                        .parseColor("#be0d23"));
                                        agent_auction.setEnabled(true);
                                        agent_auction.setClickable(true);
                                    } else {
                                        agent_auction
                                                .setBackgroundColor(Color
                                                        .parseColor("#E0E0E0"));
                                        agent_auction.setEnabled(false);
                                        agent_auction.setClickable(false);
                                    }
                                } else {
                                    agent_auction
                                            .setBackgroundColor(Color
                                        .parseColor("#E0E0E0"));
                                    agent_auction.setEnabled(false);
                                    agent_auction.setClickable(false);
                                }
                            }
                        } else {
                            agent_auction
                                    .setBackgroundColor(Color
                                            .parseColor("#E0E0E0"));
                            agent_auction.setEnabled(false);
                            agent_auction.setClickable(false);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout; the
                        // label is reset to the bare prefix.
                        agent_auction.setVisibility(View.INVISIBLE);
                        agent_auction.setText("半口价");
                        agent_auction
                                .setBackgroundColor(Color.parseColor("#E0E0E0"));
                        agent_auction.setEnabled(false);
                        agent_auction.setClickable(false);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens LiveActivity for the lot the page describes; lotId and specId are required, so a
     * missing one throws JSONException back to the bridge before any screen opens, while the
     * string extras fall back to empty strings.
     */
    @JavascriptInterface
    public void getLotsDetailforAndroid(String data) throws JSONException {
        Log.e("这是h5的值", data);
        JSONObject jsonObject = new JSONObject(data);
        int lotId = jsonObject.getInt("lotId");
        int specId = jsonObject.getInt("specId");
        String specNum = jsonObject.optString("specNum");
        String auctionId = jsonObject.optString("auctionId");

        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("id", lotId);
        intent.putExtra("specId", specId);
        intent.putExtra("specNum", specNum);
        intent.putExtra("islot", true);
        intent.putExtra("auctionId", auctionId);
        intent.putExtra("title", jsonObject.optString("specName"));

        mContext.startActivity(intent);

    }

    // 返回标的id
    @JavascriptInterface
    public int getSpecId() {
        return this.specId;
    }

    // 得到token
    @JavascriptInterface
    public String getToken() {
        // Returned unchanged when nobody is logged in or when reading the login state throws.
        String str = "";
        try {
            if (LoginManager.getInstance().getUserEntity().isLogin()) {
                str = LoginManager.getInstance().getUserEntity()
                        .getAccess_token();
            }

        } catch (Exception e) {

        }
        return str;

    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    // 返回标的编号
    @JavascriptInterface
    public String getSpecNum() {
        return this.specNum;
    }

    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }

    @JavascriptInterface
    public int getLotNum() {
        return this.lotNum;
    }

    public void setLotNum(int lotNum) {
        this.lotNum = lotNum;
    }

    // 没有登录
    @JavascriptInterface
    public void goLogin() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Publishes the auction id and spec number into LiveActivity's static fields and shows
     * relativeLayout only while liveStatus is 1; all three keys are required, and setrl must have
     * been called first.
     */
    @JavascriptInterface
    public void setAuction(String data) throws JSONException {
        Log.e("这是auction", data);
        JSONObject jsonObject = new JSONObject(data);
        LiveActivity.auctionId = jsonObject.getString("auctionId");
        LiveActivity.specNum = jsonObject.getString("specNum");
        final int liveStatus = jsonObject.getInt("liveStatus");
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

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    @JavascriptInterface
    public String getAuctionId() {
        return this.auctionId;
    }

    // 跳转url
    @JavascriptInterface
    public void goWebView(String data) throws JSONException {

        // url and title fall back to empty strings when absent.
        JSONObject jsonObject = new JSONObject(data.toString());
        String url = jsonObject.optString("url");
        String title = jsonObject.optString("title");
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        // Any url without "book" is treated as relative to UrlUtils.online and flagged isrule, so
        // "/rule.html" becomes UrlUtils.online + "/rule.html"; urls containing "book" pass through
        // unchanged.
        if (!url.contains("book")) {
            intent.putExtra("isrule", true);
            intent.putExtra("url", UrlUtils.online + url);
        } else {
            intent.putExtra("url", url);
        }
        mContext.startActivity(intent);

    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return this.price;
    }

    public void sethalfPrice(int price) {
        this.halfprice = price;
    }

    public int gethalfPrice() {
        return this.halfprice;
    }

    /**
     * Supplies the layout toggled by setAuction and getLotDetail, so it must be set before either
     * is called.
     */
    public void setrl(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    /**
     * Like setAuction, but reads auctionId and specNum as integers and stores their decimal text,
     * so a non-numeric value throws JSONException before the UI is touched.
     */
    @JavascriptInterface
    public void getLotDetail(String data) throws JSONException {
        Log.e("这是data", data);
        JSONObject jsonObject = new JSONObject(data);
        final int liveStatus = jsonObject.getInt("liveStatus");
        LiveActivity.auctionId = jsonObject.getInt("auctionId") + "";
        LiveActivity.specNum = jsonObject.getInt("specNum") + "";

        final String status = jsonObject.optString("status");
        // Stored for native callers of getStatus; the Runnable uses its own captured copy.
        setStatus(status);
        final String title = jsonObject.optString("specName");
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When status is "3", the half-price button is disabled only if its label
                // currently reads exactly "委托出价"; any other label is left alone.
                if (status.equals("3")) {
                    if (agent_auction.getText().toString().equals("委托出价")) {
                        agent_auction
                                .setBackgroundColor(Color.parseColor("#E0E0E0"));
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
                    // The static title view may be null, so the title is applied only when both it
                    // and a non-empty name are present.
                    if (LiveActivity.auction_title != null) {
                        LiveActivity.auction_title.setText(title);
                    }
                }
            }
        });

    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Opens MyMarginActivity from the page with no extras.
     */
    @JavascriptInterface
    public void intentActivity() {
        Intent intent = new Intent(mContext, MyMarginActivity.class);
        mContext.startActivity(intent);
    }
}
