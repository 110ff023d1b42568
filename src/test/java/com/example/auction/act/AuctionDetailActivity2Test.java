/*
 * Checks the timed lot screen: state, price and entrust labels, the per-second countdown with its
 * record polling, the bid and deposit buttons, the links to the record and live screens, the share
 * poster, a missing lot and a lot that opens while shown. open() builds AuctionDetailActivity2 for
 * a lotid and idles; second() moves the main looper on one second, which drives both the countdown
 * and the refresh of price and records. entrust() puts proxy rows into backend.store and bid()
 * places bids through AuctionTimeDao.auct, so the screen picks them up on its next refresh.
 * countdown() and seconds() turn the four countdown fields into seconds for comparison.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.dao.AuctionTimeDao;
import com.example.auction.utils.ReturnPayResult;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The lot screen of timed auctions, reached from the timed spec's lot list. */
public class AuctionDetailActivity2Test extends AppTest {

    private AuctionDetailActivity2 open(int lotid) {
        Intent i = new Intent(context(), AuctionDetailActivity2.class).putExtra("lotid", lotid);
        AuctionDetailActivity2 a = Robolectric.buildActivity(AuctionDetailActivity2.class, i).setup().get();
        idle();
        return a;
    }

    private static String text(AuctionDetailActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String countdown(AuctionDetailActivity2 a) {
        // Joins the day, hour, minute and second fields as "dd hh:mm:ss", the form seconds()
        // parses.
        return text(a, R.id.days_tv) + " " + text(a, R.id.hours_tv) + ":" + text(a, R.id.minutes_tv) + ":" + text(a, R.id.seconds_tv);
    }

    /** "dd hh:mm:ss" in seconds. */
    private static int seconds(String dhms) {
        String[] f = dhms.split("[ :]");
        // Splits on spaces and colons; "01 01:01:01" gives ((1*24+1)*60+1)*60+1 = 90061.
        return ((Integer.parseInt(f[0]) * 24 + Integer.parseInt(f[1])) * 60 + Integer.parseInt(f[2])) * 60 + Integer.parseInt(f[3]);
    }

    /** Lets a second pass: the countdown ticks and the records poll. */
    private void second() {
        // idleFor runs every main looper task due within the next second, such as the countdown
        // tick and the record poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    private void entrust(int userId, String signNum, int anon, int maxPrice) {
        // A proxy (entrust) row on lot 110 with state 1; maxPrice is the entrust's ceiling.
        JsonObject p = new JsonObject();
        p.addProperty("lotId", 110);
        p.addProperty("userId", userId);
        p.addProperty("signNum", signNum);
        p.addProperty("anon", anon);
        p.addProperty("maxPrice", maxPrice);
        p.addProperty("state", 1);
        backend.store.insert("proxies", "id", p);
    }

    private void bid(int lotId, int price) {
        Map<String, Object> map = new HashMap<>();
        map.put("lotId", lotId);
        map.put("price", price);
        // anon 2 is the value the records later show by name, as opposed to anon 1 shown as 匿名.
        map.put("anon", 2);
        // The callbacks are empty because the test reads the bid's effect from the screen, not
        // from the reply.
        AuctionTimeDao.auct(map, new UIHandler() {
            @Override
            public void onSuccess(Result result) {
            }

            @Override
            public void onError(Result result) {
            }
        });
        // Lets the bid request finish before the screen polls.
        idle();
    }

    @Test
    public void countsDownToTheStartOfAWaitingLotAndListsItsEntrusts() {
        login();
        // User 2 is anonymous (anon 1) with the higher ceiling of 20000; user 3 shows its number
        // with 15000.
        entrust(2, "1002", 1, 20000);
        entrust(3, "1003", 2, 15000);
        AuctionDetailActivity2 a = open(110);
        // A waiting lot shows its start price with a thousands separator, and the entrust count
        // matches the two rows just added.
        assertEquals("[待拍卖, 起拍价(RMB):, 10,000, 独立结拍, 2人委托]", "[" + text(a, R.id.state) + ", " + text(a, R.id.tv_dqj) + ", "
                + text(a, R.id.tv_dqj2) + ", " + text(a, R.id.tv_jpfs) + ", " + text(a, R.id.tv_dljl) + "]");
        assertEquals("佣金：15.0% （7天内支付佣金10.0%）", text(a, R.id.tv_yj));
        // it starts in a little over a day (90061 s when the stand-in started) and counts down by the second
        second();
        int left = seconds(countdown(a));
        // Lower bound 86400 + 3600 = 90000 s, a day and an hour; the upper bound is the 90061 s
        // the lot had when the data was created.
        assertTrue(countdown(a), left > 86400 + 3600 && left <= 90061);
        second();
        assertEquals(left - 1, seconds(countdown(a)));
        // Two seconds of polling still leave one browse row for lot 110, so only the open records
        // a browse.
        assertEquals(1, backend.store.where("browses", "lotId", 110).size());
        // the leading entrust hides its price; an anonymous one (anon 1) hides its number
        RecyclerView records = a.findViewById(R.id.rv_cjjl);
        // The RecyclerView creates no child rows in a test until it is measured and laid out.
        records.measure(0, 0);
        records.layout(0, 0, 1080, 200);
        assertEquals("[匿名, ****]", texts(records.getChildAt(0)).toString());
        // 15000 is shown as 1.5万, the price divided by 10000.
        assertEquals("[1003, RMB 1.5万]", texts(records.getChildAt(1)).toString());
        a.findViewById(R.id.tv_pxbg).performClick();
        // The condition report tab fills tv_ppxq_content from the lot's text; trim() drops
        // surrounding whitespace.
        assertEquals("绢本设色，局部有修补。", text(a, R.id.tv_ppxq_content).trim());
    }

    /** Bids show up within a second, the leading (highest) one first, with the price and the count. */
    @Test
    public void refreshesPriceAndRecordsOfARunningLot() {
        login();
        AuctionDetailActivity2 a = open(113);
        // Before any bid the running lot shows 16,000 and a count of 0.
        assertEquals("[拍卖中, 当前价(RMB):, 16,000, 0次]", "[" + text(a, R.id.state) + ", " + text(a, R.id.tv_dqj) + ", "
                + text(a, R.id.tv_dqj2) + ", " + text(a, R.id.tv_cjjl) + "]");
        bid(113, 17000);
        bid(113, 18000);
        // One second is enough for the poll to pick up both bids.
        second();
        assertEquals("[当前价(RMB):, 18,000, 2次]", "[" + text(a, R.id.tv_dqj) + ", " + text(a, R.id.tv_dqj2) + ", " + text(a, R.id.tv_cjjl) + "]");
        RecyclerView records = a.findViewById(R.id.rv_cjjl);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 200);
        assertEquals("[领先 张先生, RMB 1.8万]", texts(records.getChildAt(0)).toString());
        // The highest bid, 18000 or 1.8万, is marked 领先 and listed first; the 17000 bid below it is
        // marked 出局.
        assertEquals("[出局 张先生, RMB 1.7万]", texts(records.getChildAt(1)).toString());
        // Less than two hours are left, so the day and hour fields read "00 01".
        assertTrue(countdown(a), countdown(a).startsWith("00 01:59:"));
    }

