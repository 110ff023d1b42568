/*
 * Tests the timed-spec screen SpecDetailActivity2. The @Before method logs in and binds the video
 * service for every test. open sends the extras the home section sends. The first test checks a
 * running spec: state, terms, countdown, lot rows, sorting and search. The second checks an ended
 * spec, which is closed and shares to WeChat. The last checks that the lot list survives a
 * recreate and that a refresh failing after the screen is gone is dropped.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.sharesdk.framework.Platform;

public class SpecDetailActivity2Test extends AppTest {

    @Before
    public void signInAndBindVideo() {
        login();
        bindVideoService();
    }

    /** Opens a timed spec with the extras the home section sends. */
    private SpecDetailActivity2 open(int specId, String specNum, String auctionId, String title) {
        Intent i = new Intent(context(), SpecDetailActivity2.class).putExtra("id", specId).putExtra("specId", specId)
                .putExtra("specNum", specNum).putExtra("auctionId", auctionId).putExtra("title", title);
        SpecDetailActivity2 a = Robolectric.buildActivity(SpecDetailActivity2.class, i).setup().get();
        idle();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void runningTimedSpecShowsItsTermsEndCountdownAndLots() throws InterruptedException {
        SpecDetailActivity2 a = open(5, "2002", "3", "钱币邮品限时拍");
        View root = a.getWindow().getDecorView();
        assertEquals("拍卖中", text(root, R.id.state));
        assertEquals("结拍时间:2030-12-31 20:00:00", text(root, R.id.tv_jpsj));
        assertEquals("佣金：15.0% （7天内支付佣金10.0%）", text(root, R.id.text_bili));
        assertEquals("16", text(root, R.id.tv_zan));
        assertEquals("参与竞拍", text(root, R.id.btn_ok));
        // Moving the main looper clock one second lets the countdown tick once; the days field is
        // positive because the spec ends in 2030.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Integer.parseInt(text(root, R.id.days_tv)) > 0);

        root.findViewById(R.id.tv_jpfs).performClick();
        assertEquals("依次结拍", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));

        assertEquals("拍品 3", text(root, R.id.txt1));
        RecyclerView lots = root.findViewById(R.id.search_pulltorefresh);
        // Position 2 is the third lot row.
        List<String> row = texts(lots.getLayoutManager().findViewByPosition(2));
        // The estimate range must match exactly, including the space after the dash.
        assertTrue(row.toString(), row.contains("Lot 3") && row.contains("拍卖中") && row.contains("72,000 -  144,000"));
        // The remaining time uses two-digit hours, minutes and seconds, but the day count can have
        // any number of digits.
        assertTrue(row.toString(), row.stream().anyMatch(s -> s.matches("距结拍：\\d+天\\d\\d时\\d\\d分\\d\\d秒")));

        // sort by estimate, high to low, then find by name
        // the lot list takes one reload a second of wall time
        Thread.sleep(1000);
        // A real-time sleep is used because moving the looper clock does not count toward the
        // one-reload-a-second limit.
        root.findViewById(R.id.type2).performClick();
        idle();
        // Sorting high to low puts Lot 3 first, so it has the highest estimate of the spec's lots.
        assertTrue(texts(lots.getLayoutManager().findViewByPosition(0)).contains("Lot 3"));
        ((TextView) root.findViewById(R.id.search_edit)).setText("钱币");
        Thread.sleep(1000);
        root.findViewById(R.id.search).performClick();
        idle();
        // 钱币 is in the spec title but in no lot name, so the search returns nothing.
        assertEquals(0, lots.getAdapter().getItemCount());
    }

    @Test
    public void endedTimedSpecIsClosedAndSharesToWeChat() {
        SpecDetailActivity2 a = open(6, "2003", "4", "文房雅玩限时拍");
        View root = a.getWindow().getDecorView();
        assertEquals("已结束", text(root, R.id.state));
        // The ended spec's button is made unclickable, not just relabelled.
        assertTrue(!root.findViewById(R.id.btn_ok).isClickable());
        assertEquals(View.GONE, root.findViewById(R.id.ll_djs).getVisibility());

        root.findViewById(R.id.share).performClick();
        PopupWindow p = shadowOf((Application) context()).getLatestPopupWindow();
        p.getContentView().findViewById(R.id.ll_weixin).performClick();
        idle();
        // The shared text carries the full auction time range; Platform.lastShared keeps the last
        // thing shared.
        assertEquals("拍卖时间：2024-08-01 10:00:00~2024-08-08 20:00:00", Platform.lastShared.text);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Recreated, the lot list still lists the spec's lots; a refresh that fails after the screen has gone is dropped. */
    @Test
    public void lotListOutlivesRecreateAndIgnoresALateFailure() throws InterruptedException {
        Intent i = new Intent(context(), SpecDetailActivity2.class).putExtra("id", 5).putExtra("specId", 5)
                .putExtra("specNum", "2002").putExtra("auctionId", "3");
        org.robolectric.android.controller.ActivityController<SpecDetailActivity2> c = Robolectric.buildActivity(SpecDetailActivity2.class, i).setup();
        idle();
        // the lot list takes one reload a second of wall time
        Thread.sleep(1000);
        c.recreate();
        idle();
        // The recreated screen lists all three lots of spec 5.
        assertEquals(3, ((RecyclerView) c.get().findViewById(R.id.search_pulltorefresh)).getAdapter().getItemCount());
        // With the backend stopped, the refresh below fails.
        backend.stop();
        c.get().findViewById(R.id.shuaxin).performClick();
        // The screen is destroyed before the failure is delivered, and the test passes only if
        // that late failure is ignored without a crash.
        c.pause().stop().destroy();
        idle();
    }
}
