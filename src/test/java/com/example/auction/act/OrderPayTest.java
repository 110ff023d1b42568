/*
 * Tests order payment. It covers the order lists by state and the extras a row passes to the
 * detail screen, and a paid order shown without a pay button. It also covers paying with a deposit
 * that covers the order, and paying through Alipay or WeChat, after which the order stays unpaid.
 * The payment calls are checked through static fields: PayTask.lastOrderInfo, WXAPIFactory.lastReq
 * and wxAppInstalled. noWeChat resets wxAppInstalled after each test, so no later test sees WeChat
 * installed.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.utils.ButtonUtils;
import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class OrderPayTest extends AppTest {

    /** A tap the double-tap guard lets through (its last key is another one). */
    private void tap(View v) {
        ButtonUtils.isFastDoubleClick(0);
        v.performClick();
        idle();
    }

    @After
    public void noWeChat() {
        WXAPIFactory.wxAppInstalled = false;
    }

    /**
     * Reads an order's record as the backend holds it after the screen's requests.
     */
    private JsonObject order(int id) {
        return backend.store.first("orders", "orderId", id);
    }

    /** The order list opens the detail the way a row tap does. */
    private OrderDetailsActivityNew openUnpaid() {
        // state 1 is the unpaid list. Its first row is tapped, the recorded intent builds the
        // detail screen, and tv_confirm there is tapped before the screen is returned.
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 1)).setup().get();
        idle();
        ListView lv = list.findViewById(R.id.order_list);
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        OrderDetailsActivityNew a = Robolectric.buildActivity(OrderDetailsActivityNew.class, detail).setup().get();
        idle();
        tap(a.findViewById(R.id.tv_confirm));
        return a;
    }

    @Test
    public void orderListByState() {
        login();
        MyOrderListActivity unpaid = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 1)).setup().get();
        idle();
        ListView lv = unpaid.findViewById(R.id.order_list);
        // There is one unpaid order, for lot 104. The row passes state, ids and lotId to the
        // detail screen, all as strings.
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).populateItems();
        assertTrue(texts(lv).contains("待付款"));
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(OrderDetailsActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("state"));
        assertEquals("1", detail.getStringExtra("ids"));
        assertEquals("104", detail.getStringExtra("lotId"));

        MyOrderListActivity paid = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 2)).setup().get();
        idle();
        // The state-2 list holds four paid orders.
        assertEquals(4, ((ListView) paid.findViewById(R.id.order_list)).getAdapter().getCount());
    }

    @Test
    public void signedOrderOpensAsPaid() {
        login();
        MyOrderListActivity paid = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("state", 2)).setup().get();
        idle();
        // The fourth paid row passes state "6". Its detail shows no pay button and shows the
        // paid-total label.
        shadowOf((ListView) paid.findViewById(R.id.order_list)).performItemClick(3);
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals("6", detail.getStringExtra("state"));
        OrderDetailsActivityNew a = Robolectric.buildActivity(OrderDetailsActivityNew.class, detail).setup().get();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.go_pay).getVisibility());
        assertEquals("已付款：", ((TextView) a.findViewById(R.id.txt_heji)).getText().toString());
    }

    @Test
    public void depositCoveringTheOrderIsSubmittedAsZeroPayment() {
        login();
        OrderDetailsActivityNew a = openUnpaid();
        // Without deduction, the amount due is the order's 34,500.
        assertEquals("RMB 34,500", ((TextView) a.findViewById(R.id.needmoney)).getText().toString());
        assertTrue(a.findViewById(R.id.cb_bzjdz).isEnabled());

        // Ticking the deposit deduction turns the pay button into a submit-application button and
        // shows 165,500. That figure is the amount later expected on the refunding deposit once
        // the order is covered.
        tap(a.findViewById(R.id.cb_bzjdz));
        assertEquals("提交申请", ((TextView) a.findViewById(R.id.go_pay)).getText().toString());
        assertEquals("RMB 165,500", ((TextView) a.findViewById(R.id.needmoney)).getText().toString());

        // Submitting and confirming opens PaySucessActivity and closes this screen. In the backend
        // the order moves to status "2", deposit 1 becomes "deducted" and a refunding deposit of
        // 165,500 is added.
        tap(a.findViewById(R.id.go_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySucessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("2", order(1).get("orderStatus").getAsString());
        assertEquals("deducted", backend.store.first("deposits", "id", 1).get("state").getAsString());
        assertEquals(165500, backend.store.first("deposits", "state", "refunding").get("amount").getAsInt());

        // the success screen leads to the mail orders, where the paid lot now waits to be mailed
        PaySucessActivity s = Robolectric.buildActivity(PaySucessActivity.class, success).setup().get();
        // The success screen's button is found by its text. Tapping it finishes that screen and
        // starts OrderMailActivity.
        ArrayList<View> go = new ArrayList<>();
        s.getWindow().getDecorView().findViewsWithText(go, "查看订单", View.FIND_VIEWS_WITH_TEXT);
        go.get(0).performClick();
        assertTrue(s.isFinishing());
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(OrderMailActivity.class.getName(), mail.getComponent().getClassName());
        OrderMailActivity m = Robolectric.buildActivity(OrderMailActivity.class, mail).setup().get();
        idle();
        // The to-mail list now holds three orders, the paid lot among them.
        assertEquals(3, ((PullToRefreshListView) m.findViewById(R.id.listview)).getListView().getAdapter().getCount());
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        login();
        // Adds package entries for Alipay and WeChat and sets WXAPIFactory's installed flag, so
        // both methods can be picked on the pay sheet.
        for (String pkg : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(context().getPackageManager()).installPackage(p);
        }
        WXAPIFactory.wxAppInstalled = true;
        OrderDetailsActivityNew a = openUnpaid();

        // no deduction: asked first, then Alipay from the pay sheet
        tap(a.findViewById(R.id.go_pay));
        tap(a.findViewById(R.id.tv_confirm));
        // The pay sheet is kept and tapped again later for the WeChat payment.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.checkbox2));
        tap(sheet.findViewById(R.id.go_btn_ok));
        // With nothing deducted, the Alipay order string carries the full 34,500.00. The backend
        // log shows that /removeTradeNo was called, and the order's tradeNo is cleared.
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=34500.00"));
        assertTrue(backend.log.stream().anyMatch(l -> l.contains("/removeTradeNo")));
        assertTrue(order(1).get("tradeNo").isJsonNull());

        // a deposit smaller than the order: it is deducted, the rest goes to WeChat
        backend.store.first("deposits", "id", 1).addProperty("amount", 10000);
        tap(a.findViewById(R.id.cb_bzjdz));
        assertEquals("RMB 24,500", ((TextView) a.findViewById(R.id.needmoney)).getText().toString());
        tap(a.findViewById(R.id.go_pay));
        tap(sheet.findViewById(R.id.checkbox1));
        tap(sheet.findViewById(R.id.go_btn_ok));
        // The WeChat request carries the trade number stored on the order as its prepayId. The
        // order stays at status "1", and the screen neither finishes nor starts another.
        assertEquals(order(1).get("tradeNo").getAsString(), ((PayReq) WXAPIFactory.lastReq).prepayId);
        assertEquals("1", order(1).get("orderStatus").getAsString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
