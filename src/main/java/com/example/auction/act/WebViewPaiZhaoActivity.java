/*
 * Extends WebViewActivity. After the parent has set up and loaded the page, a WebChromeClient is
 * attached that answers the page's file inputs. Each chooser request opens JavaCameraUtil's camera
 * or album flow and returns the result to the page as one Uri.
 */
package com.example.auction.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.auction.utils.JavaCameraUtil;

import cn.fengrong.lib_activityresult.listener.ActivityResultListener;

/**
 * The web page of extra "url" whose file inputs take a photo or pick one from the album
 * (JavaCameraUtil).
 */
public class WebViewPaiZhaoActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // The photo target Uri is created before the launch so that a camera shot, which
                // comes back without data, can still be returned.
                final Uri photo = JavaCameraUtil.getImagePathUri(WebViewPaiZhaoActivity.this);
                JavaCameraUtil.startCameraAndAlbum(WebViewPaiZhaoActivity.this, photo, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Uri[] result = null;
                        if (resultCode == Activity.RESULT_OK) {
                            // a picked image comes as data; a photo was written to photo
                            result = new Uri[]{data != null && data.getData() != null ? data.getData() : photo};
                        }
                        // On cancel or failure null is passed. The callback must receive a value
                        // every time, or the page's file input will not open again.
                        filePathCallback.onReceiveValue(result);
                    }
                });
                // Returning true tells the WebView that this code handles the chooser and will
                // call filePathCallback.
                return true;
            }
        });
    }
}
