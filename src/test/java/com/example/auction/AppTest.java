package com.example.auction;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.example.auction.act.LoginActivity;
import com.example.auction.app.CustomApplication;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.talrolor.VideoService;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ClickHelper;
import com.example.auction.utils.HttpOkhUtils;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.hjq.http.EasyConfig;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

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
    public void startBackend() throws ReflectiveOperationException {
        // the double-click guards keep the last click in statics, and every test's clock starts
        // at the same time: forget the clicks of earlier tests
        for (Class<?> guard : new Class<?>[]{ButtonUtils.class, ClickHelper.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        }
        // screens a test leaves open stay subscribed to the default EventBus: each test gets a fresh one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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
        idle();
        c.destroy();
    }

    /** Lets the screens that bind the floating-video service (spec, lot and live screens) bind it. */
    protected VideoService bindVideoService() {
        VideoService service = Robolectric.setupService(VideoService.class);
        shadowOf((Application) context()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), VideoService.class), service.onBind(null));
        return service;
    }

    /** Runs the main looper until the app's HTTP calls are answered and their replies handled. */
    protected void idle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean still = calls() == 0 && backend.active.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = still ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls running or queued on the app's OkHttp clients (OkhttpUtils, HttpOkhUtils, EasyHttp). */
    private static int calls() {
        int n = 0;
        List<OkHttpClient> clients = new ArrayList<>();
        try {
            for (Object owner : new Object[]{OkhttpUtils.getInstance(), HttpOkhUtils.getInstance()}) {
                Field f = owner.getClass().getDeclaredField("client");
                f.setAccessible(true);
                clients.add((OkHttpClient) f.get(owner));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            clients.add(EasyConfig.getInstance().getClient());
        } catch (IllegalStateException notConfigured) {
            // EasyHttp is set up only after consent
        }
        for (OkHttpClient c : clients) n += c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount();
        return n;
    }

    /** After a save to the gallery: the toast says so, and MediaStore holds the one JPEG written. */
    protected void assertSavedToGallery(String toast) throws IOException {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        ContentResolver resolver = context().getContentResolver();
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(1).endsWith(".jpg"));
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
            try (InputStream in = resolver.openInputStream(image)) {
                byte[] head = new byte[2];
                assertEquals(2, in.read(head));
                assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);
            }
        }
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
