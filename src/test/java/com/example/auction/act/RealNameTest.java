/*
 * Exercises the real-name form ChoiceCardActivity against the in-memory backend. open() resets
 * seeded user 1 to unverified, logs in and builds the form. fillMainland and fillMacau drive its
 * pickers through clickText for the address dialog and pick for the popup lists. The tests then
 * read the users, addresses and realNames tables and the started intents. A mainland ID is
 * verified at once, other documents go through RealNameActivity for review, and validation toasts
 * stop a submit before any verification call.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RealNameTest extends AppTest {

    /** The seeded user, not yet verified, logs in and opens the form as MyxeFragment does. */
    private ChoiceCardActivity open(boolean fromProfile) {
        // The edits go onto the row store.first returns, and the later assertions on the same kind
        // of row rely on that being the stored row itself, so login sees the user as unverified.
        JsonObject u = backend.store.first("users", "id", 1);
        u.addProperty("examineStatus", 0);
        u.addProperty("userState", 0);
        login();
        idle();
        // The profile screen is built only so the mainland test can take UserInfoActivity.instance
        // and check that a successful submit finishes it too.
        if (fromProfile) Robolectric.buildActivity(UserInfoActivity.class).setup();
        ChoiceCardActivity a = Robolectric.buildActivity(ChoiceCardActivity.class).setup().get();
        idle();
        return a;
    }

    /** Taps row i of the popup just shown (IDTypeWindow rows handle the tap themselves). */
    private void pick(int i) {
        // The popup is taken as the application's latest popup window, so pick has to come right
        // after the click that opened the list.
        ListView list = shadowOf((android.app.Application) context()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_pop_date);
        // A null convertView makes the adapter build a fresh row, whose click handlers are the
        // ones the adapter attaches.
        View row = list.getAdapter().getView(i, null, list);
        // Rows that carry their own click handler on R.id.item, in a list with no item listener,
        // are clicked directly; otherwise the tap goes through the list's item listener.
        if (row.findViewById(R.id.item) != null && list.getOnItemClickListener() == null) {
            row.findViewById(R.id.item).performClick();
        } else {
            list.performItemClick(row, i, i);
        }
    }

    private static void set(ChoiceCardActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(ChoiceCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Mainland: name, phone, province-city-county from the picker, detail, ID card. */
    private void fillMainland(ChoiceCardActivity a) {
        set(a, R.id.edit_name, "李四");
        set(a, R.id.edit_phone, "13900000000");
        a.findViewById(R.id.text_address).performClick();
        // Confirming without scrolling keeps the picker's default selection, which the mainland
        // test later expects to be 北京市 东城区.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        set(a, R.id.edit_address_detail, text(a, R.id.text_address) + "建国路88号");
        a.findViewById(R.id.card_type).performClick();
        // Row 0 of the document list is the mainland resident ID card, as the mainland test
        // asserts.
        pick(0);
    }

    /** 中国（港澳台） / 中国澳门, a phone there, the detail, and the document of row card. */
    private void fillMacau(ChoiceCardActivity a, int card) {
        a.findViewById(R.id.text_address1).performClick();
        // Row 1 is picked in the region list and then in the area list; choosing the area fills
        // the detail field with 中国澳门, and the next lines overwrite it.
        pick(1);
        a.findViewById(R.id.text_address2).performClick();
        pick(1);
        assertEquals("中国澳门", text(a, R.id.edit_address_detail));
        set(a, R.id.edit_name, "陈大文");
        set(a, R.id.edit_phone, "66123456");
        set(a, R.id.edit_address_detail, "中国澳门南湾大马路100号");
        a.findViewById(R.id.card_type).performClick();
        // card is the row in the document list: 0 gives the mainland ID, and 5 gives 澳门居民身份证 in
        // the review test.
        pick(card);
    }

    /**
     * Depth-first walk of the view tree that clicks every TextView with the exact text, not only
     * the first match.
     */
    private static void clickText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), t);
        }
    }

    @Test
    public void mainlandIdIsVerifiedAndTheRegisteredAddressSaved() {
        ChoiceCardActivity a = open(true);
        // Taken before submit so its finishing can be checked afterwards.
        UserInfoActivity info = UserInfoActivity.instance;
        assertTrue(text(a, R.id.txt).startsWith("实名认证"));
        fillMainland(a);
        assertEquals("中华人民共和国居民身份证", text(a, R.id.card_type));
        a.findViewById(R.id.submit_bt).performClick();
        idle();
        JsonObject u = backend.store.first("users", "id", 1);
        // The mainland path sets both fields to 2 right away; the document path below leaves
        // examineStatus at 1.
        assertEquals(2, u.get("examineStatus").getAsInt());
        assertEquals(2, u.get("userState").getAsInt());
        JsonObject addr = backend.store.first("addresses", "receiver", "李四");
        // The region is stored with a trailing space, and the match is exact.
        assertEquals("北京市 东城区 ", addr.get("regionName").getAsString());
        assertEquals("北京市", addr.get("provinceName").getAsString());
        assertEquals(1, addr.get("ifRegisterAddress").getAsInt());
        assertTrue(a.isFinishing());
        assertTrue(info.isFinishing());

        // the stored login says verified now: 增加额度 on a sync spec leads to the deposit page
        bindVideoService();
        SpecDetailActivity spec = Robolectric.buildActivity(SpecDetailActivity.class, new Intent(context(), SpecDetailActivity.class)
                .putExtra("id", 1).putExtra("specId", 1).putExtra("specNum", "1001").putExtra("auctionId", "1")).setup().get();
        idle();
        spec.findViewById(R.id.bt_jnbzj).performClick();
        // The deposit page opens only because the stored login now reads as verified after the
        // submit.
        assertEquals(SubmitMarginActivity.class.getName(), shadowOf(spec).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMainlandIdWithAMacauAddressRegistersMacau() {
        ChoiceCardActivity a = open(false);
        fillMacau(a, 0);
        a.findViewById(R.id.submit_bt).performClick();
        idle();
        JsonObject addr = backend.store.first("addresses", "receiver", "陈大文");
        // A mainland ID with a Macau address stores regionName 澳门, not the province-city form, and
        // the user is still verified.
        assertEquals("澳门", addr.get("regionName").getAsString());
        assertEquals(2, backend.store.first("users", "id", 1).get("userState").getAsInt());
    }

    @Test
    public void otherDocumentsGoThroughRealNameActivityToReview() {
        ChoiceCardActivity a = open(false);
        fillMacau(a, 5);
        a.findViewById(R.id.submit_bt).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        // countryType and card travel as Strings, not ints, and RealNameActivity reads them that
        // way.
        assertEquals("1", next.getStringExtra("countryType"));
        assertEquals("5", next.getStringExtra("card"));
        assertEquals("澳门居民身份证", next.getStringExtra("cardtype"));
        assertEquals("中国澳门", next.getStringExtra("OAaddress"));

        RealNameActivity r = Robolectric.buildActivity(RealNameActivity.class, next).setup().get();
        r.findViewById(R.id.submit_bt).performClick();
        // An empty document number is refused by a toast before any request goes out.
        assertEquals("请填写证件号码", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.edit_card_no)).setText("1234567(8)");
        r.findViewById(R.id.submit_bt).performClick();
        idle();
        // examineStatus 1 leaves the user under review, and the number typed on the second screen
        // is what realNames keeps.
        assertEquals(1, backend.store.first("users", "id", 1).get("examineStatus").getAsInt());
        assertEquals("1234567(8)", backend.store.first("realNames", "userId", 1).get("cardNo").getAsString());
        JsonObject addr = backend.store.first("addresses", "receiver", "陈大文");
        assertEquals("中国澳门南湾大马路100号", addr.get("receiveAddress").getAsString());
        assertEquals(1, addr.get("countryType").getAsInt());
        assertTrue(r.isFinishing());
        // Submitting on RealNameActivity also finishes the form that started it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void incompleteFormsAndRefusedTextsStopBeforeVerification() {
        ChoiceCardActivity a = open(false);
        // Each row holds the name, the phone, an unused third column and the expected toast; they
        // follow the form's check order of name, then 11-digit phone, then region.
        String[][] steps = {
                {"", "13900000000", "", "请填写联系人姓名"},
                {"李四", "1390000", "", "请输入11位手机号"},
                {"李四", "13900000000", "", "请选择所在地区"},
        };
        for (String[] s : steps) {
            set(a, R.id.edit_name, s[0]);
            set(a, R.id.edit_phone, s[1]);
            a.findViewById(R.id.submit_bt).performClick();
            idle();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        fillMainland(a);
        set(a, R.id.edit_address_detail, text(a, R.id.text_address) + "8888");
        a.findViewById(R.id.submit_bt).performClick();
        assertEquals("详细地址必须包含字母或汉字", ShadowToast.getTextOfLatestToast());
        set(a, R.id.edit_address_detail, text(a, R.id.text_address) + "建国路");
        a.findViewById(R.id.submit_bt).performClick();
        assertEquals("请填写详细地址不少于五字", ShadowToast.getTextOfLatestToast());
        set(a, R.id.edit_address_detail, text(a, R.id.text_address) + "建國路88號");
        a.findViewById(R.id.submit_bt).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请使用简体字填写"));
        // No verifyToken call appears in the backend log, so every refused submit stopped before
        // verification.
        assertFalse(backend.log.toString().contains("verifyToken"));
        assertFalse(a.isFinishing());
    }
}
