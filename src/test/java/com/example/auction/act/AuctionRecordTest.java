/*
 * Checks the user's auction-record screens against rows in the backend store. The won-lots screen
 * lists one row per order of user 1, and its auction rows open the per-auction screen. One
 * auction's record screen shows the paddle number and splits won lots from every lot bid on across
 * two pager tabs. The records screen lists won lots and auctions and narrows the auctions by the
 * year picked in a popup. RecyclerView rows only exist after a measure and layout pass, so each
 * test calls layout on the decor view before it reads or clicks children.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

public class AuctionRecordTest extends AppTest {

    /** The won-lots screen lists the lots the user has orders for; its auctions open their records. */
    @Test
    public void wonLotsScreenListsWonLotsAndOpensAnAuctionsRecords() {
        login();
        MypaizhongActivity2 activity = Robolectric.buildActivity(MypaizhongActivity2.class).setup().get();
        idle();
        RecyclerView won = activity.findViewById(R.id.rv_1);
        // The expected count comes from the orders table itself, so changing the seeded orders for
        // user 1 does not break this check.
        assertEquals(backend.store.where("orders", "userId", 1).size(), won.getAdapter().getItemCount());
        // Without this pass the RecyclerViews have no child views, so texts would find nothing and
        // getChildAt(0) would return null.
        layout(activity.getWindow().getDecorView());
        List<String> rows = texts(won);
        assertTrue(rows.toString(), rows.contains("落槌价:"));

        RecyclerView auctions = activity.findViewById(R.id.rv_2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_relative).getVisibility());
        auctions.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MypaizhongActivity.class.getName(), intent.getComponent().getClassName());

        MypaizhongActivity one = Robolectric.buildActivity(MypaizhongActivity.class, intent).setup().get();
        idle();
        ListView lots = ((PullToRefreshListView) one.findViewById(R.id.pulltorefresh)).getListView();
        assertTrue(lots.getAdapter().getCount() > 0);
    }

    /** One auction's records: the paddle number, the won lots and (second tab) every lot bid on. */
    @Test
    public void auctionRecordsSplitWonLotsFromLotsTakenPartIn() {
        login();
        // Gives user 1 paddle number 18 in auction 2, which the screen must show as 竞投牌号：18.
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", 1);
        sign.addProperty("auctionId", 2);
        sign.addProperty("signNo", 18);
        backend.store.insert("signs", null, sign);
        // A bid by user 1 on lot 109 adds one lot to the second tab, which lists every lot bid on
        // and not only the won ones.
        JsonObject bid = new JsonObject();
        bid.addProperty("userId", 1);
        bid.addProperty("lotId", 109);
        bid.addProperty("price", 12000);
        backend.store.insert("bids", "id", bid);

        Intent intent = new Intent().putExtra("title", "2024秋季拍卖会").putExtra("auctionId", 2);
        AuctionRecordActivity2 activity = Robolectric.buildActivity(AuctionRecordActivity2.class, intent).setup().get();
        idle();
        layout(activity.getWindow().getDecorView());
        idle();
        assertEquals("竞投牌号：18", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.my_viewpager);
        // The fragment manager holds the two tab fragments in pager order: won lots first, then
        // all lots bid on.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, count(tabs.get(0)));
        // Clicking the second tab label must move the pager to page 1.
        activity.findViewById(R.id.txt2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, count(tabs.get(1)));
    }

    /** The records screen: won lots and their auctions, filtered by the year picked in the popup. */
    @Test
    public void recordsScreenListsWonLotsAndFiltersAuctionsByYear() throws Exception {
        login();
        AuctionRecordActivity activity = Robolectric.buildActivity(AuctionRecordActivity.class).setup().get();
        idle();
        layout(activity.getWindow().getDecorView());
        Fragment won = activity.getSupportFragmentManager().getFragments().get(0);
        View page = won.getView();
        // User 1 has five won lots and three auctions in the seeded data.
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.rv_1)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv_2)).getAdapter().getItemCount());
        ((RecyclerView) page.findViewById(R.id.rv_1)).getChildAt(0).performClick();
        Intent lot = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        // The first won row is lot 104, sent under the key "lotid".
        assertEquals(104, lot.getIntExtra("lotid", 0));

        page.findViewById(R.id.year_text).performClick();
        // The popup is kept in a private field of the fragment, so it is read by reflection to
        // reach its list.
        Field field = won.getClass().getDeclaredField("yearPopWindow");
        field.setAccessible(true);
        ListView years = ((PopupWindow) field.get(won)).getContentView().findViewById(R.id.listview_pop_date);
        // The year list starts with the 全部 entry, followed by the years, newest first.
        assertEquals("[全部, 2030, 2024]", items(years));
        // Position 1 is the first real year, 2030, which must then show in the year text.
        years.performItemClick(years.getChildAt(1), 1, 1);
        idle();
        assertEquals("2030", ((TextView) page.findViewById(R.id.year_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.history_relative).getVisibility());

        page.findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects the adapter's items in order and returns their list form, e.g. "[a, b]". This reads
     * the adapter and not the child views, so no layout is needed.
     */
    private static String items(ListView list) {
        List<Object> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getItem(i));
        return out.toString();
    }

    /**
     * Counts a tab's rows through its list adapter, which works even for a tab whose list has not
     * been laid out.
     */
    private static int count(Fragment tab) {
        PullToRefreshListView list = tab.getView().findViewById(R.id.pulltorefresh);
        return list.getListView().getAdapter().getCount();
    }

    /**
     * Gives the root an exact width of 1080 and a height of at most 4000, then lays it out at its
     * measured height, so that every row within that height gets a child view.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }
}
