/*
 * Drives MainActivity through a first launch and the home page with Robolectric: the consent
 * dialog and both of its buttons, the home, news and my tabs, and the home section's links to spec
 * lists and spec screens. Each test builds the activity, calls idle() so queued work and backend
 * replies are handled, then clicks views by id and checks shown texts, started intents, SPManager
 * flags and the backend's request log. Tests that skip the dialog store consent and call
 * CustomApplication.initali() before building the activity, so it starts as after an accepted
 * launch.
 */
package com.example.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.act.AuctionListActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.act.SpecDetailActivity;
import com.example.auction.act.SpecDetailActivity2;
import com.example.auction.app.CustomApplication;
import com.example.auction.fragment.MyFragment;
import com.example.auction.fragment.NewsFragment;
import com.example.auction.utils.SPManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


public class StartTest extends AppTest {
    @Override
    protected boolean agreed() {
        // False makes every test here start as a first launch, so the consent dialog comes up;
        // tests that need the home page store the consent flag themselves.
        return false;
    }

    @Test
    public void firstStartAsksConsentThenShowsHomeNewsAndMyPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is already showing once setup() returns, with no idle() needed.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(texts(consent.getWindow().getDecorView()).contains("同意并继续"));
        // An empty log shows that nothing reaches the backend before the user agrees.
        assertTrue(backend.log.isEmpty());

        consent.getWindow().getDecorView().findViewById(R.id.bt_confirm).performClick();
        // Agreeing starts the loading, so the looper must run before the home texts exist.
        idle();
        assertTrue(SPManager.getIsAgreeYSAndXY(activity));
        assertFalse(consent.isShowing());
        // home: the specs the stand-in lists on its home page
        List<String> home = texts(activity.findViewById(R.id.ll_home));
        // The title comes from the spec rows held in backend.store, so it proves the home request
        // ran after consent.
        assertTrue(home.toString(), home.contains("春季书画专场"));

        activity.findViewById(R.id.tab_news).performClick();
        idle();
        // News is shown inside fl_content, not in a screen of its own.
        List<String> news = texts(activity.findViewById(R.id.fl_content));
        assertTrue(news.toString(), news.contains("夏季拍卖会日程公布"));

        activity.findViewById(R.id.tab_my).performClick();
        idle();
        // The my tab replaces the news page in fl_content and hides the home section.
        assertFalse(texts(activity.findViewById(R.id.fl_content)).contains("夏季拍卖会日程公布"));
        assertTrue(activity.findViewById(R.id.ll_home).getVisibility() != View.VISIBLE);
    }

    @Test
    public void declinedConsentClosesTheAppWithoutCallingTheBackend() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bt_cancel).performClick();
        idle();
        // Declining finishes the activity, stores no consent and leaves the backend log empty.
        assertTrue(activity.isFinishing());
        assertFalse(SPManager.getIsAgreeYSAndXY(activity));
        assertTrue(backend.log.isEmpty());
    }

    @Test
    public void hotSpecHeaderOpensTheSpecList() {
        // Consent is stored and initali() called before the build, so no dialog covers the page.
        SPManager.setIsAgreeYSAndXY(context(), true);
        CustomApplication.initali();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.rl_zc).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        // The click itself only yields an intent back to MainActivity.
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        controller.pause().resume();
        // The spec list is started on the pause and resume that follows, after which
        // SPManager.getIndex reads as an empty string.
        assertEquals(AuctionListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPManager.getIndex(activity));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyHomeRowCanBeScrolledToOnAPhone() {
        for (int i = 0; i < 4; i++) {
            // deepCopy gives an independent Gson tree, so renumbering the copy leaves spec 1
            // unchanged; the copies get specIds 101 to 104 and go to the front of the table.
            JsonObject more = backend.store.first("specs", "specId", 1).deepCopy();
            more.addProperty("specId", 101 + i);
            backend.store.table("specs").add(0, more);
        }
        SPManager.setIsAgreeYSAndXY(context(), true);
        CustomApplication.initali();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // the page around the home section, scrolled to its end
        ((View) activity.findViewById(R.id.ll_home).getParent().getParent()).scrollTo(0, 100000);
        // Lets the layout pass after the scroll run before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View last = rows.getLayoutManager().findViewByPosition(7);
        // getGlobalVisibleRect returns true only when part of the row lies on screen, so this
        // checks the row is reachable, not just bound.
        assertTrue(texts(last).contains("钱币邮品限时拍") && last.getGlobalVisibleRect(new Rect()));
        last.performClick();
        assertEquals(SpecDetailActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserOpensASpecFromTheHomeSection() {
        SPManager.setIsAgreeYSAndXY(context(), true);
        CustomApplication.initali();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // No login has happened, so this checks that the first home row opens a spec while logged
        // out.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecDetailActivity.class.getName(), open.getComponent().getClassName());
        // the spec screen binds the floating-video service
        bindVideoService();
        // Building from the captured intent passes the spec's extras on, as a real launch would.
        SpecDetailActivity spec = Robolectric.buildActivity(SpecDetailActivity.class, open).setup().get();
        idle();
        assertTrue(texts(spec.getWindow().getDecorView()).contains("春季书画专场"));
    }

    /** Recreated, as after a rotation, the screen keeps one news list and one "my" page. */
    @Test
    public void recreatingKeepsOnePageOfEach() {
        SPManager.setIsAgreeYSAndXY(context(), true);
        CustomApplication.initali();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate() destroys and rebuilds the activity the way a configuration change does, and
        // the fragment manager restores its fragments.
        controller.recreate();
        idle();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one of each proves the restored fragments are reused, not added again beside new
        // ones.
        assertEquals(1, pages.stream().filter(f -> f instanceof NewsFragment).count());
        assertEquals(1, pages.stream().filter(f -> f instanceof MyFragment).count());
    }
}
