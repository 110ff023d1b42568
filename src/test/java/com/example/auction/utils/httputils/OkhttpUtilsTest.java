/*
 * Sends one successful GET and one failing POST through OkhttpUtils.stringRequest. The handler
 * records, for each callback, whether it ran on the main looper and the body it got.
 */
package com.example.auction.utils.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.auction.AppTest;
import com.example.auction.utils.UIHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtilsTest extends AppTest {

    /** Replies reach the handler on the main thread: 2xx to onSuccess, an HTTP error to onError with its body. */
    @Test
    public void repliesGoToTheHandlerOnTheMainThread() {
        final List<String> got = new ArrayList<>();
        UIHandler<String> handler = new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> r) throws Exception {
                // The exception thrown after recording checks that a failing onSuccess causes no
                // extra onError call: got must end with exactly two entries.
                got.add("ok " + (Looper.myLooper() == Looper.getMainLooper()) + " " + r.getData());
                throw new Exception("thrown by the caller");
            }

            @Override
            public void onError(Result<String> r) {
                got.add("error " + (Looper.myLooper() == Looper.getMainLooper()) + " " + r.getData());
            }
        };
        OkhttpUtils.stringRequest(new Request.Builder().url(backend.url() + "/customer/newsinfo/newsinfolist?size=1&current=1").build(), handler);
        // Idling after each request keeps the replies in order, so got.get(0) is the success.
        idle();
        OkhttpUtils.stringRequest(new Request.Builder().url(backend.url() + "/no/such/path")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build(), handler);
        idle();
        assertEquals(2, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("ok true {\"code\":0"));
        // The error reply's body still reaches onError as data, here starting with code 1.
        assertTrue(got.get(1), got.get(1).startsWith("error true {\"code\":1"));
    }
}
