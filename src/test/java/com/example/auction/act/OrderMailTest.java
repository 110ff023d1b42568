/*
 * Tests the mail-order screen's three tabs and the merge flow. Each tab's content is read from its
 * fragment, found by class among the activity's fragments. The to-mail tab is a ListView, while
 * the shipped and finished tabs are RecyclerViews. Merging picks a lot, confirms the merge and
 * follows the intents through OrderReceiptActivity to OrderBoundAddressActivity. The last test
 * first edits the backend so order 2 joins shipment 1, then follows a shipped row to logistics.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.fragment.NoMailFragment;
import com.example.auction.fragment.order.OrderFinishFragment;
import com.example.auction.fragment.order.OrderReceiptActivity;
import com.example.auction.fragment.order.OrderReceiptFragment;
import com.example.auction.utils.ButtonUtils;
import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class OrderMailTest extends AppTest {

    private void tap(View v) {
        ButtonUtils.isFastDoubleClick(0);
        v.performClick();
        idle();
    }

    private OrderMailActivity openMail() {
        login();
        OrderMailActivity a = Robolectric.buildActivity(OrderMailActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Matches the exact class, so a subclass is not found. A missing fragment fails the test with
     * its class named.
     */
    private View tab(OrderMailActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getClass() == c) return f.getView();
        throw new AssertionError("no " + c);
    }

    private static List<String> rows(View list) {
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // The RecyclerView is measured and laid out at a fixed 1080 by 4000 pixels so its adapter
        // binds rows for texts() to read. A RecyclerView creates only the rows that fit, so a
        // smaller height could leave rows out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return texts(rv);
    }

    private ListView toMail(OrderMailActivity a) {
        // populateItems builds the rows so getChildAt returns them.
        ListView lv = ((PullToRefreshListView) tab(a, NoMailFragment.class).findViewById(R.id.listview)).getListView();
        shadowOf(lv).populateItems();
        return lv;
    }

    @Test
    public void eachTabShowsItsOrderStates() {
        OrderMailActivity a = openMail();
        ListView lv = toMail(a);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(texts(lv).contains("已付款"));
        // Of the two to-mail rows, only the first has a check box to tick.
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.check).getVisibility());

        tap(a.findViewById(R.id.txt2));
        List<String> shipped = rows(tab(a, OrderReceiptFragment.class));
        // The tab's texts serve as the assertion message, so a failure shows what the tab held.
        assertTrue(shipped.toString(), shipped.contains("已付款") && shipped.contains("x1件拍品") && shipped.contains("RMB 18,400"));

        tap(a.findViewById(R.id.txt3));
        List<String> done = rows(tab(a, OrderFinishFragment.class));
        assertTrue(done.toString(), done.contains("已签收") && done.contains("查看物流") && done.contains("RMB 27,600"));
        // The finished tab holds a single order.
        assertEquals(1, ((RecyclerView) tab(a, OrderFinishFragment.class).findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void selectedLotMergesWithThePendingShipment() {
        OrderMailActivity a = openMail();
        // Ticks the first row, asks to mail it and confirms the merge offered. The started intent
        // then carries order 2 together with the pending shipment's order 4 as "2,4".
        tap(toMail(a).getChildAt(0).findViewById(R.id.check));
        tap(a.findViewById(R.id.bt_go_pay));
        TextView merge = a.findViewById(R.id.tv_confirm);
        assertEquals("合并", merge.getText().toString());
        tap(merge);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("2,4", next.getStringExtra("orderIds"));
        OrderReceiptActivity r = Robolectric.buildActivity(OrderReceiptActivity.class, next).setup().get();
        idle();
        // The receipt screen shows one total for both orders, 29,900, and lists two items.
        assertEquals("29,900", ((TextView) r.findViewById(R.id.tv_all_price)).getText().toString());
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        tap(r.findViewById(R.id.btn_next));
        Intent bind = shadowOf(r).getNextStartedActivity();
        assertEquals(OrderBoundAddressActivity.class.getName(), bind.getComponent().getClassName());
        // The receipt passes the same ids on under "orderId", not the "orderIds" key it received,
        // and finishes itself.
        assertEquals("2,4", bind.getStringExtra("orderId"));
        assertTrue(r.isFinishing());
    }

    @Test
    public void mergedShipmentListsItsSubOrders() {
        // Edits the stored records before the screen opens. Order 2 is marked as mailed in
        // shipment 1, whose orderIds now lists 4 before 2.
        JsonObject o2 = backend.store.first("orders", "orderId", 2);
        o2.addProperty("sendMode", "1");
        o2.addProperty("shipId", 1);
        backend.store.first("shipments", "shipId", 1).addProperty("orderIds", "4,2");
        OrderMailActivity a = openMail();
        tap(a.findViewById(R.id.txt2));
        View list = tab(a, OrderReceiptFragment.class);
        assertTrue(rows(list).contains("x2件拍品"));
        ((RecyclerView) list.findViewById(R.id.rv_content)).getChildAt(0).performClick();

        // Tapping the shipped row starts the receipt screen with type 2, which shows the order
        // title and both sub-orders.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("type", 0));
        OrderReceiptActivity r = Robolectric.buildActivity(OrderReceiptActivity.class, next).setup().get();
        idle();
        assertEquals("我的订单", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        tap(r.findViewById(R.id.btn_detail));
        Intent logistics = shadowOf(r).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        // Logistics opens for order 4, the first id in "4,2", with isShip 1.
        assertEquals("4", logistics.getStringExtra("orderId"));
        assertEquals(1, logistics.getIntExtra("isShip", 0));
    }
}
