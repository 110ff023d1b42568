/*
 * Tests login refusal and the profile screen. A wrong password leaves LoginActivity open and the
 * user logged out. UserInfoActivity either sends a logged-out user to login and closes itself, or
 * lists the logged-in user's fields.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.app.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_username)).setText("13800000000");
        ((EditText) a.findViewById(R.id.edit_password)).setText("654321");
        // With this password the screen shows the account-or-password toast and stays open.
        a.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(LoginManager.getInstance().getUserEntity().isLogin());
    }

    @Test
    public void profileShowsTheUserOrAsksToLogIn() {
        UserInfoActivity out = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Intent next = shadowOf(out).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(out.isFinishing());

        login();
        // examineStatus 3 is set on user 1's record before the screen opens, and the expected rows
        // show it as a failed real-name check.
        backend.store.first("users", "id", 1).addProperty("examineStatus", 3);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        // The list is compared whole and in order, so any label added or moved on the screen fails
        // the test.
        assertEquals(java.util.Arrays.asList("个人资料", "头像", "昵称", "张先生", "手机号", "13800000000", "竞投牌号", "8001", "实名认证", "认证失败"),
                texts(a.getWindow().getDecorView()));
        // The screen stores itself in the static instance field.
        assertTrue(UserInfoActivity.instance == a);
        // a failed verification can be taken again
        a.findViewById(R.id.ll_realname).performClick();
        assertEquals(ChoiceCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
