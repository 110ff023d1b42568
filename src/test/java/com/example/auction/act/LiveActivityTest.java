/*
 * Tests the live-auction screen under Robolectric. Each test opens the screen with the extras
 * another screen would pass. It then plays the web page's side by calling the Java object the
 * screen registers on its WebView under the name "app". The bidding tests feed that object
 * price-state JSON, check the labels and enabled state of the two bid buttons, then tap them and
 * read the backend's lot record back. The other tests check which screens and intents the bridge
 * calls start. Most tests call login() first, but the bridge and close tests run logged out.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.iInterface.JavaScriptinterface;
import com.lxj.xpopup.core.ImageViewerPopupView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.talrolor.VideoService;

public class LiveActivityTest extends AppTest {

    /**
     * Bound again before each test. Only the first test reads it, to see the floating video open
     * after the bids and close once the activity pauses.
     */
    private VideoService service;

    /** The screen binds the floating-video service as it starts. */
    @Before
    public void videoService() {
        service = bindVideoService();
    }

    /**
     * Sets LiveActivity as the target on the caller's intent, so callers pass only extras. setup()
     * takes the activity through create, start and resume. idle() runs before the controller is
     * returned, as it does after each tap in these tests.
     */
    private ActivityController<LiveActivity> open(Intent extras) {
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class,
                extras.setClass(context(), LiveActivity.class)).setup();
        idle();
        return c;
    }

    /** The live page of spec 2 (auction 1), as go_live opens it. */
    private ActivityController<LiveActivity> live() {
        return open(new Intent().putExtra("specId", 2).putExtra("specNum", "1002").putExtra("islive", true)
                .putExtra("auctionId", "1").putExtra("title", "瓷器工艺品专场"));
    }

    /**
     * Looks up the object the screen added to its WebView under "app" and casts it to the bridge
     * interface. A test can then call what the page's JavaScript would call, with the same JSON
     * strings.
     */
    private static JavaScriptinterface app(LiveActivity a) {
        return (JavaScriptinterface) shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("app");
    }

    /** The price state the live page hands over: lot 2 at 26,000, bidding open. */
    private static JSONObject state() throws Exception {
        // The keys are unquoted and the strings single-quoted, which org.json's parser accepts.
        // currentPrice is a string while the other prices are numbers. Each call builds a new
        // object, so a put() made for one getData call never carries into the next.
        return new JSONObject("{nextPrice:28000,nextHalfPrice:27000,nextPriceStr:'2.8万',nextHalfPriceStr:'2.7万',"
                + "currentPrice:'26000',showHalfPrice:true,remainAmount:1000000,state:2,tempUserId:0}");
    }

    @Test
    public void livePageBidsAtThePagesPricesAndShowsTheFloatingVideo() throws Exception {
        login();
        // Allows overlay drawing, so the test can expect the floating video service to open after
        // the half-second wait further down.
        ShadowSettings.setCanDrawOverlays(true);
        // the live room was not opened in this process
        BroadCatActivity.start_live = null;
        BroadCatActivity.start_live2 = null;
        ActivityController<LiveActivity> c = live();
        LiveActivity a = c.get();
        // The live intent loads the cAuction route on the online host, while the lot page opened
        // in a later test loads cAuctionDetails.
        assertEquals(UrlUtils.online + "/#/cAuction", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(a.getWindow().getDecorView()).contains("我已阅读"));
        // credit is there: the bidding bar, and the number dialog for this auction
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_auction).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_ok).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The page's state reaches the screen only through getData. The expected labels are the
        // page's nextPriceStr '2.8万' and nextHalfPriceStr '2.7万' behind fixed prefixes.
        app(a).getData(state().toString());
        idle();
        Button bid = a.findViewById(R.id.auto_auction), half = a.findViewById(R.id.agent_auction);
        assertEquals("出价2.8万", bid.getText().toString());
        assertEquals("半口价2.7万", half.getText().toString());
        // After the half-price bid, the backend's lot 105 holds nextHalfPrice, 27,000.
        half.performClick();
        idle();
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(27000, backend.store.first("lots", "lotId", 105).get("currentPrice").getAsInt());
        // The page sends its state again before the full bid, which then leaves lot 105 at
        // nextPrice, 28,000.
        app(a).getData(state().put("nextPrice", 28000).put("nextPriceStr", "2.8万").toString());
        bid.performClick();
        idle();
        assertEquals(28000, backend.store.first("lots", "lotId", 105).get("currentPrice").getAsInt());

        // Advances the main looper's clock by half a second. The service is expected open only
        // after this wait, and pausing the activity closes it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idle();
        assertTrue(service.isOpen());
        c.pause();
        assertFalse(service.isOpen());
    }

    @Test
    public void pageStateGreysTheButtonsItForbids() throws Exception {
        login();
        LiveActivity a = live().get();
        JavaScriptinterface app = app(a);
        Button bid = a.findViewById(R.id.auto_auction), half = a.findViewById(R.id.agent_auction);
        app.getData(state().toString());
        // Baseline: remainAmount 1,000,000 divided by 1.15 is about 869,565, which is above both
        // 27,000 and 28,000, so both buttons are enabled.
        assertTrue(bid.isEnabled() && half.isEnabled());
        // credit / 1.15 below both prices
        app.getData(state().put("remainAmount", 20000).toString());
        assertFalse(bid.isEnabled() || half.isEnabled());
        // the user holds the top bid
        app.getData(state().put("tempUserId", 1).toString());
        assertFalse(bid.isEnabled() || half.isEnabled());
        // Since state() is fresh, tempUserId is back to 0. With no half price offered, only the
        // full bid stays enabled.
        app.getData(state().put("showHalfPrice", false).toString());
        assertTrue(bid.isEnabled());
        assertFalse(half.isEnabled());
        // An empty half-price label makes the half button INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        app.getData(state().put("nextHalfPriceStr", "").toString());
        assertEquals(View.INVISIBLE, half.getVisibility());
        // state 3 greys both buttons whatever the prices.
        app.getData(state().put("state", 3).toString());
        assertFalse(bid.isEnabled() || half.isEnabled());
        // a state without its next price changes nothing
        JSONObject noPrice = state();
        noPrice.remove("nextPrice");
        app.getData(noPrice.toString());
        // The last state applied was 3. The bid button staying disabled shows that this state
        // without nextPrice was ignored rather than taken as bidding open.
        assertFalse(bid.isEnabled());
        // bidding switched off on the screen: the page's state no longer turns it on
        a.findViewById(R.id.ll_close).performClick();
        // The close control's label switches to the turn-on text once bidding is off.
        assertEquals("开启出价", ((TextView) a.findViewById(R.id.txt_close)).getText().toString());
        app.getData(state().toString());
        assertFalse(bid.isEnabled());
        // After a second on the main looper's clock, a second tap turns bidding back on. The
        // static LiveActivity.isopen records this, so the flag outlives this activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.ll_close).performClick();
        assertTrue(LiveActivity.isopen);
    }

    @Test
    public void lotPageFromTheBridgeFollowsFavouritesAndEntrusts() throws Exception {
        login();
        // An intent with no extras opens the special's page. getLotsDetail then starts another
        // LiveActivity flagged islot, which the test opens itself because Robolectric only records
        // started intents.
        LiveActivity special = open(new Intent()).get();
        app(special).getLotsDetail("{lotId:105,specId:2,specNum:'1002',auctionId:'1',specName:'瓷器工艺品专场'}");
        Intent lotPage = shadowOf(special).getNextStartedActivity();
        assertTrue(lotPage.getBooleanExtra("islot", false));
        LiveActivity a = open(lotPage).get();
        assertEquals(UrlUtils.online + "/#/cAuctionDetails", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("瓷器工艺品专场", ((TextView) a.findViewById(R.id.auction_title)).getText().toString());
        // The first focus tap shows the reminder toast and the followed label, and a second focus
        // tap returns the plain label. Favourite is tapped in between, so each toggle is seen on
        // its own.
        a.findViewById(R.id.ll_focus).performClick();
        idle();
        assertEquals("关注成功，我们将在开拍前提醒您", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) a.findViewById(R.id.txt_focus)).getText().toString());
        a.findViewById(R.id.ll_favorite).performClick();
        idle();
        assertEquals("已收藏", ((TextView) a.findViewById(R.id.txt_favorite)).getText().toString());
        a.findViewById(R.id.ll_focus).performClick();
        idle();
        assertEquals("关注", ((TextView) a.findViewById(R.id.txt_focus)).getText().toString());

        // network entrust: a number first, then the entrust screen
        a.findViewById(R.id.agent_auction).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // Confirming the number dialog stores bidder number 1001 for user 1 in the backend's
        // signs. Only after that does the same button start SetAgentMoneyActivity for lot 105.
        d.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("1001", backend.store.first("signs", "userId", 1).get("signNo").getAsString());
        a.findViewById(R.id.agent_auction).performClick();
        idle();
        Intent entrust = shadowOf(a).getNextStartedActivity();
        assertEquals(SetAgentMoneyActivity.class.getName(), entrust.getComponent().getClassName());
        assertEquals(105, entrust.getIntExtra("lotid", 0));
    }

    @Test
    public void bridgeOpensThePagesScreensAndSetsTheLiveEntry() throws Exception {
        // Opened logged out as the lot page of lot 105, so every bridge call below runs without a
        // user.
        LiveActivity a = open(new Intent().putExtra("islot", true).putExtra("id", 105)).get();
        JavaScriptinterface app = app(a);
        // getLotInfo builds the preview address from lotNum and auctionId as query parameters on
        // the online host.
        app.getLotInfo("{lotNum:2,auctionId:1}");
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewForLotDetailPlayActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(UrlUtils.online + "/#/preDetail?lotNum=2&auctionId=1", preview.getStringExtra("url"));
        // Showing the images also writes "yes" under "auction" in the login preferences. The
        // viewer popup is found by searching the window's view tree.
        app.getImageUrl("{currentIndex:1,list:['" + UrlUtils.online + "/img/a.png','" + UrlUtils.online + "/img/b.png']}");
        idle();
        assertEquals("yes", context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("auction", null));
        assertTrue(hasViewer(a.getWindow().getDecorView()));
        app.goLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        app.intentActivity();
        assertEquals(MyMarginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The page's relative url is prefixed with UrlUtils.online, and the rule page is flagged
        // with isrule.
        app.goWebView("{url:'/#/rule',title:'竞买规则'}");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(UrlUtils.online + "/#/rule", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isrule", false));

        // liveStatus 1 shows the go-live entry and stores auctionId in the static
        // LiveActivity.auctionId. The getLotDetail call after it, with liveStatus 0, hides the
        // entry again and sets the title from specName.
        app.setAuction("{auctionId:'1',specNum:'1002',liveStatus:1}");
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.go_live).getVisibility());
        assertEquals("1", LiveActivity.auctionId);
        app.getLotDetail("{auctionId:1,specNum:1002,liveStatus:0,status:'3',specName:'瓷器工艺品专场'}");
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.go_live).getVisibility());
        assertEquals("瓷器工艺品专场", ((TextView) a.findViewById(R.id.auction_title)).getText().toString());
        // a sold lot takes no entrust
        assertFalse(a.findViewById(R.id.agent_auction).isEnabled());

        // the pages web screens show may close their screen
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("url", UrlUtils.online + "/#/rule")).setup().get();
        ((JavaScriptinterface) shadowOf((WebView) w.findViewById(R.id.webview)).getJavascriptInterface("app")).finish();
        assertTrue(w.isFinishing());
    }

    /**
     * Searches depth-first through ViewGroup children and stops at the first ImageViewerPopupView.
     * A leaf that is not a viewer gives false.
     */
    private static boolean hasViewer(View v) {
        if (v instanceof ImageViewerPopupView) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasViewer(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void pageCanCloseTheLiveScreen() {
        // Opened logged out; the bridge's finish closes the live screen all the same.
        LiveActivity a = live().get();
        app(a).finish();
        assertTrue(a.isFinishing());
    }
}
