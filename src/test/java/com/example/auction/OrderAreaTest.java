package com.example.auction;

import com.example.auction.utils.HttpOkhUtils;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;

/**
 * The order area's tests: idle() also waits until the app's OkHttp clients have handed every reply
 * on (after the stand-in answered, a reply may still be on its way to the main looper).
 */
public abstract class OrderAreaTest extends AppTest {

    @Override
    protected void idle() {
        super.idle();
        for (int i = 0; i < 100 && busy(); i++) super.idle();
    }

    private static boolean busy() {
        return running(field(OkhttpUtils.getInstance())) + running(field(HttpOkhUtils.getInstance()))
                + running(EasyConfig.getInstance().getClient()) > 0;
    }

    private static int running(OkHttpClient c) {
        return c == null ? 0 : c.dispatcher().runningCallsCount();
    }

    private static OkHttpClient field(Object o) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField("client");
            f.setAccessible(true);
            return (OkHttpClient) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
