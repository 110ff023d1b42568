/*
 * Checks OrderStatusHelper's mapping of status codes to names, and to the text and enabled state
 * of an order's action label.
 */
package com.example.auction.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.auction.AppTest;

import org.junit.Test;

public class OrderStatusHelperTest extends AppTest {

    @Test
    public void statusNames() {
        String[] names = {"待付款", "已付款", "已付款", "已完成", "已违约", "已签收", "已自提"};
        for (int i = 0; i < names.length; i++) {
            // Index i checks code i+1: i = 0 tests "1" as 待付款, and codes "2" and "3" share 已付款; an
            // unknown code such as "8" gives an empty name.
            assertEquals(names[i], OrderStatusHelper.getOrderStatusName(String.valueOf(i + 1)));
        }
        assertEquals("", OrderStatusHelper.getOrderStatusName("8"));
    }

    @Test
    public void statusButtonStyle() {
        TextView signed = new TextView(context());
        signed.setText("x");
        OrderStatusHelper.setOrderStatusTextStyle(signed, "6");
        assertEquals("查看物流", signed.getText().toString());
        assertTrue(signed.isEnabled());

        TextView pickedUp = new TextView(context());
        OrderStatusHelper.setOrderStatusTextStyle(pickedUp, "7");
        assertEquals("已自提", pickedUp.getText().toString());
        assertFalse(pickedUp.isEnabled());

        TextView paid = new TextView(context());
        paid.setText("查看物流");
        OrderStatusHelper.setOrderStatusTextStyle(paid, "2");
        // Neither status 2 nor a null status replaces the text set beforehand.
        OrderStatusHelper.setOrderStatusTextStyle(paid, null);
        assertEquals("查看物流", paid.getText().toString());
    }
}
