/*
 * Tests the entrust list. Proxy bids seeded into the backend show one row each for the logged-in
 * user, under their spec's name, with a leading or outbid label. Tapping a row opens the lot. Once
 * each proxy is cancelled from the pre-bid screen, reopening the list shows the empty view.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyEntrustActivityTest extends AppTest {

    /**
     * Inserts a proxy record keyed by "id" with state fixed at 1; only the lot, user, maxPrice and
     * proxyState vary.
     */
    private void proxy(int lotId, int userId, int maxPrice, int proxyState) {
        JsonObject p = new JsonObject();
        p.addProperty("lotId", lotId);
        p.addProperty("userId", userId);
        p.addProperty("state", 1);
        p.addProperty("maxPrice", maxPrice);
        p.addProperty("proxyState", proxyState);
        backend.store.insert("proxies", "id", p);
    }

    private MyEntrustActivity open() {
        MyEntrustActivity a = Robolectric.buildActivity(MyEntrustActivity.class).setup().get();
        idle();
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyProxiesBySpecOpensALotAndEmptiesOnceCancelled() {
        proxy(101, 1, 20000, 1);
        proxy(102, 1, 20000, 1);
        // User 2's 30,000 proxy on lot 102 tops user 1's 20,000, so user 1's row for 102 is
        // expected to read outbid. Lot 101, with no rival, reads leading.
        proxy(102, 2, 30000, 1);
        proxy(114, 1, 40000, 0);
        login();
        MyEntrustActivity a = open();
        ListAdapter adapter = ((android.widget.ListView) ((com.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.pulltorefresh)).getRefreshableView()).getAdapter();
        // There are three rows because only user 1's proxies are listed, on lots 101, 102 and 114.
        assertEquals(3, adapter.getCount());
        // getView needs a parent to inflate against, and a bare FrameLayout serves.
        FrameLayout parent = new FrameLayout(a);
        View first = adapter.getView(0, null, parent), second = adapter.getView(1, null, parent), third = adapter.getView(2, null, parent);
        assertEquals("春季书画专场", text(first, R.id.specname));
        assertEquals("领先", text(first, R.id.my_type));
        assertEquals("RMB 20,000", text(first, R.id.money2));
        assertEquals("被超出", text(second, R.id.my_type));
        // Only the first row carries the spec name here; the second hides it. The third shows the
        // entrust title and its view.
        assertEquals(View.GONE, second.findViewById(R.id.specname).getVisibility());
        assertEquals("我的委托:", text(third, R.id.title_text));
        assertEquals(View.VISIBLE, third.findViewById(R.id.view).getVisibility());
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(101, detail.getIntExtra("lotid", 0));

        // bt_img sets the user's home-show flag.
        a.findViewById(R.id.bt_img).performClick();
        assertTrue(LoginManager.getInstance().getUserEntity().isHomeShow());

        // the pre-bid screen that the lot screen opens cancels it
        for (int lot : new int[]{101, 102, 114}) {
            // Each lot's pre-bid screen is built as the lot screen would start it, with every
            // extra as a string. Cancelling means the ok button, then the dialog's confirm.
            Intent i = new Intent(context(), SetPrepareMoneyActivity.class).putExtra("lotid", "" + lot).putExtra("specId", "1")
                    .putExtra("auctionId", "1").putExtra("status", "1");
            SetPrepareMoneyActivity prepare = Robolectric.buildActivity(SetPrepareMoneyActivity.class, i).setup().get();
            idle();
            prepare.findViewById(R.id.btn_ok2).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
            idle();
        }
        // A new screen is opened to read the list after the cancellations.
        a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        assertFalse(a.findViewById(R.id.pulltorefresh).getVisibility() == View.VISIBLE);
    }
}
