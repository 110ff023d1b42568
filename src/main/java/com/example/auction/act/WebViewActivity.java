/*
 * Generic web screen: it loads the "url" extra with JavaScript and DOM storage on. A
 * JavaScriptinterface is exposed to the page under the name "app", and navigation stays inside the
 * WebView. Subclasses adjust webView after calling super.onCreate.
 */
package com.example.auction.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.auction.R;
import com.example.auction.iInterface.JavaScriptinterface;

/**
 * Shows the page at extra "url" under the title of extra "title".
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Protected so that subclasses such as WebViewPaiZhaoActivity can add to the view once
     * super.onCreate has built it.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_webview_layout);
        setTitle(this, getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JavaScriptinterface(this), "app");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

}
