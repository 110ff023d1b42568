/*
 * Tests the network-entrust screen SetAgentMoneyActivity for lot 101. fromLotScreen builds the
 * extras the lot screen sends, with ids as Strings. The live-lot dialog SetAgentMoneyDialog2 sends
 * them as ints, and both forms must open the same screen. confirm taps the newest dialog. The
 * proxies table then shows what was stored or cancelled.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.view.SetAgentMoneyDialog2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetAgentMoneyActivityTest extends AppTest {

    /** Opens the network-entrust screen for lot 101 (spec 1, auction 1, not yet started). */
    private SetAgentMoneyActivity open(Intent i) {
        SetAgentMoneyActivity a = Robolectric.buildActivity(SetAgentMoneyActivity.class, i).setup().get();
        idle();
        return a;
    }

    /** The extras the lot screen sends: ids as Strings. */
    private Intent fromLotScreen(String status) {
        // status "1" is a lot not yet started and "2" one already running, as the tests use them;
        // lotNum alone is an int.
        return new Intent(context(), SetAgentMoneyActivity.class).putExtra("title_txt", "Lot 1").putExtra("lotid", "101")
                .putExtra("specId", "1").putExtra("auctionId", "1").putExtra("status", status).putExtra("lotNum", 1);
    }

    /**
     * ShadowDialog's latest dialog is used, so this must follow the click that opened the
     * confirmation.
     */
    private void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_confirm).performClick();
        idle();
    }

    @Test
    public void setsAProxyThenCancelsItFromTheLiveLotDialog() {
        login();
        SetAgentMoneyActivity a = open(fromLotScreen("1"));
        // The default price is shown with a grouping comma, and 10000 is what gets stored.
        assertEquals("10,000", ((TextView) a.findViewById(R.id.edittext)).getText().toString());
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("是否确认设置委托", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());
        confirm();
        assertEquals("委托成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JsonObject p = backend.store.first("proxies", "lotId", 101);
        assertEquals(10000, p.get("maxPrice").getAsInt());
        // proxyState 0 marks a network entrust; the pre-bid screen stores 1.
        assertEquals(0, p.get("proxyState").getAsInt());

        // the live-lot bid of the spec screen (SetAgentMoneyDialog2) sends lotid and specId as ints
        new SetAgentMoneyDialog2("1", 1, 101, a).showdialog();
        // The intent started by the dialog is used to build a second screen, which shows that int
        // ids are accepted as well as Strings.
        a = open(shadowOf(a).getNextStartedActivity());
        assertEquals("您当前委托价格", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        // With an entrust already set, the screen hides the set button and offers btn_ok2 to
        // cancel.
        assertEquals(View.GONE, a.findViewById(R.id.btn_ok).getVisibility());
        a.findViewById(R.id.btn_ok2).performClick();
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // p is the row read earlier, so this shows the cancel changed state in place.
        assertEquals(0, p.get("state").getAsInt());
    }

    @Test
    public void refusesAfterTheLotHasStartedAndShowsTheRules() {
        login();
        SetAgentMoneyActivity a = open(fromLotScreen("2"));
        TextView rule = a.findViewById(R.id.txt_rule);
        assertTrue(rule.getText().toString().startsWith("网络委托："));
        rule.performClick();
        // The rules text opens a web page whose url ends in the bid-rule route.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/#/bidRule"));
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("拍品开拍后，不可进行网络委托", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so no proxy row is written.
        assertTrue(backend.store.table("proxies").isEmpty());
    }

    /** Without credit the price list stays empty; submitting an existing entrust then asks to confirm instead of failing. */
    @Test
    public void withoutCreditAnExistingEntrustStillAsksToConfirm() {
        login();
        JsonObject own = new JsonObject();
        own.addProperty("lotId", 101);
        own.addProperty("userId", 1);
        own.addProperty("state", 1);
        own.addProperty("maxPrice", 20000);
        // The user's own active entrust at 20,000 is stored before the screen opens.
        backend.store.insert("proxies", "id", own);
        // Emptying deposits removes the user's credit, which leaves the price list empty.
        backend.store.table("deposits").clear();
        SetAgentMoneyActivity a = open(fromLotScreen("1"));
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("是否确认设置委托", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());
    }
}
