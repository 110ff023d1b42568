/*
 * Robolectric tests for the "my" tab of MainActivity, in logged-in, staff and logged-out states.
 * myPage() starts MainActivity, opens the tab and finds the MyFragment's view, and it stores the
 * activity in main for tap(). tap() clicks a tile and returns the Intent that this click started,
 * so each tile can be checked on its own. Before login(), user fields are changed in
 * backend.store, which is how the staff test gets its role, missing number and review state.
 */
package com.example.auction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.act.AuctionRecordActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.act.MyBiddingActivity;
import com.example.auction.act.MyCollectionActivity;
import com.example.auction.act.MyEntrustActivity;
import com.example.auction.act.MyMarginActivity;
import com.example.auction.act.MyMessageActivity;
import com.example.auction.act.MyOrderListActivity;
import com.example.auction.act.MypaizhongActivity2;
import com.example.auction.act.OrderMailActivity;
import com.example.auction.act.SettingActivity;
import com.example.auction.act.UserInfoActivity;
import com.example.auction.act.UserKnowActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.act.WebViewPaiZhaoActivity;
import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class MyFragmentTest extends AppTest {
    /**
     * This field is set by each myPage() call, and tap() reads the started Intents from it.
     */
    private MainActivity main;

    /** The my tab of a started MainActivity, with its replies handled. */
    private View myPage(Intent intent) {
        // The intent may be null. The logout test passes the Intent that SettingActivity started.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        idle();
        // The tab is found among the fragments by type. If there is no MyFragment, the test fails
        // with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no MyFragment");
    }

    private static String text(View page, int id) {
        View v = page.findViewById(id);
        // Any view that is not VISIBLE gives null, so assertNull means the field is hidden,
        // whether GONE or INVISIBLE.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    private Intent tap(View page, int id) {
        // Reading the next started activity first empties the queue, so the returned Intent comes
        // from this click alone. The result is null when the click starts nothing.
        shadowOf(main).getNextStartedActivity();
        page.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedInHeaderShowsTheUser() {
        login();
        View page = myPage(null);
        assertEquals("张先生", text(page, R.id.tv_username));
        assertEquals("竞投牌号：8001", text(page, R.id.tv_userid));
        assertEquals("已实名认证", text(page, R.id.is_cross));
        assertNull(text(page, R.id.is_neibu));
        assertEquals(View.GONE, page.findViewById(R.id.ll_lot_detail).getVisibility());
    }

    @Test
    public void staffWithoutNumberAwaitingReview() {
        JsonObject u = backend.store.first("users", "id", 1);
        // tagInfo 1 together with the role codes makes the user staff. A null signNo and
        // examineStatus 1 give the missing number and the pending review.
        u.addProperty("tagInfo", 1);
        u.addProperty("roleCode", "ADMIN,PPXJGL");
        u.add("signNo", JsonNull.INSTANCE);
        u.addProperty("examineStatus", 1);
        login();
        View page = myPage(null);
        assertEquals("内部用户", text(page, R.id.is_neibu));
        assertNull(text(page, R.id.tv_userid));
        assertEquals("实名认证审核中", text(page, R.id.is_cross));
        Intent web = tap(page, R.id.ll_lot_detail);
        assertEquals(WebViewPaiZhaoActivity.class.getName(), web.getComponent().getClassName());
        // The lot-detail URL carries the user's access_token from the store as a query parameter.
        assertEquals(UrlUtils.online + "/#/lotDetail?token=" + u.get("access_token").getAsString(), web.getStringExtra("url"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        login();
        View page = myPage(null);
        // Each pair is a tile id and the screen class its click must start. Some screens appear
        // twice because two tiles lead to them.
        Object[][] tiles = {
                {R.id.rl_touxiang, UserInfoActivity.class}, {R.id.img_go_login, UserInfoActivity.class},
                {R.id.ll_my_collection, MyCollectionActivity.class}, {R.id.tv_pp_margin, MyCollectionActivity.class},
                {R.id.my_order, MyOrderListActivity.class}, {R.id.ll_huowuyijiao, OrderMailActivity.class},
                {R.id.rl_jpjl, AuctionRecordActivity.class}, {R.id.ll_setting, SettingActivity.class},
                {R.id.tv_xe_margin, MyMarginActivity.class}, {R.id.tv_zc_margin, MyEntrustActivity.class},
                {R.id.tv_my_margin, MypaizhongActivity2.class}, {R.id.ll_my_jingpai, MyBiddingActivity.class},
                {R.id.ll_kehuxuzhi, UserKnowActivity.class}, {R.id.message, MyMessageActivity.class},
                {R.id.feed_back, WebViewActivity.class}};
        for (Object[] t : tiles) {
            assertEquals(((Class<?>) t[1]).getName(), tap(page, (Integer) t[0]).getComponent().getClassName());
        }
        // Both order tiles open the same list, and only the "state" extra differs: 1 for unpaid
        // and 2 for paid. -1 marks an extra that is missing.
        assertEquals(1, tap(page, R.id.ll_daifukuan).getIntExtra("state", -1));
        assertEquals(2, tap(page, R.id.ll_yifukaun).getIntExtra("state", -1));
        // Sharing starts no activity, so the check reads the URL the share sheet recorded.
        tap(page, R.id.ll_share);
        assertEquals(UrlUtils.online + "/#/cxShare", OnekeyShare.lastShown.url);
    }

    @Test
    public void logoutShowsTheLoggedOutPage() {
        login();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.btn_logout).performClick();
        idle();
        assertEquals(false, LoginManager.getInstance().getUserEntity().isLogin());
        assertEquals(true, backend.store.first("users", "id", 1).get("access_token").isJsonNull());
        Intent home = shadowOf(s).getNextStartedActivity();
        // The mask checks that FLAG_ACTIVITY_CLEAR_TASK is set whatever other flags the home
        // Intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The main screen is built from the logout's own Intent, which shows the page as the user
        // lands on it.
        View page = myPage(home);
        assertEquals("点击登录", text(page, R.id.tv_username));
        assertNull(text(page, R.id.tv_userid));
        // the order tiles need a login
        assertNull(tap(page, R.id.my_order));
    }
}
