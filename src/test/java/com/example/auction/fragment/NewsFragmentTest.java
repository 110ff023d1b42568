/*
 * Hosts NewsFragment in an activity against the test backend: the first load shows 10 news rows,
 * dragging up from the list's bottom adds the next page for 12 rows, and tapping the last row
 * starts the article screen, which is then built from that intent to check the URL its WebView
 * loads.
 */
package com.example.auction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.act.TextActivity;
import com.example.auction.act.TextWebViewActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsFragmentTest extends AppTest {

    /** The news tab lists page 1, a pull-up appends page 2, and a linked article opens its page. */
    @Test
    public void newsPagesAndOpensAnArticle() {
        // hosted in a BaseActivity's content, as MainActivity hosts it
        TextActivity main = Robolectric.buildActivity(TextActivity.class).setup().get();
        // commitNow attaches the fragment before idle(), so whatever it requests on creation is
        // awaited there.
        main.getSupportFragmentManager().beginTransaction().add(R.id.flRoot, new NewsFragment()).commitNow();
        idle();
        PullToRefreshListView pull = main.findViewById(R.id.pulltorefresh);
        ListView list = pull.getListView();
        assertEquals(10, list.getAdapter().getCount());

        // Scrolls row 10 into view and lays it out, so the drag below starts from the end of the
        // list.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag begins at mid-width 10 px above the bottom edge and moves 400 px up in 20 steps
        // of 20 px; all events share one timestamp.
        int x = pull.getWidth() / 2, y = pull.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 20; dy <= 400; dy += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
        // 10 rows of page 1 plus the 2 rows of page 2.
        assertEquals(12, list.getAdapter().getCount());

        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        // With row 12 selected, the last attached child is that row.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertTrue(texts(last).contains("春季拍卖会预展开幕"));
        last.performClick();
        // The row click starts the article through the host activity, so the intent is read from
        // that activity's shadow and launched by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        TextWebViewActivity article = Robolectric.buildActivity(TextWebViewActivity.class, intent).setup().get();
        assertEquals(backend.url() + "/news/1.html", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
