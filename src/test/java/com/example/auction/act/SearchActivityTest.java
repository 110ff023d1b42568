/*
 * Drives SearchActivity through tag, name and empty searches. A hot tag in search_tags searches
 * specs. Typed text with the lot tab searches lots. Tapping a result starts SpecDetailActivity2 or
 * AuctionDetailActivity2 according to the kind of item, not the tab currently selected. An
 * unmatched search empties the list and shows search_empty.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    /**
     * The adapter item's toString is the label under test, in the form "name · kind".
     */
    private static String item(ListView list, int i) {
        return list.getAdapter().getItem(i).toString();
    }

    @Test
    public void findsSpecsByHotTagAndLotsByNameAndOpensThem() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        LinearLayout tags = a.findViewById(R.id.search_tags);
        assertEquals(3, tags.getChildCount());
        // The third of the three hot tags matches exactly one spec.
        tags.getChildAt(2).performClick();
        idle();
        ListView list = a.findViewById(R.id.search_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("钱币邮品限时拍 · 限时拍", item(list, 0));
        list.performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecDetailActivity2.class.getName(), i.getComponent().getClassName());
        // specId is sent as an int and auctionId as a String, and the detail screen reads them
        // with those types.
        assertEquals(5, i.getIntExtra("specId", 0));
        assertEquals("3", i.getStringExtra("auctionId"));

        ((TextView) a.findViewById(R.id.search_edit)).setText("王铎");
        a.findViewById(R.id.tab_lot).performClick();
        idle();
        // 王铎 matches four lots, and the fourth of them has id 113.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Lot 1 行书七言联 · 春季书画专场", item(list, 0));
        list.performItemClick(null, 3, 3);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(AuctionDetailActivity2.class.getName(), i.getComponent().getClassName());
        assertEquals(113, i.getIntExtra("lotid", 0));
        // a lot still listed while the spec tab's search runs opens as a lot
        a.findViewById(R.id.tab_spec).performClick();
        list.performItemClick(null, 3, 3);
        assertEquals(113, shadowOf(a).getNextStartedActivity().getIntExtra("lotid", 0));
        idle();

        ((TextView) a.findViewById(R.id.search_edit)).setText("没有这件");
        a.findViewById(R.id.search_btn).performClick();
        idle();
        // The list is emptied rather than left showing the previous results, and the empty view
        // shows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.search_empty).getVisibility());
    }
}
