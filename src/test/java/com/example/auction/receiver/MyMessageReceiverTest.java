/*
 * Sends notification-opened broadcasts to the app's push receiver and checks which screen each
 * page code in the extras starts, and with which extras. Each tap takes the next started activity
 * from the application shadow and checks that any started screen carries FLAG_ACTIVITY_NEW_TASK.
 * Both open types, with an action and without, must give the same results.
 */
package com.example.auction.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.example.auction.AppTest;

import org.junit.Test;

public class MyMessageReceiverTest extends AppTest {

    /** Taps a notification whose extras are {pageCode, lotId 105, spec 2 of auction 1}; the screen it opened. */
    private Intent tap(String pageCode, int openType) {
        String extras = "{\"pageCode\":\"" + pageCode + "\",\"lotId\":\"105\",\"specId\":\"2\",\"specNum\":\"1002\","
                + "\"auctionId\":\"1\",\"specName\":\"瓷器工艺品专场\"}";
        // The broadcast is limited to this package, and the main looper is idled so the receiver
        // runs before the started activity is read.
        context().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(context().getPackageName())
                .putExtra(MessageReceiver.EXTRA_MAP, extras).putExtra(MessageReceiver.EXTRA_OPEN_TYPE, openType));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) context()).getNextStartedActivity();
        // Only the NEW_TASK bit is compared, so other flags on the intent do not matter; a null
        // result skips the check.
        if (next != null) assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return next;
    }

    private static String screen(Intent i) {
        // The short name of com.example.auction.act.MainActivity is ".act.MainActivity", which
        // becomes "MainActivity".
        return i.getComponent().getShortClassName().replace(".act.", "");
    }

    @Test
    public void eachPageCodeOpensItsScreenWithItsExtras() {
        // opened with an action (onNotificationOpened) and without (onNotificationClickedWithNoAction)
        for (int openType : new int[]{1, MessageReceiver.OPEN_TYPE_NO_ACTION}) {
            assertEquals("MainActivity", screen(tap("1001", openType)));
            Intent spec = tap("1002", openType);
            assertEquals("SpecDetailActivity", screen(spec));
            assertEquals(2, spec.getIntExtra("specId", 0));
            Intent lot = tap("1003", openType);
            assertEquals("AuctionDetailActivity", screen(lot));
            assertEquals(105, lot.getIntExtra("lotid", 0));
            for (String orders : new String[]{"1004", "1006", "1013"}) {
                Intent o = tap(orders, openType);
                assertEquals("MyOrderListActivity", screen(o));
                assertEquals(1, o.getIntExtra("state", 0));
            }
            assertEquals("MyMessageActivity", screen(tap("1007", openType)));
            Intent live = tap("1008", openType);
            assertEquals("BroadCatActivity", screen(live));
            assertEquals(2, live.getIntExtra("specId", 0));
            // the live room reads auctionId as an int
            assertEquals(1, live.getIntExtra("auctionId", 0));
            // specNum is passed on as a string, and specName becomes the title.
            assertEquals("1002", live.getStringExtra("specNum"));
            assertEquals("瓷器工艺品专场", live.getStringExtra("title"));
            assertEquals("signNo", live.getStringExtra("signNo"));
            assertEquals("OrderMailActivity", screen(tap("1009", openType)));
            // Code 1009 also stores its code under "index" in the "login" preferences.
            assertEquals("1009", context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("index", null));
            assertEquals("ChoiceCardActivity", screen(tap("1010", openType)));
            Intent spec2 = tap("1012", openType);
            assertEquals("SpecDetailActivity2", screen(spec2));
            // The second spec screen gets the spec id as an int named id, and auctionId as the
            // string "1", unlike the live room's int.
            assertEquals(2, spec2.getIntExtra("id", 0));
            assertEquals("1", spec2.getStringExtra("auctionId"));
            // Code 1005 starts no screen, so nothing is queued on the application shadow.
            assertNull(tap("1005", openType));
        }
    }

    @Test
    public void aNotificationWithoutExtrasOpensNothing() {
        for (int openType : new int[]{1, MessageReceiver.OPEN_TYPE_NO_ACTION}) {
            context().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(context().getPackageName())
                    .putExtra(MessageReceiver.EXTRA_OPEN_TYPE, openType));
            shadowOf(Looper.getMainLooper()).idle();
            // Without EXTRA_MAP no screen is started for either open type.
            assertNull(shadowOf((Application) context()).getNextStartedActivity());
        }
    }
}
