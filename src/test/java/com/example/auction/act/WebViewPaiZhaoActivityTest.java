/*
 * A WebView file input must receive the image the user picks in the chooser that
 * WebViewPaiZhaoActivity opens. The test calls the WebChromeClient's file chooser hook directly
 * with a callback that collects its Uri arrays. It then answers the started chooser through
 * receiveResult and checks what the callback got.
 */
package com.example.auction.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

public class WebViewPaiZhaoActivityTest extends AppTest {

    /** A file input of the page gets the image picked in the camera/album chooser. */
    @Test
    public void fileInputGetsThePickedImage() {
        // as on a device, the public Pictures folder lies in the external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        WebViewPaiZhaoActivity activity = Robolectric.buildActivity(WebViewPaiZhaoActivity.class,
                new Intent().putExtra("url", backend.url() + "/#/lotDetail").putExtra("title", "拍品细节管理")).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        final List<Uri[]> got = new ArrayList<>();
        // The callback records every Uri array it is handed. The null parameters stand for the
        // chooser options, which the hook gets as null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, got::add, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The activity answers the file input by starting a system chooser and not a single camera
        // or gallery Intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult sends RESULT_OK with the picked Uri as data back through the activity's
        // result handling, the path a real pick takes.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The first callback must hold exactly one Uri, the picked one.
        assertArrayEquals(new Uri[]{picked}, got.get(0));
    }
}
