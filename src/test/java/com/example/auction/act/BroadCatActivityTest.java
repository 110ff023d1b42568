/*
 * Tests the live bidding room for spec 2 of auction 1, in both bidding and watching modes. room
 * binds the floating-video service, starts the room with the extras its callers send, and keeps
 * the service in a field so that the video test can check whether it is open. poll moves the main
 * looper clock forward one second, so the room's once-a-second lot refresh runs and changes made
 * to the backend store between polls show on screen. One test takes a paddle number and bids at
 * half price. Another walks the bid price steps and checks the credit quota. A third watches the
 * lot and drives the floating video window. The last opens the lot drawer and the deposit screens.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.js.floatingwindow.view.SVideoView;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

import cn.talrolor.VideoService;

public class BroadCatActivityTest extends AppTest {

    /** Opens the live room of spec 2 (auction 1, lot 2 under the hammer at 26,000) as its callers do. */
    private VideoService service;

    /**
     * A signNo of "8001" opens the room in bidding mode; the viewer test passes an empty one.
     */
    private BroadCatActivity room(String signNo) {
        // the room binds the floating-video service as it starts
        service = bindVideoService();
        Intent i = new Intent(context(), BroadCatActivity.class).putExtra("specId", 2).putExtra("specNum", "1002")
                .putExtra("islive", true).putExtra("auctionId", 1).putExtra("title", "瓷器工艺品专场").putExtra("signNo", signNo);
        BroadCatActivity a = Robolectric.buildActivity(BroadCatActivity.class, i).setup().get();
        idle();
        return a;
    }

    /** The room polls the lot once a second. */
    private void poll() {
        // Advancing the looper clock fires any task posted with a delay of up to a second, which
        // is how the room's polling is run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void biddingRoomShowsTheLotTakesANumberAndAHalfPriceBid() {
        login();
        BroadCatActivity a = room("8001");
        View v = a.getWindow().getDecorView();
        assertEquals("瓷器工艺品专场", text(v, R.id.auction_title));
        assertEquals("Lot 2", text(v, R.id.Lot_name));
        // The estimate and prices are shown grouped by thousands, e.g. 48,000-96,000.
        assertEquals("48,000-96,000", text(v, R.id.about_money));
        assertEquals("RMB 26,000", text(v, R.id.now_money));
        assertEquals("剩余额度 1,000,000", text(v, R.id.tv_now_money));
        // The summary line is split over three text views, so their texts are joined before the
        // check.
        assertEquals("本场待拍:2件 | 成交额:RMB 30,000 | 成交率:100%",
                text(v, R.id.tv_acting) + text(v, R.id.tv_acting_price) + text(v, R.id.tv_acting_prent));
        // no number in this auction yet: the dialog offers the free ones, the one chosen is saved
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        Button second = d.findViewById(R.id.bt2);
        // The second button offers the free number 1002, which is then saved for user 1 and shown
        // in the room after the next poll.
        assertEquals("1002", second.getText().toString());
        second.performClick();
        poll();
        d.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("1002", backend.store.first("signs", "userId", 1).get("signNo").getAsString());
        poll();
        assertEquals("1002", text(v, R.id.tv_number));

        // Both bidding tests press the lock control and poll before they read the bid buttons.
        a.findViewById(R.id.lock).performClick();
        poll();
        Button half = a.findViewById(R.id.bt_bkj);
        // At 26,000 the half step is 1,000, so the half-price bid is 27,000, shown as 2.7万. The
        // full step is 2,000 (2.8万 in the next test).
        assertEquals("半口价\n2.7万", half.getText().toString());
        assertTrue(half.isEnabled());
        half.performClick();
        idle();
        assertEquals("出价：成功", ShadowToast.getTextOfLatestToast());
        poll();
        assertEquals("RMB 27,000", text(v, R.id.now_money));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.price_rcl)).getAdapter().getItemCount());
        // the top bid is the user's own: no bid against it, and the half price was used
        assertFalse(a.findViewById(R.id.bt_cj).isEnabled());
        assertFalse(half.isEnabled());
    }

    @Test
    public void priceStepsWalkTheLadderAndTheQuotaStopsABidBeforeItIsSent() {
        login();
        // 5,000 deposit: 25,000 credit covers bids up to 25,000 / 1.15
        backend.store.first("deposits", "userId", 1).addProperty("amount", 5000);
        BroadCatActivity a = room("8001");
        a.findViewById(R.id.lock).performClick();
        poll();
        Button bid = a.findViewById(R.id.bt_cj);
        // From 26,000 the first full step gives 28,000.
        assertEquals("出价：2.8万", bid.getText().toString());
        bid.performClick();
        // With the 15% commission, 28,000 becomes 32,200, which is above the 25,000 credit, so the
        // room refuses the bid with this toast.
        assertEquals("余额不足，当前拍卖品金额累计（含15%的佣金）超过您的竞买额度", ShadowToast.getTextOfLatestToast());
        // No pushPrice request is logged, so the quota check happens in the room before anything
        // is sent.
        assertTrue(backend.log.stream().noneMatch(l -> l.contains("pushPrice")));

        // The new deposit takes effect only after the next poll.
        backend.store.first("deposits", "userId", 1).addProperty("amount", 200000);
        poll();
        // The price cannot go below the first step, 28,000.
        a.findViewById(R.id.price_reduce).performClick();
        assertEquals("已经是最低价格", ShadowToast.getTextOfLatestToast());
        // Two steps of 2,000 take 28,000 to 32,000, and one step back gives 30,000.
        a.findViewById(R.id.image_add).performClick();
        a.findViewById(R.id.image_add).performClick();
        assertEquals("出价：3.2万", bid.getText().toString());
        a.findViewById(R.id.price_reduce).performClick();
        assertEquals("出价：3万", bid.getText().toString());
        poll();
        // the next price has not moved, so the step chosen stays
        assertEquals("出价：3万", bid.getText().toString());
        bid.performClick();
        idle();
        poll();
        // The 30,000 bid is accepted and shows after the poll.
        assertEquals("RMB 30,000", text(a.getWindow().getDecorView(), R.id.now_money));
    }

    @Test
    public void viewerWatchesTheLotAndTheFloatingVideoOpensZoomsAndCloses() throws Exception {
        login();
        // The overlay permission is granted here, so the room can add the floating video window.
        ShadowSettings.setCanDrawOverlays(true);
        BroadCatActivity a = room("");
        View v = a.getWindow().getDecorView();
        assertEquals("RMB 26,000", text(v, R.id.now_money));
        assertEquals("您当前为观看模式，如需出价请先缴纳保证金并设置号牌。", text(v, R.id.now_money2).trim());
        assertEquals(View.GONE, a.findViewById(R.id.line_test).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_price).getVisibility());
        // a bid shows on the viewers' next poll
        backend.store.first("lots", "lotId", 105).addProperty("currentPrice", 40000);
        poll();
        assertEquals("RMB 40,000", text(v, R.id.now_money));

        // the video starts by itself after a second
        Thread.sleep(1200);
        idle();
        assertTrue(service.isOpen());
        // start_live2 is a static field of the room, and it stays disabled while the floating
        // video is open.
        assertFalse(BroadCatActivity.start_live2.isEnabled());
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // The floating window is found among the views that the shadow window manager holds.
        SVideoView window = (SVideoView) ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(x -> x instanceof SVideoView).findFirst().get();
        int small = window.getLayoutParams().width;
        // Zooming in doubles the window's width, and zooming out brings it back to the width it
        // had.
        clickText(window, "放大");
        assertEquals(2 * small, window.getLayoutParams().width);
        clickText(window, "缩小");
        assertEquals(small, window.getLayoutParams().width);
        clickText(window, "关闭");
        assertFalse(service.isOpen());
        assertTrue(BroadCatActivity.start_live2.isEnabled());
        assertEquals(1, context().getSharedPreferences("auction", Context.MODE_PRIVATE).getInt("user", 0));
    }

    /**
     * Searches only the direct children of the window for a TextView whose text equals the label,
     * and clicks the first one it finds. contentEquals compares the characters whatever
     * CharSequence type the view holds. If no child matches, the test fails with the missing
     * label.
     */
    private static void clickText(SVideoView window, String label) {
        for (int i = 0; i < window.getChildCount(); i++) {
            View c = window.getChildAt(i);
            if (c instanceof TextView && label.contentEquals(((TextView) c).getText())) {
                c.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void lotDrawerAndDepositEntriesOpenTheirScreens() {
        login();
        BroadCatActivity a = room("8001");
        // without the overlay permission, the notice's confirm asks for it first
        clickText(a.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());

        a.findViewById(R.id.cehua).performClick();
        DrawerLayout drawer = a.findViewById(R.id.drawerlayout);
        // Each frame advances the clock by 50 ms, and computeScroll moves the drawer's slide on.
        // The loop stops once the drawer is open or after 40 frames, which is two seconds.
        for (int frame = 0; frame < 40 && !drawer.isDrawerOpen(Gravity.RIGHT); frame++) {
            // the frames of the drawer's slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        idle();
        ListView lots = ((PullToRefreshListView) a.findViewById(R.id.search_pulltorefresh)).getListView();
        assertEquals(3, lots.getAdapter().getCount());
        // sold with the commission, under the hammer, to come
        assertEquals(Arrays.asList("*Lot 1 郑燮 墨竹图", "墨竹图", "成交价 ", "(RMB) 34,500"), texts(lots.getAdapter().getView(0, null, lots)));
        // subList(2, 4) skips the two title texts and compares the price label and the amount.
        assertEquals(Arrays.asList("当前价 ", "(RMB) 26,000"), texts(lots.getAdapter().getView(1, null, lots)).subList(2, 4));
        assertEquals(Arrays.asList("估价 ", "(RMB) 72,000-144,000"), texts(lots.getAdapter().getView(2, null, lots)).subList(2, 4));
        View row = lots.getAdapter().getView(1, null, lots);
        row.performClick();
        Intent lot = shadowOf(a).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        // The row under the hammer is lot 105, the lot whose price the viewer test changes.
        assertEquals(105, lot.getIntExtra("lotid", 0));

        a.findViewById(R.id.go_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitMarginActivity.class.getName(), pay.getComponent().getClassName());
        // auctionId is passed on as the string "1", although the room itself was started with an
        // int.
        assertEquals("1", pay.getStringExtra("auctionId"));
        a.findViewById(R.id.baozhengjin).performClick();
        assertEquals(MyMarginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the deposit list also finishes the room.
        assertTrue(a.isFinishing());
    }

    /**
     * Clicks a view by its id, unlike the overload above, which matches a TextView by its label.
     */
    private static void clickText(View root, int id) {
        root.findViewById(id).performClick();
    }
}
