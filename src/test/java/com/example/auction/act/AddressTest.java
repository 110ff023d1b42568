/*
 * Exercises the address list and address editor against the address rows in backend.store: listing
 * with the default mark, choosing an address for an order, deleting, adding and editing, the
 * editor's input checks and the linked region picker. list() logs in and opens
 * AddressManagementAactivity in order mode with the order's current address, then fills the
 * ListView so rows can be found by their text. editor() checks that a started intent targets
 * EditorAddressActivity2 and builds it from that intent. Assertions read toasts, the list's result
 * intent and the rows saved in backend.store.
 */
package com.example.auction.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.auction.AppTest;
import com.example.auction.R;
import com.example.auction.entity.AddressListEntity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTest {

    /** The address list as OrderBoundAddressActivity opens it, with the order's current address. */
    private AddressManagementAactivity list(String adress) {
        login();
        idle();
        // isOrder puts the list in order mode; adress is the order's current address, or null when
        // there is none.
        Intent i = new Intent(context(), AddressManagementAactivity.class).putExtra("isOrder", true).putExtra("adress", adress);
        AddressManagementAactivity a = Robolectric.buildActivity(AddressManagementAactivity.class, i).setup().get();
        idle();
        // Robolectric does not lay out ListView rows by itself; populateItems creates the item
        // views so row() can search them.
        shadowOf((ListView) a.findViewById(R.id.address_list)).populateItems();
        return a;
    }

    private static View row(AddressManagementAactivity a, String text) {
        // Returns the first row view whose text contains the given text.
        return shadowOf((ListView) a.findViewById(R.id.address_list)).findItemContainingText(text);
    }

    private EditorAddressActivity2 editor(Intent next) {
        assertEquals(EditorAddressActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditorAddressActivity2.class, next).setup().get();
    }

    private static void set(EditorAddressActivity2 e, int id, String text) {
        ((EditText) e.findViewById(id)).setText(text);
    }

    private static String text(EditorAddressActivity2 e, int id) {
        return ((TextView) e.findViewById(id)).getText().toString();
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text equals t exactly, not just
     * the first; used for the picker's confirm button, which is not reached by id.
     */
    private static void clickText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), t);
        }
    }

    @Test
    public void listShowsTheUsersAddressesAndTheDefaultMark() {
        // null means no current order address, so no row is protected from deletion.
        AddressManagementAactivity a = list(null);
        View home = row(a, "建国路88号");
        assertEquals(View.VISIBLE, home.findViewById(R.id.isdefault).getVisibility());
        // Only the address whose isDefault is set shows the mark; the other row keeps it gone.
        assertEquals(View.GONE, row(a, "科技园南路十号").findViewById(R.id.isdefault).getVisibility());
        assertEquals(2, ((ListView) a.findViewById(R.id.address_list)).getAdapter().getCount());
    }

    @Test
    public void choosingAnAddressHandsItBackToTheOrder() {
        AddressManagementAactivity a = list("北京市 朝阳区 建国路88号现代城5号楼");
        row(a, "科技园南路十号").performClick();
        // Choosing a row returns result code 1 with the chosen DataBean under "data" and closes
        // the list.
        assertEquals(1, shadowOf(a).getResultCode());
        AddressListEntity.DataBean bean = (AddressListEntity.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals(2, bean.getAddressId());
        // The region name keeps a trailing space after the county, as the picker writes it.
        assertEquals("广东省 深圳市 南山区 ", bean.getRegionName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deletingRemovesTheAddressButNeverTheDefaultOrTheOrdersOne() {
        // The order's current address is the Shenzhen one, so both rows are protected here.
        AddressManagementAactivity a = list("广东省 深圳市 南山区 科技园南路十号");
        // Address 1 is the default, so deleting it is refused before any request.
        row(a, "建国路88号").findViewById(R.id.delete).performClick();
        assertEquals("不可删除默认地址", ShadowToast.getTextOfLatestToast());
        row(a, "科技园南路十号").findViewById(R.id.delete).performClick();
        // Two refusals leave both rows in the table.
        assertEquals("该地址为当前邮寄地址，不可删除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store.table("addresses").size());

        // Reopened with no order address, the Shenzhen row is no longer protected and its delete
        // goes through.
        a = list(null);
        row(a, "科技园南路十号").findViewById(R.id.delete).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store.first("addresses", "addressId", 2));
        assertEquals(1, ((ListView) a.findViewById(R.id.address_list)).getAdapter().getCount());
    }

    @Test
    public void addingWithTheRegionPickerSavesANewDefault() {
        AddressManagementAactivity a = list(null);
        // bt opens the editor for a new address.
        a.findViewById(R.id.bt).performClick();
        EditorAddressActivity2 e = editor(shadowOf(a).getNextStartedActivity());
        set(e, R.id.edit_name, "王五");
        set(e, R.id.edit_phone, "13700000000");
        e.findViewById(R.id.text_address).performClick();
        // The region picker is the latest dialog, cast to get its three wheels.
        AddressPicker p = (AddressPicker) ShadowDialog.getLatestDialog();
        // Indices pick province 2, city 1, county 1; with this data that is 广东省, then 深圳市, then
        // 南山区.
        p.getFirstWheelView().performItemClick(null, 2, 2);
        p.getSecondWheelView().performItemClick(null, 1, 1);
        p.getThirdWheelView().performItemClick(null, 1, 1);
        clickText(p.getWindow().getDecorView(), "确定");
        // Confirming writes "province city county " with a trailing space into the detail field.
        assertEquals("广东省 深圳市 南山区 ", text(e, R.id.edit_address_detail));
        set(e, R.id.edit_address_detail, "广东省 深圳市 南山区 科技园一路5号");
        ((CheckBox) e.findViewById(R.id.checkbox)).setChecked(true);
        e.findViewById(R.id.submit_bt).performClick();
        idle();
        JsonObject row = backend.store.first("addresses", "receiver", "王五");
        assertEquals("广东省 深圳市 南山区 ", row.get("regionName").getAsString());
        assertEquals("广东省", row.get("provinceName").getAsString());
        assertEquals("1", row.get("isDefault").getAsString());
        // Saving a new default clears the mark on address 1, so only one row has isDefault "1".
        assertEquals("0", backend.store.first("addresses", "addressId", 1).get("isDefault").getAsString());
        assertTrue(e.isFinishing());
    }

    @Test
    public void editingChangesTheSavedAddress() {
        AddressManagementAactivity a = list(null);
        // The row's editor button opens EditorAddressActivity2 for address 2.
        row(a, "科技园南路十号").findViewById(R.id.editor).performClick();
        EditorAddressActivity2 e = editor(shadowOf(a).getNextStartedActivity());
        // The editor is prefilled from the saved row: region and phone.
        assertEquals("广东省 深圳市 南山区 ", text(e, R.id.text_address));
        assertEquals("13800000000", text(e, R.id.edit_phone));
        set(e, R.id.edit_phone, "13811112222");
        set(e, R.id.edit_address_detail, "广东省 深圳市 南山区 高新南一道6号");
        e.findViewById(R.id.submit_bt).performClick();
        idle();
        JsonObject row = backend.store.first("addresses", "addressId", 2);
        assertEquals("13811112222", row.get("phone").getAsString());
        assertEquals("广东省 深圳市 南山区 高新南一道6号", row.get("receiveAddress").getAsString());
        // Province is still filled in although only the phone and detail were changed.
        assertEquals("广东省", row.get("provinceName").getAsString());
        assertTrue(e.isFinishing());
    }

    @Test
    public void incompleteOrRefusedAddressesAreNotSaved() {
        login();
        idle();
        // Built with no intent, so the editor starts empty as for a new address.
        EditorAddressActivity2 e = Robolectric.buildActivity(EditorAddressActivity2.class).setup().get();
        // Each row is name, phone and the toast expected; the checks run in this order, so each
        // row fixes the fault the row above showed.
        String[][] steps = {
                {"", "13700000000", "请填写收货人姓名"},
                {"王五", "1370000", "请输入11位手机号"},
                {"王五", "13700000000", "请选择所在地区"},
        };
        for (String[] s : steps) {
            set(e, R.id.edit_name, s[0]);
            set(e, R.id.edit_phone, s[1]);
            e.findViewById(R.id.submit_bt).performClick();
            idle();
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // Confirming the picker without moving a wheel takes the first entries, 北京市 东城区.
        e.findViewById(R.id.text_address).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        set(e, R.id.edit_address_detail, "北京市 东城区 长安街");
        e.findViewById(R.id.submit_bt).performClick();
        // The rejected text has 11 characters in all but only 3 after the region "北京市 东城区 ", so
        // the minimum of 5 counts the part after the region.
        assertEquals("详细地址至少为5个字符", ShadowToast.getTextOfLatestToast());
        set(e, R.id.edit_address_detail, "北京市 东城区 長安街1號院");
        e.findViewById(R.id.submit_bt).performClick();
        idle();
        // 長 and 號 are traditional forms, so the address is refused for not being simplified.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请使用简体字填写"));
        // None of the failed submits saved a row, and the editor stays open.
        assertNull(backend.store.first("addresses", "receiver", "王五"));
        assertFalse(e.isFinishing());
    }

    @Test
    public void pickerLinksProvinceCityAndCountyAndDropsARepeatedMunicipality() {
        login();
        idle();
        EditorAddressActivity2 e = Robolectric.buildActivity(EditorAddressActivity2.class).setup().get();
        e.findViewById(R.id.text_address).performClick();
        AddressPicker p = (AddressPicker) ShadowDialog.getLatestDialog();
        // The title joins the three current selections; at first each wheel is on its first entry.
        assertEquals("北京市北京市东城区", p.getTitleView().getText().toString());
        p.getFirstWheelView().performItemClick(null, 2, 2);
        assertEquals("广东省广州市天河区", p.getTitleView().getText().toString());
        // In this data 广东省 has two cities.
        assertEquals(2, p.getSecondWheelView().getAdapter().getCount());
        p.getSecondWheelView().performItemClick(null, 1, 1);
        // Changing the city resets the county to the new city's first, 福田区.
        assertEquals("广东省深圳市福田区", p.getTitleView().getText().toString());
        p.getFirstWheelView().performItemClick(null, 0, 0);
        clickText(p.getWindow().getDecorView(), "确定");
        // For 北京市 the province and city names are equal, so the city is dropped and the text is
        // "北京市 东城区 " rather than repeating 北京市.
        assertEquals("北京市 东城区 ", text(e, R.id.text_address));
    }
}
