package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.auction.AppTest;
import com.example.auction.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class UserScreensTest extends AppTest {

    @Test
    public void messagesAreListedNewestFirstAndMarkedRead() {
        login();
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        idle();
        List<String> t = texts(a.getWindow().getDecorView());
        assertTrue(t + " " + backend.log, t.indexOf("拍卖会提醒") >= 0 && t.indexOf("拍卖会提醒") < t.indexOf("保证金到账"));
        assertEquals("1", backend.store.first("messages", "id", 1).get("readFlag").getAsString());
    }

    @Test
    public void noticeShowsTheUserNotice() {
        UserKnowActivity a = Robolectric.buildActivity(UserKnowActivity.class).setup().get();
        for (int i = 0; i < 20 && backend.log.isEmpty(); i++) idle();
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
        assertEquals(backend.store.table("agreements").get(0).get("content"),
                backend.store.table("cancelApplies").get(0).get("content"));
        assertTrue(backend.store.first("users", "id", 1).get("access_token").isJsonNull());
    }
}
