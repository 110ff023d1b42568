package com.example.auction.act;

/**
 * 细节预览: the lot's detail page (extra "url") under extra "title", shown as WebViewActivity shows
 * its page.
 */
public class WebViewForLotDetailPlayActivity extends WebViewActivity {
}
