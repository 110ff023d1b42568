/*
 * Robolectric tests for the user's own screens: messages, user notice, account deletion, the
 * collection and the update check. Each test shapes backend.store first (for example the favorites
 * that fav() inserts), drives one screen, and then compares the view texts, the started Intents
 * and the changed store rows. Some screens open after login() and some without it.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.app.LoginManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class UserScreensTest extends AppTest {

    @Test
    public void messagesAreListedNewestFirstAndMarkedRead() {
        login();
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        idle();
        List<String> t = texts(a.getWindow().getDecorView());
        // The backend log goes into the message for diagnosis. The index test requires "拍卖会提醒" to
        // be present and listed before "保证金到账".
        assertTrue(t + " " + backend.log, t.indexOf("拍卖会提醒") >= 0 && t.indexOf("拍卖会提醒") < t.indexOf("保证金到账"));
        // Opening the list also marks message 1 read on the backend ("readFlag" "1").
        assertEquals("1", backend.store.first("messages", "id", 1).get("readFlag").getAsString());
    }

    @Test
    public void noticeShowsTheUserNotice() {
        UserKnowActivity a = Robolectric.buildActivity(UserKnowActivity.class).setup().get();
        idle();
        // The texts are joined with newlines so a single contains() can check the whole page,
        // whichever views hold the two lines.
        String all = String.join("\n", texts(a.getWindow().getDecorView()));
        assertTrue(all, all.contains("一、竞投前须完成实名认证") && all.contains("三、成交后七日内付清款项。"));
    }

    @Test
    public void accountDeletionSendsTheAgreementAndEndsTheSession() {
        login();
        CancelActivity a = Robolectric.buildActivity(CancelActivity.class).setup().get();
        idle();
        a.findViewById(R.id.zhuxiao).performClick();
        idle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The cancellation request must carry the agreement's content as stored, compared row to
        // row.
        assertEquals(backend.store.table("agreements").get(0).get("content"),
                backend.store.table("cancelApplies").get(0).get("content"));
        // The server's token is nulled, which is the backend side of ending the session.
        assertTrue(backend.store.first("users", "id", 1).get("access_token").isJsonNull());
        // the app drops the dead login too and starts over at the main screen
        assertFalse(LoginManager.getInstance().getUserEntity().isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void collectionListsFavouriteLotsAndSpecsAndOpensThem() {
        login();
        // favType "2" marks lot 101 and "1" marks spec 4. Both ids are stored as strings in
        // specLotId.
        fav("2", 101);
        fav("1", 4);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        idle();
        List<String> t = texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(Arrays.asList("拍品(1)", "专场(1)", "Lot 1 行书七言联", "估价: RMB 20,000 - 40,000")));
        ListView list = a.findViewById(R.id.collection_list);
        // The first row of the lot tab opens the ordinary lot screen with "lotid" 101.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent lot = shadowOf(a).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(101, lot.getIntExtra("lotid", 0));
        // txt2 switches the same ListView to the spec tab, which is then reloaded.
        a.findViewById(R.id.txt2).performClick();
        idle();
        assertTrue(texts(list).contains("当代艺术限时拍"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent spec = shadowOf(a).getNextStartedActivity();
        // a timed spec (auctionType 1) opens the timed spec screen
        assertEquals(SpecDetailActivity2.class.getName(), spec.getComponent().getClassName());
        assertEquals(4, spec.getIntExtra("specId", 0));
    }

    @Test
    public void collectionDropsALotUnfavouritedOnItsScreen() {
        login();
        // Lot 101 and lot 102 are both favourites, so the list starts with two rows.
        fav("2", 101);
        fav("2", 102);
        ActivityController<MyCollectionActivity> c = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        idle();
        ListView list = c.get().findViewById(R.id.collection_list);
        // The second row, lot 102, is clicked to open its lot screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Pausing the collection, as a real navigation would, lets the later resume() reload the
        // list.
        c.pause();
        bindVideoService();
        // bindVideoService() runs just before this so the lot screen can bind its video service.
        ActivityController<AuctionDetailActivity> lot = Robolectric.buildActivity(AuctionDetailActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        idle();
        // Clicking favourite on a lot that is already a favourite removes it on the backend.
        lot.get().findViewById(R.id.ll_favorite).performClick();
        idle();
        lot.pause().stop().destroy();
        c.resume();
        idle();
        List<String> t = texts(c.get().getWindow().getDecorView());
        // After resume only lot 101 remains, so the count shows "拍品(1)" and "Lot 2 墨竹图" is gone.
        assertTrue(t.toString(), t.contains("拍品(1)") && t.contains("Lot 1 行书七言联") && !t.contains("Lot 2 墨竹图"));
    }

    /**
     * Inserts a favourite of user 1 straight into the store under an "id" key, bypassing the
     * screens.
     */
    private void fav(String favType, int id) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", 1);
        f.addProperty("favType", favType);
        f.addProperty("specLotId", String.valueOf(id));
        backend.store.insert("favorites", "id", f);
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.tv_update).performClick();
        idle();
        // With the stored versions, the first check offers V1.6.7 in an alert dialog.
        assertEquals("发现新版本 V1.6.7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Once the row with versionCode 127 is removed, the same check only reports that the app
        // is up to date.
        backend.store.remove("appversions", "versionCode", 127);
        a.findViewById(R.id.tv_update).performClick();
        idle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
