/*
 * Part of the backend stand-in (see Backend): the user's delivery addresses, the text check of the
 * address and verification forms (validateText) and the real-name application for documents other
 * than the mainland ID. Table "addresses" (data/address.json), read by the order area as well.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class AddressRoutes {
    private AddressRoutes() {
    }

    /** Traditional forms the text check refuses (their simplified forms pass). */
    static final String TRADITIONAL = "國話東車門時長區廣號華學會樓電場書實現體發開關灣臺說語讀頁點從來們為這個縣鎮鄉層棟與萬億麗雲陽陰龍鳳"
            + "張陳劉黃趙吳鄭謝馮蕭葉韓楊許錢孫馬歐廈漢濟瀋蘇遼貴邊鄰貝買賣價園圖團進遠運過還邁選鐵銀錦鏡閣隊際陸雙雞離難順項領題額風飛飯館鬧魚鳥麥齊";

    static final String[] FIELDS = {"receiver", "phone", "receiveAddress", "regionName", "provinceName", "isDefault"};

    public static void register(Backend b) {
        Store s = b.store;
        b.post("/customer/deliveryaddress/findAddressList", r -> {
            int uid = uid(r);
            return Reply.ok(Store.array(s.where("addresses", o -> o.get("userId").getAsInt() == uid)));
        });
        b.post("/customer/deliveryaddress/save", r -> {
            int uid = uid(r);
            String missing = missing(r);
            if (missing != null) return Reply.fail(missing);
            JsonObject row = new JsonObject();
            row.addProperty("userId", uid);
            fill(row, r);
            row.addProperty("ifRegisterAddress", r.intParam("ifRegisterAddress", 0));
            synchronized (s) {
                s.insert("addresses", "addressId", row);
                onlyDefault(s, row);
            }
            return Reply.ok("保存成功", row);
        });
        // update is sent as PUT
        b.any("/customer/deliveryaddress/update", r -> {
            int uid = uid(r);
            JsonObject row = s.first("addresses", "addressId", r.param("addressId"));
            if (row == null || row.get("userId").getAsInt() != uid) return Reply.fail("地址不存在");
            String missing = missing(r);
            if (missing != null) return Reply.fail(missing);
            synchronized (s) {
                fill(row, r);
                onlyDefault(s, row);
            }
            return Reply.ok("修改成功", row);
        });
        // DELETE /customer/deliveryaddress/{addressId}; the app sends it without any header
        b.any("/customer/deliveryaddress/", r -> {
            if (!r.method.equals("DELETE")) throw new Reply.Refused(404, "no such path: " + r.path);
            JsonObject row = s.first("addresses", "addressId", r.rest);
            if (row == null) return Reply.fail("地址不存在");
            if ("1".equals(str(row, "isDefault"))) return Reply.fail("不可删除默认地址");
            s.remove("addresses", "addressId", r.rest);
            return Reply.ok("删除成功", null);
        });
        // HomeDao.getfantizi: code 0 lets the form go on, otherwise the app shows msg
        b.get("/admin/appuser/validateText", r -> {
            String text = r.param("text");
            if (text == null || text.trim().isEmpty()) return Reply.fail("内容不能为空");
            for (int i = 0; i < text.length(); i++) {
                if (TRADITIONAL.indexOf(text.charAt(i)) >= 0) return Reply.fail("请使用简体字填写：" + text.charAt(i));
            }
            return Reply.ok("校验通过", null);
        });
        // RealNameActivity: a document other than the mainland ID goes to manual review (state 1)
        b.post("/customer/user/realName", r -> {
            JsonObject u = r.requireUser();
            String cardNo = r.param("cardNo");
            if (cardNo == null || cardNo.trim().isEmpty()) return Reply.fail("请填写证件号码");
            JsonObject row = new JsonObject();
            row.add("userId", u.get("id"));
            for (String f : new String[]{"realName", "phone", "cardType", "cardTypeName", "cardNo"}) row.addProperty(f, r.param(f));
            s.insert("realNames", "id", row);
            u.addProperty("examineStatus", 1);
            u.addProperty("userState", 1);
            return Reply.ok("提交成功", null);
        });
    }

    static int uid(Req r) {
        return r.requireUser().get("id").getAsInt();
    }

    static String missing(Req r) {
        if (empty(r.param("receiver"))) return "请填写收货人姓名";
        if (empty(r.param("phone"))) return "请填写收货人电话";
        if (empty(r.param("receiveAddress"))) return "请填写详细地址";
        return null;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static void fill(JsonObject row, Req r) {
        for (String f : FIELDS) {
            String v = r.param(f);
            if (v != null) row.addProperty(f, v);
        }
        row.addProperty("countryType", r.intParam("countryType", 0));
    }

    /** A new default address takes the mark from the user's other addresses. */
    static void onlyDefault(Store s, JsonObject row) {
        if (!"1".equals(str(row, "isDefault"))) return;
        List<JsonObject> mine = s.where("addresses", "userId", row.get("userId").getAsInt());
        for (JsonObject o : mine) if (o != row) o.addProperty("isDefault", "0");
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
