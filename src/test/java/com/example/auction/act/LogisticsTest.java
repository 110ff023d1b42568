/*
 * Tests the logistics screen for an order. Delivered tracking is listed newest first with no
 * cancel option. Cancelling a mailing that has already shipped is refused. Cancelling a pending
 * mailing returns RESULT_OK, resets the order's sendMode and deletes its shipment.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LogisticsTest extends AppTest {

    /**
     * isShip goes to the screen as given. These tests pair order 5 with both 0 and 1, and order 4
     * with 1.
     */
    private LogisticsActivity open(String orderId, int isShip) {
        LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("isShip", isShip)).setup().get();
        idle();
        return a;
    }

    /**
     * Cancelling takes two taps: the cancel text, then the confirm button of the dialog it opens.
     */
    private void cancel(LogisticsActivity a) {
        a.findViewById(R.id.cancle_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        idle();
    }

    @Test
    public void logisticsNewestFirstAndCancellingAPendingMailing() {
        login();
        LogisticsActivity delivered = open("5", 0);
        ListView list = delivered.findViewById(R.id.home_list_view);
        // populateItems makes the ListView build its rows, so getChildAt(0) returns the first row.
        shadowOf(list).populateItems();
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(texts(list.getChildAt(0)).contains("已签收，签收人：本人"));
        assertEquals(View.GONE, delivered.findViewById(R.id.cancle_text).getVisibility());

        LogisticsActivity shipped = open("5", 1);
        cancel(shipped);
        assertEquals("已发货，不能撤销邮寄申请", ShadowToast.getTextOfLatestToast());
        assertFalse(shipped.isFinishing());

        // Order 4 is the one whose mailing is still pending, so its cancel goes through.
        LogisticsActivity pending = open("4", 1);
        cancel(pending);
        assertEquals(Activity.RESULT_OK, shadowOf(pending).getResultCode());
        assertTrue(pending.isFinishing());
        JsonObject order = backend.store.first("orders", "orderId", 4);
        assertEquals("0", order.get("sendMode").getAsString());
        assertTrue(backend.store.where("shipments", "shipId", 1).isEmpty());
    }
}
