package com.example.auction;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.example.auction.act.LoginActivity;
import com.example.auction.app.CustomApplication;
import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the three hosts pointed at it,
 * the user's consent stored and the SDKs set up as after consent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    /** Tests of the first start override this to begin without consent. */
    protected boolean agreed() {
        return true;
    }

    @Before
    public void startBackend() {
        backend = Backend.start();
        UrlUtils.online = backend.url();
        UrlUtils.online2 = backend.url();
        UrlUtils.online_fenliu = backend.url();
        if (agreed()) {
            SPManager.setIsAgreeYSAndXY(context(), true);
            CustomApplication.initali();
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user in through the stand-in and stores the login as the app does. */
    protected void login() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.edit_username)).setText("13800000000");
        ((EditText) c.get().findViewById(R.id.edit_password)).setText("123456");
        c.get().findViewById(R.id.btn_login).performClick();
        // the first request of a run can take longer than idle()'s quiet spell to reach the stand-in
        for (int i = 0; i < 20 && !LoginManager.getInstance().getUserEntity().isLogin(); i++) idle();
        c.destroy();
    }

    /** Runs the main looper until the requests sent to the stand-in are answered and handled. */
    protected void idle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0, seen = -1;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            int n = backend.log.size();
            boolean still = n == seen && backend.active.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = still ? quiet + 1 : 0;
            seen = n;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
