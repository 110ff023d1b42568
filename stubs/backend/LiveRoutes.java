/*
 * Stand-in for the backend's live-room paths (area live): the lot under the hammer in a live spec
 * (for bidders on online and for viewers on online_fenliu), the spec's price ladder and sales,
 * the live video configuration and a spec's live address.
 * Own table: "liveconfig" (data/live.json, which also adds the live rooms' rows to "tips").
 * Reads "specs" and "lots" (spec area), "bids" (bid area: its pushPrice writes the bids and the
 * lot's currentPrice that the next poll here shows) and "users" (login area).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LiveRoutes {
    /** The ladder goes this high. */
    static final int LADDER_TOP = 2000000;

    private LiveRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;
        b.get("/proxy/lotauctbase/getCurrentLotInfo/", r -> Reply.ok(currentLot(s, r.rest)));
        b.get("/live/getCurrentLotInfo/", r -> Reply.ok(currentLot(s, r.rest)));
        b.get("/proxy/lotauctbase/getVariableScale/", r -> {
            JsonArray a = new JsonArray();
            for (int p = step(0); p <= LADDER_TOP; p += step(p)) {
                JsonObject o = new JsonObject();
                o.addProperty("onePrice", p);
                a.add(o);
            }
            return Reply.ok(a);
        });
        b.get("/proxy/lotauctbase/getLotCensus/", r -> {
            int wait = 0, sold = 0, unsold = 0;
            long turnover = 0;
            for (JsonObject lot : s.where("lots", "specId", r.rest)) {
                int st = num(lot, "status");
                if (st == 1 || st == 2) wait++;
                if (st == 3) {
                    sold++;
                    turnover += num(lot, "dealPrice") > 0 ? num(lot, "dealPrice") : num(lot, "currentPrice");
                }
                if (st == 4) unsold++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("waitLot", wait);
            d.addProperty("turnover", turnover);
            d.addProperty("turnoverRate", sold + unsold == 0 ? "0" : BigDecimal.valueOf(sold * 100.0 / (sold + unsold))
                    .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            return Reply.ok(d);
        });
        // the live video of the app (LiveConfigApi) and of one spec
        b.get("/manage/liveconfig/getLiveConfig", r -> Reply.ok(liveConfig(s, r.user())));
        b.get("/manage/liveaddress/", r -> {
            JsonObject spec = s.first("specs", "specId", r.rest);
            if (spec == null) return Reply.fail("专场不存在");
            JsonObject d = liveConfig(s, r.user());
            d.add("specId", spec.get("specId"));
            d.add("liveStatus", spec.get("liveStatus"));
            return Reply.ok(d);
        });
    }

    /**
     * The lot of the spec now under the hammer (status 2), else the next one to come (status 1,
     * state 1), with its next full and half step and its bids, highest first; null when the spec
     * has no lot left.
     */
    static JsonObject currentLot(Store s, String specId) {
        List<JsonObject> lots = s.where("lots", "specId", specId);
        lots.sort(Comparator.comparingInt(o -> num(o, "lotNum")));
        JsonObject lot = null;
        for (int want = 2; lot == null && want >= 1; want--) {
            for (JsonObject o : lots) if (lot == null && num(o, "status") == want) lot = o;
        }
        if (lot == null) return null;
        JsonObject d = new JsonObject();
        for (String f : new String[]{"lotId", "lotNum", "lotName", "assessInquiry", "currentPrice"}) d.add(f, lot.get(f));
        d.add("lotImageUrl", lot.get("mediumUrl"));
        d.addProperty("assessValue", String.valueOf(num(lot, "assessValue")));
        d.addProperty("assessEndValue", String.valueOf(num(lot, "assessEndValue")));
        int cur = num(lot, "currentPrice");
        int next = cur == 0 ? Math.max(num(lot, "startPrice"), step(0)) : gridAbove(cur);
        int half = cur > 0 && next - cur >= 2 ? cur + (next - cur) / 2 : 0;
        d.addProperty("nextPrice", next);
        d.addProperty("nextPriceStr", priceStr(next));
        d.addProperty("nextHalfPrice", half);
        d.addProperty("nextHalfPriceStr", half == 0 ? "" : priceStr(half));
        d.addProperty("state", num(lot, "status"));
        d.addProperty("lockFlag", 0);
        String lotId = lot.get("lotId").getAsString();
        List<JsonObject> bids = s.where("bids", "lotId", lotId);
        bids.sort(Comparator.comparingInt((JsonObject o) -> num(o, "price")).reversed());
        int top = 0;
        Set<String> halves = new LinkedHashSet<>();
        JsonArray msgs = new JsonArray();
        for (JsonObject bid : bids) {
            if (num(bid, "state") == 1) top = num(bid, "userId");
            if (num(bid, "isHalf") == 1) halves.add(bid.get("userId").getAsString());
            JsonObject m = new JsonObject();
            for (String f : new String[]{"signNum", "price", "isHalf", "createTime"}) m.add(f, bid.get(f));
            msgs.add(m);
        }
        d.addProperty("tempUserId", top);
        d.addProperty("halfPriceUserIds", String.join(",", halves));
        d.add("lotAuctMsgList", msgs);
        return d;
    }

    static JsonObject liveConfig(Store s, JsonObject user) {
        JsonObject d = s.table("liveconfig").get(0).deepCopy();
        d.addProperty("userId", user == null ? "" : user.get("id").getAsString());
        d.addProperty("timestamp", System.currentTimeMillis() / 1000 + 24 * 3600);
        return d;
    }

    /** The bid step at a price (the same ladder as the bids take). */
    static int step(int price) {
        return BidRoutes.step(price);
    }

    /** The first price of the ladder above price. */
    static int gridAbove(int price) {
        int p = step(0);
        while (p <= price) p += step(p);
        return p;
    }

    /** A price as the bid buttons show it: 9,800 below ten thousand, else in 万 (2.8万). */
    static String priceStr(int p) {
        if (p < 10000) return new DecimalFormat("#,###").format(p);
        return BigDecimal.valueOf(p).divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString() + "万";
    }

    static int num(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