    /** The bid buttons open the bid dialogs; the record row opens the full record, the live badge the corrigendum notice. */
    @Test
    public void bidButtonsAndLinksOpenTheirScreens() {
        login();
        // Marks spec 5 as live before opening, so the bid button reads 实时出价 and the live badge has
        // somewhere to go.
        backend.store.first("specs", "specId", 5).addProperty("liveStatus", 1);
        AuctionDetailActivity2 a = open(113);
        assertEquals("实时出价", text(a, R.id.bt_jnbzj));
        a.findViewById(R.id.bt_jnbzj).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price.isShowing());
        price.dismiss();
        a.findViewById(R.id.bt_dlcj).performClick();
        idle();
        // The second button opens a different dialog from the price one.
        assertTrue(ShadowDialog.getLatestDialog() != price && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.rl_cjjl).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        // lotid is passed on as a string here, though the screen was opened with an int.
        assertEquals("113", record.getStringExtra("lotid"));
        WebCJJLActivity web = Robolectric.buildActivity(WebCJJLActivity.class, record).setup().get();
        // The record screen loads the backend's record page for the lot.
        assertEquals(backend.url() + "/h5/lotAuctRecord?lotId=113", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        a.findViewById(R.id.go_live).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(BroadZYTSActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2002", live.getStringExtra("specNum"));
    }

    /** Without credit the bid button turns into the deposit top-up; a paid deposit then asks for a sign number and saves it. */
    @Test
    public void withoutCreditOffersTheDepositThenASignNumber() {
        login();
        // Emptying the deposits table leaves the user with no credit.
        backend.store.table("deposits").clear();
        AuctionDetailActivity2 a = open(113);
        assertEquals("充值保证金", text(a, R.id.bt_jnbzj));
        a.findViewById(R.id.bt_jnbzj).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitMarginActivity.class.getName(), next.getComponent().getClassName());
        // The deposit screen gets the spec's auction id, 3, as a string.
        assertEquals("3", next.getStringExtra("auctionId"));

        // Posting the result with the type the deposit screen was given stands for a finished
        // payment; the detail screen then asks for a sign number.
        EventBus.getDefault().post(new ReturnPayResult(next.getStringExtra("type")));
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // bt2 is the second number in the picker, 1002, saved for auction 3 by confirm.
        picker.findViewById(R.id.bt2).performClick();
        picker.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", backend.store.first("signs", "auctionId", 3).get("signNo").getAsString());
    }

    @Test
    public void posterIsSavedToTheGallery() throws Exception {
        login();
        AuctionDetailActivity2 a = open(110);
        a.findViewById(R.id.share).performClick();
        // share opens a popup window; its poster entry then opens a dialog with the download
        // button.
        shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_haibao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.download).performClick();
        idle();
        // The toast text and the saved image are checked together by assertSavedToGallery.
        assertSavedToGallery("二维码图片已保存在手机相册");
    }

    /** When the lot can't be had, the detail tabs show their placeholders. */
    @Test
    public void aMissingLotShowsThePlaceholderTabs() {
        // No login and an unknown lot id, so the request yields no lot.
        AuctionDetailActivity2 a = open(999);
        a.findViewById(R.id.tv_pxbg).performClick();
        assertEquals("暂无品相报告", text(a, R.id.tv_ppxq_content));
    }

    /** A waiting lot that opens while shown reloads at the end of its countdown, then counts down to its end. */
    @Test
    public void aLotThatOpensWhileShownCountsDownToItsEnd() throws InterruptedException {
        login();
        backend.store.first("lots", "lotId", 110).addProperty("startTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 2000)));
        AuctionDetailActivity2 a = open(110);
        assertEquals("待拍卖", text(a, R.id.state));
        // A real sleep because the start time follows the wall clock, which looper idling does not
        // move.
        Thread.sleep(2100);
        second();
        second();
        // Three seconds cover the countdown reaching zero, the reload and the new countdown being
        // drawn.
        second();
        assertEquals("拍卖中", text(a, R.id.state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_djs).getVisibility());
        // After opening, the countdown runs to the lot's end, more than a day away.
        assertTrue(countdown(a), seconds(countdown(a)) > 86400);
    }
}
