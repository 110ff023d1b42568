/*
 * Shows a lot's full bid record as a web page on the server at UrlUtils.online, with the lot id
 * passed as a query parameter. JavaScript is enabled, and links stay inside the view.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.auction.R;
import com.example.auction.httpconfig.UrlUtils;

/**
 * 拍品的完整出价记录（网页）
 */
public class WebCJJLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_cjjl);
        setTitle(this, "出价记录");
        // lotid arrives as a String (AuctionDetailActivity2 puts lotid + "")
        String lotid = getIntent().getStringExtra("lotid");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The lotid string is appended to the query as it is, so the caller must supply it.
        webView.loadUrl(UrlUtils.online + "/h5/lotAuctRecord?lotId=" + lotid);
    }
}
