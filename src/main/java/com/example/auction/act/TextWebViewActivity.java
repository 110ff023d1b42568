/*
 * Shows news content in a WebView with JavaScript on. The plain WebViewClient keeps link
 * navigation inside the view rather than handing it to a browser.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.auction.R;

/**
 * Shows extra "info_Text": the page at that URL when "isurl" is true, else that HTML text.
 */
public class TextWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_webview_layout);
        setTitle(this, getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String info = getIntent().getStringExtra("info_Text");
        if (getIntent().getBooleanExtra("isurl", false)) {
            webView.loadUrl(info);
        } else {
            // A null base URL means the HTML is loaded without any page address behind it. The
            // text is decoded as UTF-8.
            webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
        }
    }
}
