/*
 * Tests the pre-bid history screen for lot 101. preBid seeds rows into the proxies table, and open
 * starts the screen and lays its list out so that child rows exist. The test checks the header,
 * the order from the highest bid down, the lead mark on the highest valid pre-bid, the masked
 * paddle numbers and the label on the user's own row.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ChuJiaHistoryActivityTest extends AppTest {

    /**
     * The fixed 1080 by 1920 layout makes the ListView create its child views, so getChildAt
     * returns rows. The header is child 0.
     */
    private ListView open(int lotid) {
        Intent i = new Intent(context(), ChuJiaHistoryActivity.class).putExtra("lotid", lotid);
        ChuJiaHistoryActivity a = Robolectric.buildActivity(ChuJiaHistoryActivity.class, i).setup().get();
        idle();
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.search_pulltorefresh)).getListView();
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /**
     * Each pre-bid is for lot 101 with proxyState 1. The seconds of createTime are the user id, so
     * the times stay valid and distinct only for ids 1 to 9.
     */
    private void preBid(int userId, String signNum, int price, int state) {
        JsonObject p = new JsonObject();
        p.addProperty("lotId", 101);
        p.addProperty("userId", userId);
        p.addProperty("signNum", signNum);
        p.addProperty("maxPrice", price);
        p.addProperty("proxyState", 1);
        p.addProperty("state", state);
        p.addProperty("createTime", "2026-01-05 10:00:0" + userId);
        backend.store.insert("proxies", "id", p);
    }

    /** The pre-bid history: a header row, then the pre-bids highest first, the leading one marked, mine labelled. */
    @Test
    public void listsPreBidsHighestFirst() {
        login();
        preBid(1, "1001", 12000, 1);
        preBid(2, "1002", 15000, 1);
        preBid(3, "1003", 20000, 0);
        ListView lv = open(101);
        // Four rows: the header plus three pre-bids.
        assertEquals(4, lv.getAdapter().getCount());
        List<String> header = texts(lv.getChildAt(0));
        assertTrue(header.toString(), header.contains("牌子号") && header.contains("出价金额(RMB）"));
        // a withdrawn pre-bid is listed but is not the valid one
        assertEquals("[1**3        , 20,000, 2026-01-05 10:00:03]", texts(lv.getChildAt(1)).toString());
        // Paddle numbers are masked to their first and last digits, e.g. 1002 shows as 1**2, and
        // the highest valid pre-bid is marked 领先.
        assertEquals("[领先, 1**2        , 15,000, 2026-01-05 10:00:02]", texts(lv.getChildAt(2)).toString());
        // The logged-in user 1 sees their own row labelled (我).
        assertEquals("[1**1  (我), 12,000, 2026-01-05 10:00:01]", texts(lv.getChildAt(3)).toString());
    }
}
