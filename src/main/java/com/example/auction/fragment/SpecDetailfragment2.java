package com.example.auction.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.example.auction.R;

/**
 * The spec's introduction (HTML). setData may come before the view exists; the text is kept and
 * shown once it does.
 */
public class SpecDetailfragment2 extends BaseFragment {
    private WebView webView;
    private String html = "";

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.specdetail_fragment_layout2, null);
        webView = rootView.findViewById(R.id.webview);
        show();
        return rootView;
    }

    public void setData(String html) {
        this.html = html;
        show();
    }

    private void show() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
