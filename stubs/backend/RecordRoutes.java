/*
 * Part of the backend stand-in (see Backend): the user's auction records — the lots won (an order
 * was made for them) and the lots taken part in (bid on, entrusted or won), by auction and year —
 * built from the "orders", "bids" and "proxies" tables of the other areas.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class RecordRoutes {
    private RecordRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;
        // type 1: won, type 2: taken part
        b.get("/customer/follow/historyauction", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> rows = lots(s, user, r.intParam("type", 1), null, "");
            Map<String, Object> d = Reply.page(rows, 1, r.intParam("size", 10));
            return Reply.ok(d);
        });
        // the auctions of those lots, optionally of one year
        b.post("/customer/follow/hisAttendAuct", r -> {
            JsonObject user = r.requireUser();
            Map<String, JsonObject> auctions = new LinkedHashMap<>();
            for (JsonObject lot : lots(s, user, r.intParam("type", 1), null, r.param("year"))) {
                JsonObject a = new JsonObject();
                a.add("auctionId", lot.get("auctionId"));
                a.add("auctionName", lot.get("auctionName"));
                auctions.putIfAbsent(lot.get("auctionId").getAsString(), a);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("records", new ArrayList<>(auctions.values()));
            return Reply.ok(d);
        });
        // one auction: the user's paddle number there and the lots of the type
        b.post("/customer/follow/hisAuctionDetial", r -> {
            JsonObject user = r.requireUser();
            String auctionId = r.param("auctionId");
            JsonObject sign = null;
            for (JsonObject o : s.where("signs", "auctionId", auctionId)) if (Store.eq(o, "userId", user.get("id").getAsString())) sign = o;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("lotNum", sign == null ? 0 : sign.get("signNo").getAsInt());
            d.put("lotListVoList", lots(s, user, r.intParam("type", 1), auctionId, ""));
            return Reply.ok(d);
        });
        // the years that have auctions, newest first
        b.get("/customer/auction/getYear", r -> {
            Set<String> years = new TreeSet<>((x, y) -> y.compareTo(x));
            for (JsonObject spec : s.table("specs")) years.add(year(spec));
            return Reply.ok(new ArrayList<>(years));
        });
    }

    static String year(JsonObject spec) {
        return spec.get("startTime").getAsString().substring(0, 4);
    }

    /** The user's lots of the type (1 won, 2 taken part), optionally of one auction and one year. */
    static List<JsonObject> lots(Store s, JsonObject user, int type, String auctionId, String year) {
        String uid = user.get("id").getAsString();
        Map<String, JsonObject> won = new LinkedHashMap<>();
        for (JsonObject o : s.where("orders", "userId", uid)) won.put(o.get("lotId").getAsString(), o);
        Set<String> ids = new LinkedHashSet<>(won.keySet());
        if (type == 2) {
            for (JsonObject o : s.where("bids", "userId", uid)) ids.add(o.get("lotId").getAsString());
            for (JsonObject o : s.where("proxies", "userId", uid)) ids.add(o.get("lotId").getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject lot = s.first("lots", "lotId", id);
            if (lot == null || (auctionId != null && !Store.eq(lot, "auctionId", auctionId))) continue;
            JsonObject spec = s.first("specs", "specId", lot.get("specId").getAsString());
            if (year != null && !year.isEmpty() && (spec == null || !year(spec).equals(year))) continue;
            JsonObject order = won.get(id);
            JsonObject row = lot.deepCopy();
            row.add("auctionName", spec == null ? null : spec.get("auctionName"));
            if (order != null) row.add("dealPrice", order.get("goodsPrice"));
            // an unpaid order still waits for the buyer's confirmation
            row.addProperty("orderConfirm", order != null && "1".equals(order.get("orderStatus").getAsString()) ? 0 : 1);
            rows.add(row);
        }
        return rows;
    }
}
