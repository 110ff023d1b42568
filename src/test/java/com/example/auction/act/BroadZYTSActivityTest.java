/*
 * Tests the notice screen shown before a live room, which either shows a corrigendum and leads
 * into the room or reports that there is none. notice builds the same extras the room takes. Spec
 * 1 has a corrigendum, and its go button starts the room with the spec, auction, number and live
 * flag, then finishes the notice. Spec 2 has none, so the screen shows only a toast.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BroadZYTSActivityTest extends AppTest {

    /**
     * specNum is formed as "100" plus the spec id, so spec 1 gives "1001", which the room intent
     * must carry on.
     */
    private BroadZYTSActivity notice(int specId) {
        Intent i = new Intent(context(), BroadZYTSActivity.class).putExtra("specId", specId).putExtra("specNum", "100" + specId)
                .putExtra("islive", true).putExtra("auctionId", 1).putExtra("title", "专场");
        BroadZYTSActivity a = Robolectric.buildActivity(BroadZYTSActivity.class, i).setup().get();
        idle();
        return a;
    }

    @Test
    public void corrigendumLeadsIntoTheViewersRoom() {
        BroadZYTSActivity a = notice(1);
        assertEquals("重要提示及勘误", ((TextView) a.findViewById(R.id.auction_title)).getText().toString());
        assertEquals("Lot 2 尺寸更正为 68×34cm。", ((TextView) a.findViewById(R.id.tv_txt)).getText().toString().trim());
        a.findViewById(R.id.bt_go).performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(BroadCatActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1, room.getIntExtra("specId", 0));
        assertEquals(1, room.getIntExtra("auctionId", 0));
        assertEquals("1001", room.getStringExtra("specNum"));
        assertTrue(room.getBooleanExtra("islive", false));
        // no number: the room opens for watching
        assertNull(room.getStringExtra("signNo"));
        assertTrue(a.isFinishing());

        // Spec 2 has no corrigendum, so the screen only shows the toast checked next.
        notice(2);
        assertEquals("暂无勘误", ShadowToast.getTextOfLatestToast());
    }
}
