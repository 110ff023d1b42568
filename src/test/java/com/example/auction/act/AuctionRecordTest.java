package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import java.util.List;

public class AuctionRecordTest extends AppTest {

    /** The won-lots screen lists the lots the user has orders for; its auctions open their records. */
    @Test
    public void wonLotsScreenListsWonLotsAndOpensAnAuctionsRecords() {
        login();
        MypaizhongActivity2 activity = Robolectric.buildActivity(MypaizhongActivity2.class).setup().get();
        idle();
        RecyclerView won = activity.findViewById(R.id.rv_1);
        assertEquals(backend.store.where("orders", "userId", 1).size(), won.getAdapter().getItemCount());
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
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", 1);
        sign.addProperty("auctionId", 2);
        sign.addProperty("signNo", 18);
        backend.store.insert("signs", null, sign);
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
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, count(tabs.get(0)));
        activity.findViewById(R.id.txt2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, count(tabs.get(1)));
    }

    private static int count(Fragment tab) {
        PullToRefreshListView list = tab.getView().findViewById(R.id.pulltorefresh);
        return list.getListView().getAdapter().getCount();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }
}
