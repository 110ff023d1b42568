/*
 * Hosts a WebView that shows either a remote page or an inline HTML string, as chosen by the
 * arguments set in getInstance. getContentView inflates the layout and calls init. init reads
 * those arguments, turns on JavaScript and DOM storage, adds the "app" script bridge and the
 * mixed-content setting, then passes the stored values to loadContent. loadContent can be called
 * again later to swap what is shown, but only after the view exists, because it uses webView.
 */
package com.example.auction.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.example.auction.R;
import com.example.auction.iInterface.JavaScriptinterface;
import com.example.auction.view.NestedScrollWebView;

public class WebFragment extends BaseFragment {

    private View rootView;
    private NestedScrollWebView webView;
    private String content;
    private boolean isUrl;

    /**
     * Stores empty content, so the first load is skipped and nothing is shown until loadContent is
     * called with real content.
     */
    public static WebFragment getInstance() {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", "");
        bundle.putBoolean("isUrl", false);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    public static WebFragment getInstance(String content, boolean isUrl) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("isUrl", isUrl);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_web, null);
        init();
        return rootView;
    }

    private void init() {
        webView = rootView.findViewById(R.id.webview);
        content = getArguments().getString("content", "");
        isUrl = getArguments().getBoolean("isUrl", false);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 返回true即可屏蔽
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//在 web 视图中启用对 DOM 存储 API 的支持
        // Exposes a JavaScriptinterface object to page scripts under the name app; scripts can
        // only reach it because JavaScript is enabled just above.
        webView.addJavascriptInterface(new JavaScriptinterface(getActivity()), "app");
        webView.getSettings().setBlockNetworkImage(false);
        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode exists only from Lollipop on, hence the version check; older
            // versions keep the WebView default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        loadContent(content, isUrl);
    }

    public void loadContent(String content, boolean isUrl) {
        // Null or empty content is ignored, leaving whatever the WebView already shows.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (isUrl) {
            webView.loadUrl(content);
        } else {
            // The string is rendered as UTF-8 HTML; with a null base URL, relative links inside it
            // have no page to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
