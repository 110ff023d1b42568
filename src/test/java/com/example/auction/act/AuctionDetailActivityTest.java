/*
 * Checks the sync-auction lot screen: lot fields and detail pages, favourite, like and follow kept
 * across opens, the drawer of the spec's lots, the sign-number picker and pre-bid entry, entrusts
 * without credit, state labels, the logged-out bid path and the reload on resume. open() builds
 * AuctionDetailActivity for a lotid and idles; click() first moves the main looper on 1.1 s so the
 * screen's double-click guard lets each click through, then idles for the reply. page()
 * instantiates the detail pager's fragment at an index to reach its WebView.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The lot screen of sync (preview, pre-bid and entrust) auctions, reached from the spec's lot list. */
public class AuctionDetailActivityTest extends AppTest {

    private AuctionDetailActivity open(int lotid) {
        Intent i = new Intent(context(), AuctionDetailActivity.class).putExtra("lotid", lotid);
        AuctionDetailActivity a = Robolectric.buildActivity(AuctionDetailActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static String text(AuctionDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WebView page(AuctionDetailActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.details_pager);
        // instantiateItem returns the fragment the adapter holds for that position, whose view
        // holds the page's WebView.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return f.getView().findViewById(R.id.webview);
    }

    /** Clicks, with the double-click guard's second passed. */
    private void click(View v) {
        // 1100 ms is more than a second since any earlier click, so no click is swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        idle();
    }

    @Test
    public void showsThePreAuctionLotWithItsPagesAndHistory() {
        login();
        AuctionDetailActivity a = open(101);
        assertEquals("*Lot 1 王铎 明 行书七言联", text(a, R.id.tv_spec_name2));
        assertEquals("68×34cm/纸本", text(a, R.id.tv_parameter));
        // The estimate range is shown as low - high with thousands separators.
        assertEquals("20,000 - 40,000", text(a, R.id.tv_gj));
        assertEquals("待拍卖", text(a, R.id.state));
        assertEquals("待拍卖", text(a, R.id.tv_dqj));
        assertEquals("预出价", text(a, R.id.bt_dlcj));
        // The banner's first child is its ViewPager; one page means one picture.
        ViewPager pictures = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, pictures.getAdapter().getCount());
        // The first tab loads the lot's detail HTML as data rather than by URL.
        assertEquals("<p>王铎 明 行书七言联</p>", shadowOf(page(a, 0)).getLastLoadDataWithBaseURL().data);
        click(a.findViewById(R.id.tv_ppxj));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.details_pager)).getCurrentItem());
        // The second tab loads a URL built from lotNum 1 and auctionId 1.
        assertEquals(backend.url() + "/#/preDetail?lotNum=1&auctionId=1", shadowOf(page(a, 1)).getLastLoadedUrl());
        click(a.findViewById(R.id.tv_cjjl));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChuJiaHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The history screen gets lotid as an int, 101.
        assertEquals(101, next.getIntExtra("lotid", 0));
    }

    @Test
    public void favouriteLikeAndFollowStick() {
        login();
        AuctionDetailActivity a = open(102);
        click(a.findViewById(R.id.ll_favorite));
        click(a.findViewById(R.id.iv_zan));
        click(a.findViewById(R.id.ll_focus));
        assertEquals("关注成功，我们将在开拍提醒您", ShadowToast.getTextOfLatestToast());
        // 7 is one more than the 6 seen after unliking below, so the like added one.
        assertEquals("[已收藏, 已关注, 7]", "[" + text(a, R.id.txt_favorite) + ", " + text(a, R.id.txt_focus) + ", " + text(a, R.id.tv_zan) + "]");
        // Opening anew reloads from backend.store, so the three states were saved, not just drawn.
        a = open(102);
        assertEquals("[已收藏, 已关注, 7]", "[" + text(a, R.id.txt_favorite) + ", " + text(a, R.id.txt_focus) + ", " + text(a, R.id.tv_zan) + "]");
        click(a.findViewById(R.id.iv_zan));
        assertEquals("6", text(a, R.id.tv_zan));
    }

    @Test
    public void drawerListsTheSpecsLotsAndOpensOne() {
        login();
        AuctionDetailActivity a = open(101);
        click(a.findViewById(R.id.cehua));
        // the drawer slides open as frames are drawn
        View decor = a.getWindow().getDecorView();
        // Each round lets a second of animation pass and draws a frame, which moves the drawer on.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        idle();
        // The drawer button hides while the drawer is open.
        assertEquals(View.GONE, a.findViewById(R.id.cehua).getVisibility());
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.search_pulltorefresh)).getListView();
        assertEquals(3, lv.getAdapter().getCount());
        // Row 1 is the spec's second lot, built straight from the adapter.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("[Lot 2 郑燮 墨竹图, 墨竹图, 估价 , (RMB) 32,000-64,000]", texts(row).toString());
        row.performClick();
        assertEquals(102, shadowOf(a).getNextStartedActivity().getIntExtra("lotid", 0));
        // Opening another lot starts a new screen for it and finishes this one.
        assertTrue(a.isFinishing());
    }

    /** With credit and no sign number the picker comes up by itself and saves the pick; the pre-bid button then opens its screen. */
    @Test
    public void picksASignNumberThenThePreBidEntryOpensThePreBidScreen() {
        login();
        AuctionDetailActivity a = open(101);
        // With credit and no sign number the picker opens by itself while the lot loads.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("[请选择号牌, 1001, 1002, 1003, 1004, 取消, 确定]", texts(picker.getWindow().getDecorView()).toString());
        // Picking 1001 then 1002 leaves 1002 chosen.
        picker.findViewById(R.id.bt1).performClick();
        picker.findViewById(R.id.bt2).performClick();
        // the number picked before goes back to dark text on grey
        assertEquals(Color.parseColor("#333333"), ((TextView) picker.findViewById(R.id.bt1)).getCurrentTextColor());
        picker.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Confirm saves the chosen number for auction 1.
        assertEquals("1002", backend.store.first("signs", "auctionId", 1).get("signNo").getAsString());
        click(a.findViewById(R.id.bt_dlcj));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPrepareMoneyActivity.class.getName(), next.getComponent().getClassName());
        // lotid, auctionId and status go as strings; lotNum goes as an int.
        assertEquals("[101, 1, 1, 1]", "[" + next.getStringExtra("lotid") + ", " + next.getStringExtra("auctionId") + ", "
                + next.getStringExtra("status") + ", " + next.getIntExtra("lotNum", 0) + "]");
    }

    /** Without credit, a network entrust goes on only when the user already has one on the lot. */
    @Test
    public void entrustWithoutCreditNeedsAnExistingEntrust() {
        login();
        backend.store.table("deposits").clear();
        AuctionDetailActivity a = open(102);
        assertEquals("网络委托", text(a, R.id.bt_dlcj));
        click(a.findViewById(R.id.bt_dlcj));
        // Without credit and without an entrust the button only shows the low-balance toast.
        assertEquals("保证金余额不足", ShadowToast.getTextOfLatestToast());
        JsonObject p = new JsonObject();
        p.addProperty("lotId", 102);
        // userId 1 is taken as the logged-in user, so the row counts as the user's own entrust.
        p.addProperty("userId", 1);
        p.addProperty("maxPrice", 20000);
        p.addProperty("state", 1);
        backend.store.insert("proxies", "id", p);
        click(a.findViewById(R.id.bt_dlcj));
        // This time a confirm dialog opens, and its confirm leads to the entrust amount screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(SetAgentMoneyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The state labels and the deal price (hammer price with the 15% premium). */
    @Test
    public void labelsEachState() {
        login();
        AuctionDetailActivity a = open(104);
        // The deal price adds the 15% premium: 34,500 = 30,000 × 1.15.
        assertEquals("[已结束, 成交价(RMB):, 34,500]", "[" + text(a, R.id.state) + ", " + text(a, R.id.tv_dqj) + ", " + text(a, R.id.tv_dqj2) + "]");
        // btn_yjs is shown for a lot that ended with a sale.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_yjs).getVisibility());
        a = open(105);
        assertEquals("[拍卖中, 拍卖中]", "[" + text(a, R.id.state) + ", " + text(a, R.id.tv_dqj) + "]");
        a = open(109);
        // An ended lot without a sale shows 未成交 instead of a price.
        assertEquals("[已结束, 未成交]", "[" + text(a, R.id.state) + ", " + text(a, R.id.tv_dqj) + "]");
    }

    /** Logged out, the bid button opens the login screen and nothing after it. */
    @Test
    public void loggedOutTheBidButtonOpensOnlyTheLogin() {
        AuctionDetailActivity a = open(101);
        click(a.findViewById(R.id.bt_dlcj));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only the login intent was started; nothing was queued after it.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Back on the screen, the detail page shows the reloaded lot, under the one pull-down header. */
    @Test
    public void resumingShowsTheReloadedDetail() {
        login();
        Intent i = new Intent(context(), AuctionDetailActivity.class).putExtra("lotid", 101);
        ActivityController<AuctionDetailActivity> c = Robolectric.buildActivity(AuctionDetailActivity.class, i).setup();
        idle();
        // Changing the lot after the first load shows whether resume reloads it.
        backend.store.first("lots", "lotId", 101).addProperty("lotDetail", "<p>已更新</p>");
        c.pause().resume();
        idle();
        AuctionDetailActivity a = c.get();
        // The first detail page now shows the changed HTML.
        assertEquals("<p>已更新</p>", shadowOf(page(a, 0)).getLastLoadDataWithBaseURL().data);
        ViewGroup layout = a.findViewById(R.id.linelayout_rel);
        int headers = 0;
        for (int k = 0; k < layout.getChildCount(); k++) {
            // Counts the children holding a pull-down header arrow; reloading must not add a
            // second header.
            if (layout.getChildAt(k).findViewById(R.id.head_arrowImageView) != null) headers++;
        }
        assertEquals(1, headers);
    }
}
