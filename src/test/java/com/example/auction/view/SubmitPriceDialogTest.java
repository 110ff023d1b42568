/*
 * Logs in, opens the timed lot's detail screen and taps its bid and proxy buttons. Checks the
 * sheet each button opens, what its confirm and cancel buttons send, and the backend rows they
 * leave.
 */
package com.example.auction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.act.AuctionDetailActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The timed lot's bid sheets, opened from its detail screen: lot 114 is on sale at 26,000 (step 2,000). */
public class SubmitPriceDialogTest extends AppTest {

    private AuctionDetailActivity2 openLot() {
        login();
        Intent i = new Intent(context(), AuctionDetailActivity2.class).putExtra("lotid", 114);
        AuctionDetailActivity2 a = Robolectric.buildActivity(AuctionDetailActivity2.class, i).setup().get();
        idle();
        return a;
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog shown, which after the click and idle is the sheet the button
     * opened.
     */
    private Dialog tap(AuctionDetailActivity2 a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRealTimeBidRaisesThePriceAndAnEqualBidIsRefused() {
        AuctionDetailActivity2 a = openLot();
        assertEquals("实时出价", ((Button) a.findViewById(R.id.bt_jnbzj)).getText().toString());
        Dialog d = tap(a, R.id.bt_jnbzj);
        assertEquals("当前价:", text(d, R.id.type));
        assertEquals("RMB 26,000", text(d, R.id.time_price));
        assertEquals("1001", text(d, R.id.bt1));
        // The suggested bid is the current 26,000 plus one step of 2,000.
        assertEquals("28000", text(d, R.id.edittext));
        // the price steps: 2,000 below 50,000, then 5,000
        ListAdapter steps = ((ListView) d.findViewById(R.id.listview)).getAdapter();
        assertEquals(20, steps.getCount());
        // The list starts at 28,000 and rises in steps of 2,000, so row 11 is 28,000 + 11 × 2,000
        // = 50,000, and row 12 rises by 5,000 to 55,000.
        assertEquals("50000", text(steps.getView(11, null, null), R.id.money));
        assertEquals("55000", text(steps.getView(12, null, null), R.id.money));
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        JsonObject bid = backend.store.first("bids", "lotId", 114);
        assertEquals(28000, bid.get("price").getAsInt());
        assertEquals("1001", bid.get("signNum").getAsString());
        // The accepted bid also becomes the lot's current price, so a second bid of 28,000 no
        // longer exceeds it.
        assertEquals(28000, backend.store.first("lots", "lotId", 114).get("currentPrice").getAsInt());

        d = tap(a, R.id.bt_jnbzj);
        ((TextView) d.findViewById(R.id.edittext)).setText("28000");
        // Bidding 28,000 again only matches the new current price: the sheet stays open and the
        // bids table still holds only the first row.
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("出价须高于当前价", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(1, backend.store.table("bids").size());
    }

    @Test
    public void aProxyIsSetNotResentUnchangedAndCancelled() {
        AuctionDetailActivity2 a = openLot();
        Dialog d = tap(a, R.id.bt_dlcj);
        assertEquals("设定委托价格", text(d, R.id.price_type));
        // The proxy sheet also suggests 28,000, one step above the current price.
        assertEquals("28000", text(d, R.id.edittext));
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("委托成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = backend.store.first("proxies", "lotId", 114);
        assertEquals(28000, p.get("maxPrice").getAsInt());
        assertEquals(1, p.get("anon").getAsInt());

        d = tap(a, R.id.bt_dlcj);
        assertEquals("您当前的委托价格", text(d, R.id.price_type));
        // The reopened sheet shows the stored proxy; confirming it unchanged is refused, and
        // btn_ok2 then withdraws it.
        d.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先修改您当前的委托价格", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_ok2).performClick();
        idle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // p was read before the cancel, so this passes only when the store changes that row object
        // in place.
        assertEquals(0, p.get("state").getAsInt());
    }
}
