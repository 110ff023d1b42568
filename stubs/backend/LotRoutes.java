/*
 * Stand-in for the backend's lot paths (area lot): the lot detail, its proxy (entrust) records,
 * its pre-bid history, the timed auction's live price and bid records, the timed bid permission,
 * views of a lot, and the full bid-record page WebCJJLActivity opens.
 * Own tables: "lotinfo" (per lotId: the detail texts and settings the lot screens show, and for
 * timed lots "startsIn"/"endsIn", seconds after the stand-in starts, which become the lot's own
 * startTime/endTime) and "browses" (one row per view). A timed lot opens and closes by its times. Reads "lots" and "specs" (spec area), "bids", "proxies" and the
 * deposit credit (bid area) and "users" (login area).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class LotRoutes {
    private LotRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;
        long now = System.currentTimeMillis();
        for (JsonObject info : s.table("lotinfo")) {
            JsonObject lot = s.first("lots", "lotId", info.get("lotId").getAsString());
            if (lot == null) continue;
            if (info.has("startsIn")) lot.addProperty("startTime", time(now + info.get("startsIn").getAsLong() * 1000));
            if (info.has("endsIn")) lot.addProperty("endTime", time(now + info.get("endsIn").getAsLong() * 1000));
        }

        b.get("/customer/lot/lotDetail", r -> {
            JsonObject lot = settle(s.first("lots", "lotId", r.param("lotId")));
            return lot == null ? Reply.fail("拍品不存在") : Reply.ok(detail(s, lot));
        });
        b.get("/customer/lot/findProxys", r -> Reply.ok(proxyRecords(s, r.param("lotId"))));
        b.get("/proxy/lotPreAuctDetail/getListPageByLotId", r -> {
            r.requireUser();
            return Reply.ok(Reply.page(preBidRecords(s, r.param("lotId")), r.intParam("current", 1), r.intParam("size", 10)));
        });
        b.get("/limit/timeauct/getRealTimePrice", r -> {
            JsonObject lot = settle(s.first("lots", "lotId", r.param("lotId")));
            if (lot == null) return Reply.fail("拍品不存在");
            JsonObject d = new JsonObject();
            d.add("auctDetails", bidRecords(s, lot));
            d.addProperty("endTime", secondsUntil(timeOf(s, lot, "endTime")));
            d.addProperty("currentPrice", BidRoutes.current(lot));
            return Reply.ok(d);
        });
        b.get("/limit/lotproxy/gettimeprice", r -> {
            JsonObject lot = s.first("lots", "lotId", r.param("lotId"));
            if (lot == null) return Reply.fail("拍品不存在");
            int cur = BidRoutes.current(lot);
            return Reply.ok(cur > 0 ? cur : BidRoutes.num(lot, "startPrice"));
        });
        // May the user bid on this timed lot: signed in, the lot open, and credit left.
        b.get("/limit/timeauct/auctseniority", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject lot = s.first("lots", "lotId", r.param("lotId"));
            if (lot == null) return Reply.fail("拍品不存在");
            int status = BidRoutes.num(lot, "status");
            if (status != 1 && status != 2) return Reply.fail("拍品已结束");
            if (BidRoutes.num(BidRoutes.account(s, user.get("id").getAsInt()), "available") <= 0) return Reply.fail(BidRoutes.NO_CREDIT);
            return Reply.ok(null);
        });
        b.post("/customer/like/addBrowse", r -> {
            // source 2 is a spec (SpecDetailActivity2): its browse count goes up
            if (r.intParam("source", 0) == 2) {
                JsonObject spec = s.first("specs", "specId", r.param("id"));
                if (spec == null) return Reply.fail("专场不存在");
                spec.addProperty("browseNum", BidRoutes.num(spec, "browseNum") + 1);
                return Reply.ok(null);
            }
            JsonObject lot = s.first("lots", "lotId", r.param("id"));
            if (lot == null) return Reply.fail("拍品不存在");
            JsonObject row = new JsonObject();
            row.add("lotId", lot.get("lotId"));
            row.addProperty("source", r.intParam("source", 0));
            JsonObject user = r.user();
            if (user != null) row.add("userId", user.get("id"));
            row.addProperty("createTime", BidRoutes.now());
            s.insert("browses", "id", row);
            return Reply.ok(null);
        });
        // The full bid record of a lot as a web page, newest (highest) bid first.
        b.get("/h5/lotAuctRecord", r -> {
            JsonObject lot = s.first("lots", "lotId", r.param("lotId"));
            if (lot == null) return Reply.text("text/html; charset=utf-8", "<html><body><p>拍品不存在</p></body></html>");
            StringBuilder h = new StringBuilder("<html><body><h3>Lot " + lot.get("lotNum").getAsString() + " 出价记录</h3><table>");
            for (JsonElement e : bidRecords(s, lot)) {
                JsonObject o = e.getAsJsonObject();
                h.append("<tr><td>").append(o.get("state").getAsInt() == 1 ? "领先" : "出局").append("</td><td>")
                        .append(o.get("nickName").getAsString()).append("</td><td>RMB ").append(o.get("price").getAsInt())
                        .append("</td><td>").append(o.get("createTime").getAsString()).append("</td></tr>");
            }
            return Reply.text("text/html; charset=utf-8", h.append("</table></body></html>").toString());
        });
    }

    /** The lot as AuctionDeailEntity reads it: the lot row, its spec's settings and its lotinfo row. */
    static JsonObject detail(Store s, JsonObject lot) {
        String lotId = lot.get("lotId").getAsString();
        JsonObject d = lot.deepCopy();
        JsonObject spec = s.first("specs", "specId", lot.get("specId").getAsString());
        if (spec != null) {
            for (String f : new String[]{"auctionId", "auctionName", "specNum", "specName", "auctionType", "liveStatus",
                    "auctionNotice", "bondRule", "endBeat", "defaultCommRatio", "commRatio", "commDays", "startTime", "endTime"}) {
                if (!d.has(f) && spec.has(f)) d.add(f, spec.get(f));
            }
        }
        JsonObject info = s.first("lotinfo", "lotId", lotId);
        if (info != null) {
            for (String f : info.keySet()) if (!d.has(f) && !f.endsWith("sIn")) d.add(f, info.get(f));
        }
        int status = BidRoutes.num(lot, "status");
        d.addProperty("status", String.valueOf(status));
        d.addProperty("currentPrice", BidRoutes.current(lot));
        // a sold lot's hammer price is its last price
        d.addProperty("tranPrice", status == 3 ? SpecRoutes.deal(lot) : 0);
        d.addProperty("countDown", status == 1 ? secondsUntil(timeOf(s, lot, "startTime")) : 0);
        d.addProperty("viewNum", BidRoutes.num(lot, "viewNum") + s.where("browses", "lotId", lotId).size());
        d.add("lotAuctList", bidRecords(s, lot));
        return d;
    }

    /** The lot's bids, highest (the leading one) first. */
    static JsonArray bidRecords(Store s, JsonObject lot) {
        List<JsonObject> bids = s.where("bids", "lotId", lot.get("lotId").getAsString());
        bids.sort(Comparator.comparingInt((JsonObject o) -> BidRoutes.num(o, "price")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : bids) {
            JsonObject x = new JsonObject();
            x.add("createTime", o.get("createTime"));
            x.addProperty("nickName", BidRoutes.num(o, "anon") == 1 ? "匿名" : nick(s, o));
            x.addProperty("price", BidRoutes.num(o, "price"));
            x.addProperty("state", BidRoutes.num(o, "state"));
            x.addProperty("type", BidRoutes.num(o, "isHalf"));
            x.addProperty("userId", BidRoutes.num(o, "userId"));
            a.add(x);
        }
        return a;
    }

    static String nick(Store s, JsonObject bid) {
        JsonElement n = bid.get("nickName");
        if (n != null && !n.isJsonNull()) return n.getAsString();
        JsonObject u = s.first("users", "id", bid.get("userId").getAsString());
        return u == null ? "" : u.get("nickname").getAsString();
    }

    /** The open proxies (entrusts) on a lot, the highest first and marked isMax. */
    static JsonArray proxyRecords(Store s, String lotId) {
        List<JsonObject> open = s.where("proxies", o -> Store.eq(o, "lotId", lotId) && BidRoutes.num(o, "state") == 1);
        open.sort(Comparator.comparingInt((JsonObject o) -> BidRoutes.num(o, "maxPrice")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : open) {
            JsonObject x = new JsonObject();
            x.addProperty("userId", BidRoutes.num(o, "userId"));
            x.add("signNum", o.get("signNum"));
            x.addProperty("anon", BidRoutes.num(o, "anon"));
            x.addProperty("maxPrice", BidRoutes.num(o, "maxPrice"));
            x.addProperty("isMax", a.size() == 0 ? 1 : 0);
            a.add(x);
        }
        return a;
    }

    /** The pre-bids on a lot (proxies set as pre-bids), the highest first; the highest open one is state 1. */
    static List<JsonObject> preBidRecords(Store s, String lotId) {
        List<JsonObject> pre = s.where("proxies", o -> Store.eq(o, "lotId", lotId) && BidRoutes.num(o, "proxyState") == 1);
        pre.sort(Comparator.comparingInt((JsonObject o) -> BidRoutes.num(o, "maxPrice")).reversed());
        List<JsonObject> out = new ArrayList<>();
        boolean leader = false;
        for (JsonObject o : pre) {
            JsonObject x = new JsonObject();
            x.addProperty("userId", BidRoutes.num(o, "userId"));
            x.add("signNum", o.get("signNum"));
            x.addProperty("price", BidRoutes.num(o, "maxPrice"));
            x.addProperty("prePrice", BidRoutes.num(o, "maxPrice"));
            boolean valid = !leader && BidRoutes.num(o, "state") == 1;
            leader |= valid;
            x.addProperty("state", valid ? 1 : 0);
            x.add("createTime", o.get("createTime"));
            out.add(x);
        }
        return out;
    }

    /** A lot with its own times opens at its startTime and closes at its endTime: sold with a bid, else unsold. */
    static JsonObject settle(JsonObject lot) {
        if (lot == null) return null;
        synchronized (lot) {
            int status = BidRoutes.num(lot, "status");
            if (status == 1 && lot.has("startTime") && secondsUntil(lot.get("startTime").getAsString()) == 0) status = 2;
            if (status == 2 && lot.has("endTime") && secondsUntil(lot.get("endTime").getAsString()) == 0) {
                status = BidRoutes.current(lot) > 0 ? 3 : 4;
            }
            lot.addProperty("status", status);
        }
        return lot;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A lot's start or end time, or its spec's. */
    static String timeOf(Store s, JsonObject lot, String field) {
        JsonElement e = lot.get(field);
        if (e == null || e.isJsonNull()) {
            JsonObject spec = s.first("specs", "specId", lot.get("specId").getAsString());
            e = spec == null ? null : spec.get(field);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Seconds from now until a "yyyy-MM-dd HH:mm:ss" time, a part second counting whole; 0 once it has passed. */
    static int secondsUntil(String time) {
        if (time == null) return 0;
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
            return ms <= 0 ? 0 : (int) ((ms + 999) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
