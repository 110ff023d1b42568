/*
 * Shows the account-deletion agreement and lets the user confirm deletion. The agreement page
 * itself is loaded into a WebView from the site's /#/logout route. getCanCelContent separately
 * fetches the agreement text from the server and keeps it in content. Tapping the confirm control
 * sends that stored text with the deletion request, and a success code clears the stored login
 * through SettingActivity.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.AuctionDao;
import com.example.auction.entity.BaseEntity;
import com.example.auction.entity.CancelEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view.layout.TitleLyout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Description  :注销协议
 * ***********************************************************
 */
public class CancelActivity extends BaseActivity {
    private TitleLyout title_layout;
    private TextView fanhui;
    private TextView zhuxiao;
    private WebView webView;
    /**
     * Agreement text from the server; stays null until getCanCelContent succeeds with code 0 and
     * non-null data, and is sent as-is by doCancel.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_layout);
        init();
        getCanCelContent();
    }

    private void init() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        title_layout = (TitleLyout) findViewById(R.id.title_layout);
        zhuxiao = (TextView) findViewById(R.id.zhuxiao);
        webView = (WebView) findViewById(R.id.webview);

        title_layout.setData(this, "用户注销协议");
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelActivity.this.finish();
            }
        });
        zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });
        String url = UrlUtils.online + "/#/logout";
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true); //设置可以访问文件
        // File URLs may not reach other files or other origins, even though general file access is
        // on.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);//开启浏览器缓存
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true);  //设置缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件
        settings.setUseWideViewPort(true);  //使用宽视口
        settings.setLoadWithOverviewMode(true);   //自适应屏幕
        // Pages are loaded from the network instead of from the cache enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Returning false lets the WebView load every link itself instead of handing it to
                // an external browser.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCanCelContent() {
        AuctionDao.getCanCelContent(new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                CancelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // cancelLoading is called on both outcomes, so the wait state ends either
                        // way.
                        CancelActivity.this.cancelLoading();
                        Gson gson = new Gson();
                        CancelEntity bean = gson.fromJson(rs.getData().toString(), CancelEntity.class);
                        // A nonzero code or missing data leaves content unchanged.
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                content = bean.getData().getContent();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Result rs) {
                CancelActivity.this.cancelLoading();
            }
        });
    }

    private void doCancel() {
        Map<String, String> params = new HashMap<>();
        // If the agreement fetch has not finished or did not succeed, content is still null when
        // it is put here.
        params.put("content", content);
        AuctionDao.doCancel(params, new UIHandler() {
            @Override
            public void onSuccess(final Result rs) throws Exception {
                // Parsing and toasts are posted to the UI thread because the handler may be called
                // from another thread.
                CancelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson=new Gson();
                        BaseEntity bean=gson.fromJson(rs.getData().toString(),BaseEntity.class);
                        // On success the stored login is cleared and the app returns to the main
                        // screen, as after logging out.
                        if(bean.getCode()==0){
                            ToastUtils.getToast(CancelActivity.this,"注销成功");
                            SettingActivity.clearLogin(CancelActivity.this);
                        }else{
                            // On a nonzero code the server's own message is shown and the login is
                            // kept.
                            ToastUtils.getToast(CancelActivity.this,bean.getMsg());
                        }
                    }
                });


            }

            @Override
            public void onError(Result rs) {
                // A request-level failure only shows a generic failure toast.
                CancelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getToast(CancelActivity.this, "注销失败");
                    }
                });
            }
        });

    }
}
