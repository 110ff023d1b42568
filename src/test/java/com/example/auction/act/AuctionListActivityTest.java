/*
 * Drives the auction list screen against the seeded backend store and checks what it renders and
 * where its rows lead. The first test reads the six spec rows through the adapter, checks the
 * labels and the live countdown of a pending spec, and checks that a timed spec has no time row.
 * It then fakes a pull-up gesture at the list's end, and checks that a second-page request is
 * logged and the row count stays the same. Finally it clicks rows and checks which detail screen
 * each one starts, and with which extras.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class AuctionListActivityTest extends AppTest {

    @Test
    public void listsSpecsPageByPageWithLabelsAndCountdownAndOpensOne() {
        AuctionListActivity a = Robolectric.buildActivity(AuctionListActivity.class).setup().get();
        idle();
        PullToRefreshListView refresh = a.findViewById(R.id.auction_list_refresh);
        ListView list = refresh.getListView();
        // All six specs arrive on the first page, since each page asks for up to ten (size=10 in
        // the request checked below).
        assertEquals(6, list.getAdapter().getCount());
        View pending = list.getAdapter().getView(0, null, list);
        View timedOn = list.getAdapter().getView(4, null, list);
        idle();
        List<String> t = texts(pending);
        assertTrue(t.toString(), t.contains("同步拍") && t.contains("待拍卖") && t.contains("春季书画专场"));
        // The countdown text must be days, then two-digit hours, minutes and seconds, e.g.
        // 距拍卖开始3天04时05分06秒.
        assertTrue(t.toString(), t.stream().anyMatch(s -> s.matches("距拍卖开始\\d+天\\d\\d时\\d\\d分\\d\\d秒")));
        t = texts(timedOn);
        assertTrue(t.toString(), t.contains("限时拍") && t.contains("拍卖中"));
        // A timed spec that is already running shows no countdown, so its time view is gone rather
        // than empty.
        assertEquals(View.GONE, timedOn.findViewById(R.id.txt_time).getVisibility());

        // pulling up at the end asks for page 2, which adds nothing new
        list.setSelection(5);
        idle();
        // A drag from y=600 up to y=100 while the last row is selected is read by the
        // pull-to-refresh view as a pull from the end, which loads the next page.
        long now = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 600, 0));
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
        idle();
        assertTrue(backend.log.toString(), backend.log.stream().anyMatch(s -> s.contains("/customer/spec/speclist?size=10&current=2")));
        assertEquals(6, list.getAdapter().getCount());

        list.getAdapter().getView(1, null, list).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecDetailActivity.class.getName(), i.getComponent().getClassName());
        // Spec 2 is sent under both "specId" and "id", while auctionId and specNum travel as
        // strings, so the detail screen must read them with the matching getters.
        assertEquals(2, i.getIntExtra("specId", 0));
        assertEquals(2, i.getIntExtra("id", 0));
        assertEquals("1", i.getStringExtra("auctionId"));
        assertEquals("1002", i.getStringExtra("specNum"));
    }

    @Test
    public void timedSpecOpensTheTimedSpecScreen() {
        AuctionListActivity a = Robolectric.buildActivity(AuctionListActivity.class).setup().get();
        idle();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.auction_list_refresh)).getListView();
        // Position 4 is the timed spec, which opens a different detail screen than the synchronous
        // ones.
        list.getAdapter().getView(4, null, list).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecDetailActivity2.class.getName(), i.getComponent().getClassName());
        assertEquals(5, i.getIntExtra("specId", 0));
        assertEquals("3", i.getStringExtra("auctionId"));
    }
}
