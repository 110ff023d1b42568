/*
 * Tests for the deposit payment screen, where the static PayTask.paid flag decides the outcome of
 * a payment. After a click, awaitPayment() waits until PayTask.lastOrderInfo holds the expected
 * order number and then lets the posted result run. The tests that set paid reset it in a finally
 * block, because a static value would carry into other tests. Deposit orders are checked in
 * backend.store by orderNo, first "D2".
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubmitMarginActivityTest extends AppTest {

    /** Waits for the payment thread and the result it posts. */
    private void awaitPayment(String orderNo) throws InterruptedException {
        // The loop polls up to 100 times at 20 ms, about 2 s, until the order string carries
        // orderNo. The extra 100 ms gives the payment thread time to post its result, and idle()
        // then runs that result.
        for (int i = 0; i < 100 && (PayTask.lastOrderInfo == null || !PayTask.lastOrderInfo.contains(orderNo)); i++) Thread.sleep(20);
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aDepositPaymentStaysUnpaidByDefault() throws Exception {
        login();
        Intent i = new Intent(context(), SubmitMarginActivity.class).putExtra("issync", false).putExtra("auctionId", "1")
                .putExtra("type", "pp").putExtra("specId", 1);
        SubmitMarginActivity a = Robolectric.buildActivity(SubmitMarginActivity.class, i).setup().get();
        a.findViewById(R.id.go_btn_ok).performClick();
        idle();
        awaitPayment("D2");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // When PayTask.paid is not set, the payment ends unfinished: a toast appears, the screen
        // stays open and order D2 remains "unpaid".
        assertEquals("unpaid", backend.store.first("deposits", "orderNo", "D2").get("state").getAsString());
    }

    @Test
    public void aPaidDepositReachesTheLotScreen() throws Exception {
        // Deposit 1 is removed first so the lot screen offers the "充值保证金" top-up button.
        backend.store.remove("deposits", "id", 1);
        login();
        AuctionDetailActivity2 lot = Robolectric.buildActivity(AuctionDetailActivity2.class,
                new Intent(context(), AuctionDetailActivity2.class).putExtra("lotid", 114)).setup().get();
        idle();
        Button topUp = lot.findViewById(R.id.bt_jnbzj);
        assertEquals("充值保证金", topUp.getText().toString());
        topUp.performClick();
        // The pay screen is built from the Intent the lot screen started, so it gets exactly the
        // extras the lot screen sends.
        SubmitMarginActivity pay = Robolectric.buildActivity(SubmitMarginActivity.class, shadowOf(lot).getNextStartedActivity()).setup().get();
        PayTask.paid = true;
        try {
            pay.findViewById(R.id.go_btn_ok).performClick();
            idle();
            awaitPayment("D2");
        } finally {
            PayTask.paid = false;
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful payment closes the pay screen, which uncovers the lot screen and its
        // sign-number dialog.
        assertTrue(pay.isFinishing());
        // the lot screen got ReturnPayResult("pp") and asks for a sign number
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1001"));
    }
}
