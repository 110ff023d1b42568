package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PayNoticeTest extends AppTest {

    @Test
    public void paymentNoticeIsShownAndSaved() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 1)).setup().get();
        idle();
        list.findViewById(R.id.tv_pay_notice).performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PayNoticeWebViewActivity.class.getName(), next.getComponent().getClassName());

        PayNoticeWebViewActivity a = Robolectric.buildActivity(PayNoticeWebViewActivity.class, next).setup().get();
        idle();
        PDFView pdf = a.findViewById(R.id.pdfView);
        String text = new String(Files.readAllBytes(pdf.getFile().toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF") && text.contains("Order O202410001  Lot 1  RMB 34500") && text.contains("Total RMB 34500"));

        // the notice's image is written beside the gallery (its MediaStore entry with a _data path is refused since API 29)
        a.findViewById(R.id.save).performClick();
        idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "samplehouse").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
