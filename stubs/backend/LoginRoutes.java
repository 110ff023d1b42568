/*
 * Part of the backend stand-in (see Backend): login and the user's own pages — the session, user
 * info, real-person verification, log out / account deletion, messages, favourites lists, the
 * agreement and notice texts and the app version.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;
        // the reply is the login record the app stores (LoginUserInfo); the user gets a fresh token
        b.post("/customer/user/login", r -> {
            JsonObject u = s.first("users", "username", r.param("username"));
            if (u == null || !Store.eq(u, "password", r.param("password"))) return Reply.fail("账号或密码错误");
            String token = UUID.randomUUID().toString();
            u.addProperty("access_token", token);
            JsonObject info = new JsonObject();
            info.add("id", u.get("id"));
            info.add("username", u.get("username"));
            info.add("avatar", u.get("avatar"));
            JsonObject login = new JsonObject();
            login.addProperty("access_token", token);
            login.add("user_info", info);
            login.add("userState", u.get("examineStatus"));
            return Reply.ok(login);
        });
        b.get("/customer/user/info", r -> {
            JsonObject u = r.requireUser().deepCopy();
            u.remove("password");
            u.remove("access_token");
            u.remove("verifyToken");
            return Reply.ok(u);
        });
        // real-person verification: a token for the SDK, then the result marks the user verified
        b.get("/customer/user/verifyToken", r -> {
            JsonObject u = r.requireUser();
            u.addProperty("verifyToken", UUID.randomUUID().toString());
            JsonObject d = new JsonObject();
            d.add("verifyToken", u.get("verifyToken"));
            return Reply.ok(d);
        });
        b.post("/customer/user/verifyResult", r -> {
            JsonObject u = r.requireUser();
            if (!u.has("verifyToken")) return Reply.fail("认证失败");
            u.remove("verifyToken");
            u.addProperty("examineStatus", 2);
            u.addProperty("userState", 2);
            return Reply.ok(null);
        });
        // ends the session; with the agreement's content it is an account-deletion request
        b.post("/admin/user/logoutUser", r -> {
            JsonObject u = r.requireUser();
            u.add("access_token", null);
            String content = r.param("content");
            if (content != null) {
                JsonObject row = new JsonObject();
                row.add("userId", u.get("id"));
                row.addProperty("content", content);
                row.addProperty("createTime", now());
                s.insert("cancelApplies", "id", row);
            }
            return Reply.ok(null);
        });
        b.get("/admin/sysAgreement/getOne", r -> Reply.ok(s.table("agreements").get(0)));
        b.get("/customer/notice/getNotice", r -> Reply.ok(s.table("notices").get(0)));
        b.get("/customer/appversion/latestversion", r -> {
            JsonObject v = null;
            for (JsonObject o : s.where("appversions", "appType", r.param("appType"))) {
                if (v == null || o.get("versionCode").getAsInt() > v.get("versionCode").getAsInt()) v = o;
            }
            return v == null ? Reply.fail("暂无版本") : Reply.ok(v);
        });
        // the user's messages, newest first; reading them marks them read
        b.get("/customer/message/getReadMessage", r -> {
            JsonObject u = r.requireUser();
            List<JsonObject> list = s.where("messages", "userId", u.get("id").getAsString());
            list.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
            for (JsonObject m : list) m.addProperty("readFlag", "1");
            return Reply.ok(Store.array(list));
        });
        // favourites: favType "1" spec, "2" lot
        b.get("/customer/favoritesspec/myfavlot", r -> Reply.ok(favs(s, r.requireUser(), "2", "lots", "lotId")));
        b.get("/customer/favoritesspec/myfavspec", r -> Reply.ok(favs(s, r.requireUser(), "1", "specs", "specId")));
        b.get("/customer/favoritesspec/myfavcatalog", r -> {
            JsonObject u = r.requireUser();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("lotCount", favs(s, u, "2", "lots", "lotId").size());
            d.put("specCount", favs(s, u, "1", "specs", "specId").size());
            return Reply.ok(d);
        });
    }

    /** The rows of table that the user has favourited with favType. */
    static JsonArray favs(Store s, JsonObject user, String favType, String table, String idField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.where("favorites", "userId", user.get("id").getAsString())) {
            if (!Store.eq(f, "favType", favType)) continue;
            JsonObject row = s.first(table, idField, f.get("specLotId").getAsString());
            if (row != null) out.add(row);
        }
        return Store.array(out);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
