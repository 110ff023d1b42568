/*
 * Robolectric tests for the deposit quota screen MyMarginActivity, opened after login through
 * open(). One test refunds the quota through a confirm dialog. The other tops it up twice and then
 * chooses a sign number. Payments run on the static PayTask flags, and awaitPayment() waits for
 * each order by number: first "D2" unpaid, then "D3" paid. Results are checked in the views, in
 * backend.store, in backend.log and in the "login" shared preferences.
 */
package com.example.auction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.act.MyMarginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyxeFragmentTest extends AppTest {

    private ActivityController<MyMarginActivity> open() {
        login();
        // The controller is returned rather than the activity so a test can pause and resume the
        // screen.
        ActivityController<MyMarginActivity> c = Robolectric.buildActivity(MyMarginActivity.class).setup();
        idle();
        return c;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the payment thread and the result it posts. */
    private void awaitPayment(String orderNo) throws InterruptedException {
        // The loop polls up to 100 times at 20 ms until the order string holds orderNo. The 100 ms
        // that follow let the payment thread post its result before idle().
        for (int i = 0; i < 100 && (PayTask.lastOrderInfo == null || !PayTask.lastOrderInfo.contains(orderNo)); i++) Thread.sleep(20);
        Thread.sleep(100);
        idle();
    }

    @Test
    public void showsTheQuotaAndRequestsARefund() {
        MyMarginActivity a = open().get();
        // With no quota used (shiyong_money "0"), the full quota of 1,000,000 remains, while the
        // deposit total shows 200,000.
        assertEquals("1,000,000", text(a.getWindow().getDecorView(), R.id.shengyu_money));
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.shiyong_money));
        assertEquals("200,000", text(a.getWindow().getDecorView(), R.id.zong_money));
        assertEquals("1,000,000", text(a.getWindow().getDecorView(), R.id.edu_money));
        a.findViewById(R.id.back_money).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("取消", text(d.getWindow().getDecorView(), R.id.bt_cancel));
        d.findViewById(R.id.bt_cancel).performClick();
        idle();
        assertFalse(d.isShowing());
        // Cancelling must send no request. The backend log holds no "applyQuotaRefund" call.
        assertFalse(backend.log.toString().contains("applyQuotaRefund"));
        a.findViewById(R.id.back_money).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("是否确认申请退款？", text(d.getWindow().getDecorView(), R.id.title));
        d.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // After a confirmed refund, the refund button is disabled, the deposit total drops to "0"
        // and deposit 1 is marked "refunding" in the store.
        assertFalse(a.findViewById(R.id.back_money).isEnabled());
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.zong_money));
        assertEquals("refunding", backend.store.first("deposits", "id", 1).get("state").getAsString());
    }

    @Test
    public void topsUpUnpaidThenPaidAndSavesTheChosenSignNumber() throws Exception {
        ActivityController<MyMarginActivity> c = open();
        MyMarginActivity a = c.get();
        a.findViewById(R.id.bt_chongzhi).performClick();
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // txt_money_info opens a second dialog on top with the remittance details. Its confirm
        // button only closes it.
        pay.findViewById(R.id.txt_money_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("汇款信息", text(info.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(View.VISIBLE, info.findViewById(R.id.txt_money_info).getVisibility());
        info.findViewById(R.id.bt_confirm).performClick();
        assertFalse(info.isShowing());

        a.findViewById(R.id.bt_chongzhi).performClick();
        idle();
        // The test keeps using the first dialog object, so it relies on the screen showing that
        // same dialog again. checkbox2 picks the payment option that leads to PayTask.
        pay.findViewById(R.id.checkbox2).performClick();
        pay.findViewById(R.id.go_btn_ok).performClick();
        idle();
        awaitPayment("D2");
        JsonObject order = backend.store.first("deposits", "orderNo", "D2");
        // The top-up order is 10000, and an unpaid order leaves "chongzhibaozhengjin" unset to
        // "yes".
        assertEquals(10000, order.get("amount").getAsInt());
        assertEquals("unpaid", order.get("state").getAsString());
        assertNotEquals("yes", a.getSharedPreferences("login", 0).getString("chongzhibaozhengjin", ""));

        PayTask.paid = true;
        try {
            a.findViewById(R.id.bt_chongzhi).performClick();
            idle();
            pay.findViewById(R.id.go_btn_ok).performClick();
            idle();
            awaitPayment("D3");
        } finally {
            // paid is reset even if the wait fails, since a static flag would leak into other
            // tests.
            PayTask.paid = false;
        }
        // After the paid top-up, a pause and resume brings up the sign-number dialog.
        c.pause().resume();
        idle();
        Dialog signs = ShadowDialog.getLatestDialog();
        assertTrue(signs.isShowing());
        List<String> numbers = texts(signs.getWindow().getDecorView());
        assertTrue(numbers.toString(), numbers.containsAll(List.of("1001", "1002", "1003", "1004")));
        // bt2 holds "1002". The choice is saved in the sign row for auction "0".
        signs.findViewById(R.id.bt2).performClick();
        signs.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", backend.store.first("signs", "auctionId", "0").get("signNo").getAsString());
    }
}
