/*
 * Robolectric tests that open SpecDetailActivity for one spec at a time and check what it shows,
 * which screens it starts and what it writes to the test backend's store. Each test builds the
 * screen through open(), clicks its views, and then checks three things: the resulting text, the
 * Intent that shadowOf(activity).getNextStartedActivity() reports, and the rows in backend.store.
 * pdfOf() carries a started Intent into the PDF screen and waits for its download. The static
 * SpecDetailfragment1.type and the system clock live beyond one test, so the tests that change
 * them reset or advance them.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class SpecDetailActivityTest extends AppTest {

    /** Signs in (the screen's entrust check needs a user) and lets the floating-video service bind. */
    @Before
    public void signInAndBindVideo() {
        login();
        bindVideoService();
    }

    /** Opens a sync spec with the extras the spec list sends. */
    private SpecDetailActivity open(int specId, String specNum, String auctionId) {
        // The spec number is put under both "id" and "specId". The spec list sends both, and the
        // screen may read either of them.
        Intent i = new Intent(context(), SpecDetailActivity.class).putExtra("id", specId).putExtra("specId", specId)
                .putExtra("specNum", specNum).putExtra("auctionId", auctionId).putExtra("title", "专场");
        // setup() takes the screen through create, start, resume and visible. The idle() after it
        // lets the work posted during setup run before the caller asserts.
        SpecDetailActivity a = Robolectric.buildActivity(SpecDetailActivity.class, i).setup().get();
        idle();
        return a;
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException, so a wrong id fails loudly.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the next screen the activity asked for and waits until its PDF has arrived. */
    private PDFView pdfOf(Intent next, Class<? extends BaseActivity> screen) throws InterruptedException {
        // The permission is granted before create(), so a check made while the PDF screen is
        // created already finds it granted.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only create() runs here; start, resume and visible wait until the poll below has seen
        // the download arrive.
        org.robolectric.android.controller.ActivityController<? extends BaseActivity> pdfScreen = Robolectric.buildActivity(screen, next).create();
        PDFView pdf = pdfScreen.get().findViewById(R.id.pdfView);
        // the download ends on OkHttp's thread, which hands the file to the view on the main thread
        for (int n = 0; n < 100 && pdf.getFile() == null && shadowOf(android.os.Looper.getMainLooper()).isIdle(); n++) Thread.sleep(50);
        // The file must still be unset because the handoff sits queued on the paused main looper.
        // Only the idle() below runs it.
        assertNull(pdf.getFile());
        pdfScreen.start().resume().visible();
        idle();
        return pdf;
    }

    private android.app.Application getApplication() {
        return (android.app.Application) context();
    }

    @Test
    public void endedSpecShowsItsSalesLotsAndDealPriceTable() throws Exception {
        SpecDetailActivity a = open(3, "1003", "2");
        View root = a.getWindow().getDecorView();
        assertEquals("已结束", text(root, R.id.state));
        assertEquals("同步拍", text(root, R.id.paimaihui_type));
        assertEquals("成交额: RMB 26,000", text(root, R.id.tv_chengjiaoe));
        assertEquals("成交率: 66.67%", text(root, R.id.tv_chengjiaolv));
        assertEquals("已结束", text(root, R.id.btn_ok));
        assertEquals("拍品 3", text(root, R.id.txt1));
        RecyclerView lots = root.findViewById(R.id.search_pulltorefresh);
        assertEquals(3, lots.getAdapter().getItemCount());
        List<String> row = texts(lots.getLayoutManager().findViewByPosition(0));
        // The row's texts go into the failure message, so a failed match shows what the first lot
        // row held.
        assertTrue(row.toString(), row.contains("*Lot 1") && row.contains("成交价(RMB)") && row.contains("11,500"));

        root.findViewById(R.id.tv_xzcjjb).performClick();
        // Clicking the deal-price link must start a screen whose "cjjb" extra is the PDF URL on
        // the test backend.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(backend.url() + "/file/deal-3.pdf", next.getStringExtra("cjjb"));
        PDFView pdf = pdfOf(next, CJJBWebViewActivity.class);
        assertNotNull(pdf.getFile());
        // The downloaded PDF is read as text in the platform charset and searched for a literal
        // that holds the lot and its price.
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.getFile().toPath())).contains("(Lot 1  RMB 10000)"));
    }

    @Test
    public void pendingSpecCountsDownAndOpensItsRulesReportIntroPhonesAndShare() throws Exception {
        SpecDetailActivity a = open(1, "1001", "1");
        View root = a.getWindow().getDecorView();
        assertEquals("待拍卖", text(root, R.id.state));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_djs).getVisibility());
        // Advancing the paused main looper by one second lets the countdown tick once and fill
        // days_tv.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The pattern needs at least one digit after the label, so an empty countdown fails.
        assertTrue(text(root, R.id.days_tv), text(root, R.id.days_tv).matches("距拍卖开始：\\d+"));
        GridView grid = root.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());

        root.findViewById(R.id.rule2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TextWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The rules screen gets its content as HTML in the "info_Text" extra, not as a URL.
        assertTrue(next.getStringExtra("info_Text").startsWith("<p>网络竞投规则"));

        root.findViewById(R.id.rule4).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(backend.url() + "/file/quality-1.pdf", next.getStringExtra("qualityReportUrl"));
        // The quality report goes through the same download wait as the deal-price table.
        assertNotNull(pdfOf(next, PinXiangBaoGaoWebViewActivity.class).getFile());

        root.findViewById(R.id.txt2).performClick();
        idle();
        WebView intro = root.findViewById(R.id.webview);
        // The intro tab fills the WebView through loadDataWithBaseURL, so the shadow's record of
        // that call holds the HTML.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("春季书画专场，精选拍品"));

        root.findViewById(R.id.ll_service).performClick();
        idle();
        Dialog phones = ShadowDialog.getLatestDialog();
        assertTrue(texts(phones.findViewById(R.id.phone_list)).contains("客服热线  400-000-0000"));
        // The phone dialog is dismissed so it does not stay showing while the share step runs.
        phones.dismiss();

        // share's double-tap guard key is shared with other screens and remembers earlier tests' clicks
        ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        root.findViewById(R.id.share).performClick();
        // The title and URL that the share sheet recorded when it was shown are what the share
        // click sent.
        assertEquals("春季书画专场", OnekeyShare.lastShown.title);
        assertEquals(backend.url() + "/#/cxSpecial?specId=1&type=1", OnekeyShare.lastShown.url);
    }

    @Test
    public void likeFavouriteAndFollowChangeTheCountsAndStay() {
        SpecDetailActivity a = open(2, "1002", "1");
        View root = a.getWindow().getDecorView();
        assertEquals("30", text(root, R.id.tv_zan));
        root.findViewById(R.id.iv_zan).performClick();
        root.findViewById(R.id.ll_favorite).performClick();
        root.findViewById(R.id.ll_focus).performClick();
        // One idle() after all three clicks lets all three replies update the views.
        idle();
        assertEquals("31", text(root, R.id.tv_zan));
        assertEquals("已收藏", text(root, R.id.txt_favorite));
        assertEquals("已关注", text(root, R.id.txt_focus));
        assertEquals(31, backend.store.first("specs", "specId", 2).get("favNum").getAsInt());

        // A new activity reads everything from the backend again, so the 31 and "已收藏" prove the
        // changes were stored and are not just leftovers on the old views.
        a = open(2, "1002", "1");
        root = a.getWindow().getDecorView();
        assertEquals("31", text(root, R.id.tv_zan));
        assertEquals("已收藏", text(root, R.id.txt_favorite));
        // A second like on the same spec takes it back, both on screen (30) and in the store.
        root.findViewById(R.id.iv_zan).performClick();
        idle();
        assertEquals("30", text(root, R.id.tv_zan));
        assertEquals(30, backend.store.first("specs", "specId", 2).get("favNum").getAsInt());
    }

    @Test
    public void bidderWithCreditIsAskedForASignNumber() {
        SpecDetailActivity a = open(2, "1002", "1");
        View root = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_auction).getVisibility());
        // The sign-number dialog appears on its own when spec 2 of auction 1 opens; no click leads
        // to it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.bt1).getVisibility());
        // Whatever number the dialog offers in bt1 is the one that confirm must save for auction
        // "1".
        String signNo = ((TextView) d.findViewById(R.id.bt1)).getText().toString();
        d.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(signNo, backend.store.first("signs", "auctionId", "1").get("signNo").getAsString());
    }

    /** A grid cell that showed a sold lot shows the next lot's estimate, and a running lot without bids shows no price. */
    @Test
    public void gridCellsRebindWithoutTheSoldLotsLeftovers() {
        // With currentPrice 0, lot 105 counts as a running lot without bids before the screen
        // loads its lots.
        backend.store.first("lots", "lotId", 105).addProperty("currentPrice", 0);
        SpecDetailActivity a = open(2, "1002", "1");
        // Clicking type3 switches the lot list to grid cells. It does so through the static
        // SpecDetailfragment1.type, which is why the finally block resets it.
        a.findViewById(R.id.type3).performClick();
        idle();
        try {
            RecyclerView lots = a.findViewById(R.id.search_pulltorefresh);
            // One holder is bound to position 0 and then to position 1. This shows that a rebound
            // cell clears what the sold lot left in it.
            RecyclerView.ViewHolder cell = lots.getAdapter().createViewHolder(lots, 0);
            lots.getAdapter().bindViewHolder(cell, 0);
            assertEquals(View.GONE, cell.itemView.findViewById(R.id.gujia_line).getVisibility());
            lots.getAdapter().bindViewHolder(cell, 1);
            assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.gujia_line).getVisibility());
            // The two texts are joined and compared with "", so both the currency and the amount
            // must be empty.
            assertEquals("", text(cell.itemView, R.id.money_type) + text(cell.itemView, R.id.money2));
        } finally {
            // The static type would otherwise carry the grid layout into later tests.
            com.example.auction.fragment.SpecDetailfragment1.type = 1;
        }
    }

    /** Recreated, the lot list still lists the spec's lots; a list request that fails after the screen has gone is dropped. */
    @Test
    public void lotListOutlivesRecreateAndIgnoresALateFailure() {
        // These are the same extras as in open() but without "title", and the controller is kept
        // so the test can recreate and destroy the screen.
        Intent i = new Intent(context(), SpecDetailActivity.class).putExtra("id", 2).putExtra("specId", 2)
                .putExtra("specNum", "1002").putExtra("auctionId", "1");
        org.robolectric.android.controller.ActivityController<SpecDetailActivity> c = Robolectric.buildActivity(SpecDetailActivity.class, i).setup();
        idle();
        // recreate() destroys the activity and builds a new one. The lot list must still hold the
        // spec's 3 lots after that.
        c.recreate();
        idle();
        RecyclerView lots = c.get().findViewById(R.id.search_pulltorefresh);
        assertEquals(3, lots.getAdapter().getItemCount());
        // With the backend stopped, the list request that type1 sends fails.
        backend.stop();
        c.get().findViewById(R.id.type1).performClick();
        // The screen is destroyed before idle() delivers that failure. The test passes only if the
        // late failure throws nothing.
        c.pause().stop().destroy();
        idle();
    }
}
