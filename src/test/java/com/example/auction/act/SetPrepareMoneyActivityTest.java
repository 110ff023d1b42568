/*
 * Tests the pre-bid screen SetPrepareMoneyActivity for lot 102, whose start price is 16,000.
 * open() logs in and passes ids as Strings, the way the lot screen does. A submit writes a proxy
 * row with proxyState 1. Another user's higher row makes the result dialog ask for a new price
 * while the screen stays open. A cancelled own pre-bid can be set again at the same price. A user
 * with no credit still reaches the confirmation question.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SetPrepareMoneyActivityTest extends AppTest {

    /** The pre-bid screen for lot 102 (start price 16,000), with the extras the lot screen sends. */
    private SetPrepareMoneyActivity open() {
        login();
        Intent i = new Intent(context(), SetPrepareMoneyActivity.class).putExtra("title_txt", "Lot 2 行书").putExtra("lotid", "102")
                .putExtra("specId", "1").putExtra("auctionId", "1").putExtra("status", "1").putExtra("lotNum", 2);
        SetPrepareMoneyActivity a = Robolectric.buildActivity(SetPrepareMoneyActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void submitsAPreBid() {
        SetPrepareMoneyActivity a = open();
        a.findViewById(R.id.btn_ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The default pre-bid is the start price, shown in the dialog with RMB and a grouping
        // comma.
        assertEquals("预出价：RMB 16,000", text(d, R.id.price_txt));
        assertEquals("Lot 2 行书", text(d, R.id.title_txt));
        d.findViewById(R.id.bt_confirm).performClick();
        idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("预出价成功", text(done, R.id.txt_content3));
        JsonObject p = backend.store.first("proxies", "lotId", 102);
        assertEquals(16000, p.get("maxPrice").getAsInt());
        // proxyState 1 marks a pre-bid, where the network entrust stores 0.
        assertEquals(1, p.get("proxyState").getAsInt());
        done.findViewById(R.id.bt_confirm3).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOutbidPreBidAsksAgainAndTheSetDialogKeepsItsQuestion() {
        JsonObject other = new JsonObject();
        other.addProperty("lotId", 102);
        other.addProperty("userId", 2);
        other.addProperty("state", 1);
        other.addProperty("maxPrice", 50000);
        // Another user's active row at 50,000 is above the 16,000 start price, so the submit below
        // is outbid.
        backend.store.insert("proxies", "id", other);
        SetPrepareMoneyActivity a = open();
        a.findViewById(R.id.btn_ok2).performClick();
        // The cancel dialog is opened and dismissed first; the set dialog that follows must still
        // show its own question, not text left over from the cancel dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        a.findViewById(R.id.btn_ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否确认提交预出价", text(d, R.id.txt_content));
        d.findViewById(R.id.bt_confirm).performClick();
        idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您的委托价格已被其他竞买人超出，请修改", text(done, R.id.txt_content3));
        done.findViewById(R.id.bt_confirm3).performClick();
        idle();
        // After the outbid dialog the screen stays open and switches its title to show the current
        // pre-bid.
        assertFalse(a.isFinishing());
        assertEquals("您当前预出价价格：", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
    }

    private void ownPreBid(int maxPrice) {
        JsonObject own = new JsonObject();
        own.addProperty("lotId", 102);
        own.addProperty("userId", 1);
        own.addProperty("state", 1);
        // An active own pre-bid needs both state 1 and proxyState 1.
        own.addProperty("proxyState", 1);
        own.addProperty("maxPrice", maxPrice);
        backend.store.insert("proxies", "id", own);
    }

    /** A cancelled pre-bid no longer counts as the current one, so the same price can be set again. */
    @Test
    public void aCancelledPreBidCanBeSetAgainAtItsPrice() {
        ownPreBid(16000);
        SetPrepareMoneyActivity a = open();
        // The existing pre-bid price is loaded into the field with a grouping comma.
        assertEquals("16,000", ((TextView) a.findViewById(R.id.edittext)).getText().toString());
        a.findViewById(R.id.btn_ok2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        idle();
        // Cancelling sets state 0 on the stored row, so it no longer counts as the current
        // pre-bid.
        assertEquals(0, backend.store.first("proxies", "lotId", 102).get("state").getAsInt());
        a.findViewById(R.id.btn_ok).performClick();
        // The same 16,000 is accepted again, and the set dialog asks for confirmation rather than
        // refusing a duplicate price.
        assertEquals("是否确认提交预出价", text(ShadowDialog.getLatestDialog(), R.id.txt_content));
    }

    /** Without credit the price list stays empty; submitting then asks to confirm instead of failing on the prompt text. */
    @Test
    public void withoutCreditAnExistingPreBidStillAsksToConfirm() {
        ownPreBid(16000);
        // Emptying deposits removes the user's credit, which leaves the price list empty.
        backend.store.table("deposits").clear();
        SetPrepareMoneyActivity a = open();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("是否确认提交预出价", text(ShadowDialog.getLatestDialog(), R.id.txt_content));
    }
}
