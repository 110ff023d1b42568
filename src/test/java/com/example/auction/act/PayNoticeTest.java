/*
 * Checks the payment-notice flow from the order list to a saved image. Tapping the pay-notice
 * entry on MyOrderListActivity must start PayNoticeWebViewActivity. That screen produces no PDF
 * until the storage permission result arrives. It then writes a PDF holding the order line and
 * total. Its save button ends with the gallery message.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class PayNoticeTest extends AppTest {

    @Test
    public void paymentNoticeIsShownAndSaved() throws Exception {
        login();
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 1)).setup().get();
        idle();
        list.findViewById(R.id.tv_pay_notice).performClick();
        idle();
        // The captured intent is passed to the notice screen below, so that screen gets exactly
        // the extras the list put on it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PayNoticeWebViewActivity.class.getName(), next.getComponent().getClassName());

        PayNoticeWebViewActivity a = Robolectric.buildActivity(PayNoticeWebViewActivity.class, next).setup().get();
        idle();
        PDFView pdf = a.findViewById(R.id.pdfView);
        // No file exists yet, because the PDF is only written after the permission result is
        // delivered.
        assertNull(pdf.getFile());
        // Android asks the user only for storage permissions the manifest declares
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        List<String> declared = Arrays.asList(context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        List<String> storage = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both parts must hold: the screen asks for the two storage permissions, and the manifest
        // declares them, since an undeclared permission is never offered to the user.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(storage) && declared.containsAll(storage));
        // The grant is also recorded on the shadow application, so a later permission check agrees
        // with the result array passed in below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        // ISO-8859-1 maps every byte to one char, so the binary parts of the PDF decode without
        // error and its ASCII text stays searchable.
        String text = new String(Files.readAllBytes(pdf.getFile().toPath()), StandardCharsets.ISO_8859_1);
        // These contains checks pass only if the generator writes the order line and total as
        // literal, uncompressed text in the file.
        assertTrue(text.startsWith("%PDF") && text.contains("Order O202410001  Lot 1  RMB 34500") && text.contains("Total RMB 34500"));

        a.findViewById(R.id.save).performClick();
        idle();
        // The save result is checked through the shared gallery assertion, keyed on the toast text
        // the screen shows.
        assertSavedToGallery("图片已保存在手机相册");
    }
}
