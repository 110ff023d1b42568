/*
 * Tests the mailing-address screen for the merged orders 2 and 4. It checks the insurance fee
 * label against entered declared values. It also checks submitting with the default address, which
 * needs the mailing responsibility box ticked first. A successful submit returns RESULT_OK and
 * leaves a new shipment holding both orders in place of shipment 1.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.utils.ButtonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderAddressTest extends AppTest {

    /**
     * Resets the double-tap guard's last key with 0 before clicking, as every tap in these tests
     * does.
     */
    private void tap(View v) {
        ButtonUtils.isFastDoubleClick(0);
        v.performClick();
        idle();
    }

    /** The address screen as the merge passes it the orders: lot 2 to mail and lot 2 of the pending shipment. */
    private OrderBoundAddressActivity open() {
        login();
        OrderBoundAddressActivity a = Robolectric.buildActivity(OrderBoundAddressActivity.class,
                new Intent().putExtra("orderId", "2,4")).setup().get();
        idle();
        return a;
    }

    /**
     * Sets the declared value and runs queued main-looper work before reading the fee label, so
     * the label reflects this value.
     */
    private String fee(OrderBoundAddressActivity a, String value) {
        ((EditText) a.findViewById(R.id.money_edit)).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(R.id.tv_insure_price)).getText().toString();
    }

    @Test
    public void insuranceFeeFollowsTheFreightTable() {
        OrderBoundAddressActivity a = open();
        // The strings are compared exactly. 1000 gives "10元" with no decimal, while 1200, 1201,
        // 100001 and 600000 give one-decimal amounts.
        assertEquals("10元", fee(a, "1000"));
        assertEquals("6.0元", fee(a, "1200"));
        assertEquals("7.0元", fee(a, "1201"));
        assertEquals("401.0元", fee(a, "100001"));
        assertEquals("1800.0元", fee(a, "600000"));
        // After 600000, the latest toast is the screen's maximum-price message.
        assertEquals(OrderBoundAddressActivity.MAX_INPUT_PRICE_TOAST_MSG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingTheDefaultAddressSubmitsTheMailing() {
        OrderBoundAddressActivity a = open();
        assertEquals("张先生 13800000000", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
        tap(a.findViewById(R.id.btn_ok));
        assertEquals("请勾选邮寄责任书", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.book_check));
        tap(a.findViewById(R.id.baojia_check));
        // A declared value of 20,000 is submitted and stored with insureFee 100.
        fee(a, "20000");
        tap(a.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The new shipment is found through order 2's shipId, and shipment 1 no longer exists
        // afterwards.
        JsonObject ship = backend.store.first("shipments", "shipId", backend.store.first("orders", "orderId", 2).get("shipId").getAsString());
        assertEquals("2,4", ship.get("orderIds").getAsString());
        assertEquals(20000, ship.get("insuredPrice").getAsInt());
        assertEquals(100, ship.get("insureFee").getAsInt());
        assertEquals(1, ship.get("addressId").getAsInt());
        assertNull(backend.store.first("shipments", "shipId", 1));
    }
}
