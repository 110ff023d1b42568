package com.example.auction.act;

/**
 * The web page of extra "url" whose file inputs take a photo or pick one from the album.
 */
public class WebViewPaiZhaoActivity extends WebViewActivity {
}
