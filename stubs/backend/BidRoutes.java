/*
 * Stand-in for the backend's bidding paths (area bid): timed and live bids, proxies (network
 * entrusts and pre-bids, one store for /limit/lotproxy/* and /proxy/lotproxy/*), my proxies,
 * deposits and credit, sign numbers, the blacklist and the app's tip texts.
 * Own tables: "bids", "proxies", "deposits", "signs", "blacklist", "tips" (seeded from data/bid.json).
 * Reads "lots" and "specs" (spec area) and "users" (login area).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BidRoutes {
    /** Credit is this many times the paid deposit (the agreement's 5×). */
    static final int CREDIT_TIMES = 5;
    static final String LOW_BID = "出价须高于当前价";
    static final String NO_CREDIT = "保证金余额不足";

    private BidRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;

        // bids
        b.post("/limit/timeauct/auct", r -> bid(s, r, s.first("lots", "lotId", r.param("lotId")), r.param("price"), false));
        b.post("/proxy/lotauctbase/pushPrice", r -> {
            JsonObject lot = liveLot(s, r.param("auctionId"), r.param("specNum"));
            if (lot == null) return Reply.fail("当前没有正在拍卖的拍品");
            return bid(s, r, lot, r.param("price"), "true".equals(r.param("pushPriceIsHalf")));
        });

        // proxies
        for (String pre : new String[]{"/limit/lotproxy/", "/proxy/lotproxy/"}) {
            b.get(pre + "getProxy", r -> Reply.ok(activeProxy(s, uid(r), r.param("lotId"))));
            b.get(pre + "getProxyScale", r -> scale(s, r));
            b.post(pre + "addProxy", r -> addProxy(s, r));
        }
        b.get("/proxy/lotproxy/cancelProxy", r -> {
            int uid = uid(r);
            synchronized (s) {
                JsonObject p = s.first("proxies", "id", r.param("id"));
                if (p == null || num(p, "userId") != uid || num(p, "state") != 1) return Reply.fail("委托不存在");
                p.addProperty("state", 0);
            }
            return Reply.ok("取消成功", null);
        });
        b.get("/customer/lot/mylotproxy", r -> myProxies(s, uid(r)));

        // deposits and credit
        b.post("/customer/depositorder/findDepositOrder", r -> Reply.ok(account(s, uid(r))));
        b.post("/customer/depositorder/payQuotaOrder", r -> payOrder(s, r));
        b.post("/customer/depositorder/applyQuotaRefund", r -> refund(s, uid(r)));
        b.get("/proxy/deposit/getLimitDeposit", r -> {
            int uid = uid(r);
            JsonObject d = new JsonObject();
            JsonObject sign = sign(s, uid, r.param("auctionId"));
            d.addProperty("signNo", sign == null ? "" : sign.get("signNo").getAsString());
            d.add("remainAmount", account(s, uid).get("available"));
            return Reply.ok(d);
        });
        b.get("/manage/blacklist/getBlackByUserId", r -> Reply.ok(s.first("blacklist", "userId", r.param("userId")) == null ? 0 : 1));

        // sign numbers
        b.get("/proxy/sign/isSetSignNo", r -> Reply.ok(sign(s, uid(r), r.param("auctionId")) != null));
        b.get("/proxy/sign/getSignNumList", r -> Reply.ok(signList(s, uid(r), r.param("auctionId"))));
        b.get("/limit/sign/getSignNumList", r -> Reply.ok(signList(s, uid(r), r.param("auctionId"))));
        b.post("/proxy/sign/saveSign", r -> {
            int uid = uid(r);
            String auctionId = r.param("auctionId"), signNo = r.param("signNo");
            if (signNo == null || signNo.isEmpty()) return Reply.fail("请选择牌号");
            synchronized (s) {
                if (sign(s, uid, auctionId) != null) return Reply.fail("您已设置牌号");
                if (!s.where("signs", o -> Store.eq(o, "auctionId", auctionId) && Store.eq(o, "signNo", signNo)).isEmpty()) {
                    return Reply.fail("该牌号已被占用");
                }
                JsonObject row = new JsonObject();
                row.addProperty("auctionId", auctionId);
                row.addProperty("userId", uid);
                row.addProperty("signNo", signNo);
                s.insert("signs", null, row);
            }
            return Reply.ok("报名成功", null);
        });

        // tip texts: /customer/textTips/getAppTip/{code}
        b.get("/customer/textTips/getAppTip/", r -> {
            JsonObject tip = s.first("tips", "code", r.rest);
            if (tip == null) return Reply.fail("no tip " + r.rest);
            JsonObject d = new JsonObject();
            d.add("tipContent", tip.get("tipContent"));
            return Reply.ok(d);
        });
    }

    static int uid(Req r) {
        return r.requireUser().get("id").getAsInt();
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

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The bid increment at a price (竞价阶梯); a half bid (半口价) adds half of it. */
    static int step(int price) {
        int[][] ladder = {{2000, 100}, {5000, 200}, {10000, 500}, {20000, 1000}, {50000, 2000},
                {100000, 5000}, {200000, 10000}, {500000, 20000}, {1000000, 50000}};
        for (int[] l : ladder) if (price < l[0]) return l[1];
        return 100000;
    }

    /** The lot's current price (0 before the first bid). */
    static int current(JsonObject lot) {
        return num(lot, "currentPrice");
    }

    /** The lowest bid the lot takes: its start price, or one step over the current price. */
    static int floor(JsonObject lot) {
        int cur = current(lot);
        return cur > 0 ? cur + step(cur) : Math.max(num(lot, "startPrice"), step(0));
    }

    /** The lot in progress (status 2) of the live spec named by its number and auction. */
    static JsonObject liveLot(Store s, String auctionId, String specNum) {
        for (JsonObject spec : s.where("specs", o -> Store.eq(o, "specNum", specNum)
                && (auctionId == null || Store.eq(o, "auctionId", auctionId)))) {
            for (JsonObject lot : s.where("lots", "specId", spec.get("specId").getAsString())) {
                if (num(lot, "status") == 2) return lot;
            }
        }
        return null;
    }

    /**
     * A bid: above the current price it becomes the lot's current price and a record in "bids";
     * at or below it is refused. Without a price the next step (or half step) is bid. Each bidder
     * has one half bid per lot; a bid must stay within the bidder's credit.
     */
    static Object bid(Store s, Req r, JsonObject lot, String price, boolean half) {
        JsonObject user = r.requireUser();
        int uid = user.get("id").getAsInt();
        if (lot == null) return Reply.fail("拍品不存在");
        synchronized (s) {
            int lotId = num(lot, "lotId"), cur = current(lot);
            int p;
            if (price != null && !price.isEmpty()) {
                try {
                    p = (int) Double.parseDouble(price.replace(",", ""));
                } catch (NumberFormatException e) {
                    return Reply.fail("出价金额有误");
                }
            } else {
                p = cur == 0 ? floor(lot) : cur + (half ? step(cur) / 2 : step(cur));
            }
            if (p <= cur || p < num(lot, "startPrice")) return Reply.fail(LOW_BID);
            if (half && !s.where("bids", o -> num(o, "lotId") == lotId && num(o, "userId") == uid && num(o, "isHalf") == 1).isEmpty()) {
                return Reply.fail("每件拍品仅有一次半口价机会");
            }
            if (p > num(account(s, uid), "available")) return Reply.fail(NO_CREDIT);
            for (JsonObject o : s.where("bids", "lotId", lotId)) o.addProperty("state", 0);
            JsonObject row = new JsonObject();
            row.addProperty("lotId", lotId);
            row.add("specId", lot.get("specId"));
            row.addProperty("userId", uid);
            row.add("nickName", user.get("nickname"));
            JsonObject sign = sign(s, uid, r.param("auctionId"));
            row.addProperty("signNum", r.param("signNum") != null ? r.param("signNum") : sign == null ? "" : sign.get("signNo").getAsString());
            row.addProperty("anon", r.intParam("anon", 2));
            row.addProperty("price", p);
            row.addProperty("isHalf", half ? 1 : 0);
            row.addProperty("state", 1);
            row.addProperty("createTime", now());
            s.insert("bids", "id", row);
            lot.addProperty("currentPrice", p);
        }
        return Reply.ok("出价成功", null);
    }

    static JsonObject activeProxy(Store s, int uid, Object lotId) {
        List<JsonObject> l = s.where("proxies", o -> Store.eq(o, "lotId", lotId) && num(o, "userId") == uid && num(o, "state") == 1);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The proxy prices on offer: up to 20 steps from the lowest the lot takes, within the credit. */
    static Object scale(Store s, Req r) {
        int uid = uid(r);
        JsonObject lot = s.first("lots", "lotId", r.param("lotId"));
        if (lot == null) return Reply.fail("拍品不存在");
        int credit = num(account(s, uid), "available"), last = r.intParam("lastPrice", 0);
        int p = Math.max(floor(lot), last > 0 ? last + step(last) : 0);
        JsonArray list = new JsonArray();
        for (; list.size() < 20 && p <= credit; p += step(p)) list.add(p);
        return list.size() == 0 ? Reply.fail(NO_CREDIT) : Reply.ok(list);
    }

    /** Sets or changes the user's proxy on a lot (proxyState 0 network entrust, 1 pre-bid). */
    static Object addProxy(Store s, Req r) {
        int uid = uid(r);
        JsonObject lot = s.first("lots", "lotId", r.param("lotId"));
        if (lot == null) return Reply.fail("拍品不存在");
        String mp = r.param("maxPrice");
        if (mp == null || mp.isEmpty()) return Reply.fail("请选择委托价格");
        int max = (int) Double.parseDouble(mp.replace(",", ""));
        if (max <= current(lot) || max < num(lot, "startPrice")) return Reply.fail(LOW_BID);
        if (max > num(account(s, uid), "available")) return Reply.fail(NO_CREDIT);
        int state = r.intParam("proxyState", 0);
        boolean outbid;
        synchronized (s) {
            JsonObject p = activeProxy(s, uid, lot.get("lotId").getAsString());
            if (p == null) {
                p = new JsonObject();
                p.addProperty("lotId", num(lot, "lotId"));
                p.addProperty("userId", uid);
                p.addProperty("state", 1);
                p.addProperty("createTime", now());
                s.insert("proxies", "id", p);
            }
            p.addProperty("maxPrice", max);
            p.addProperty("proxyState", state);
            p.addProperty("signNum", r.param("signNum") == null ? "" : r.param("signNum"));
            p.addProperty("anon", r.intParam("anon", 2));
            p.add("specId", lot.get("specId"));
            p.addProperty("auctionId", r.param("auctionId"));
            outbid = !s.where("proxies", o -> Store.eq(o, "lotId", lot.get("lotId").getAsString()) && num(o, "userId") != uid
                    && num(o, "state") == 1 && num(o, "maxPrice") >= max).isEmpty();
        }
        if (outbid) return Reply.ok("您的委托价格已被其他竞买人超出，请修改", "1");
        return Reply.ok(state == 1 ? "预出价成功" : "委托成功", "0");
    }

    /** The user's open proxies, one list per spec, in the fields EntrustEntity reads. */
    static Object myProxies(Store s, int uid) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject p : s.where("proxies", o -> num(o, "userId") == uid && num(o, "state") == 1)) {
            JsonObject lot = s.first("lots", "lotId", p.get("lotId").getAsString());
            if (lot == null) continue;
            JsonObject spec = s.first("specs", "specId", lot.get("specId").getAsString());
            JsonObject d = new JsonObject();
            for (String f : new String[]{"lotId", "lotNum", "lotName", "lotAuthor", "createYear", "minUrl", "specId"}) d.add(f, lot.get(f));
            for (String f : new String[]{"assessValue", "assessEndValue", "assessInquiry", "dealPrice"}) d.addProperty(f, num(lot, f));
            d.addProperty("specName", spec == null ? "" : spec.get("specName").getAsString());
            d.addProperty("maxPrice", num(p, "maxPrice"));
            d.addProperty("price", current(lot));
            int status = num(lot, "status");
            d.addProperty("lotState", status >= 3 ? 3 : status);
            d.addProperty("preProxyState", num(p, "proxyState") == 1 ? 1 : 0);
            d.addProperty("winUserId", leader(s, lot));
            groups.computeIfAbsent(lot.get("specId").getAsString(), k -> new ArrayList<>()).add(d);
        }
        JsonArray out = new JsonArray();
        for (List<JsonObject> g : groups.values()) out.add(Store.array(g));
        return Reply.ok(out);
    }

    /** Who leads a lot: the highest open proxy, unless a bid stands higher. */
    static int leader(Store s, JsonObject lot) {
        int best = -1, who = 0;
        for (JsonObject p : s.where("proxies", o -> Store.eq(o, "lotId", lot.get("lotId").getAsString()) && num(o, "state") == 1)) {
            if (num(p, "maxPrice") > best) {
                best = num(p, "maxPrice");
                who = num(p, "userId");
            }
        }
        for (JsonObject b : s.where("bids", o -> Store.eq(o, "lotId", lot.get("lotId").getAsString()) && num(o, "state") == 1)) {
            if (num(b, "price") > best) who = num(b, "userId");
        }
        return who;
    }

    /** Deposit account: paid deposits, their credit, what is used and what is left. */
    static JsonObject account(Store s, int uid) {
        int paid = 0, used = 0, refunding = 0;
        for (JsonObject d : s.where("deposits", o -> num(o, "userId") == uid)) {
            String st = d.get("state").getAsString();
            if (st.equals("paid")) {
                paid += num(d, "amount");
                used += num(d, "used");
            } else if (st.equals("refunding")) {
                refunding++;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("countPrice", paid);
        a.addProperty("countCredit", paid * CREDIT_TIMES);
        a.addProperty("finalPrice", used);
        a.addProperty("available", paid * CREDIT_TIMES - used);
        a.addProperty("refundType", refunding > 0 ? 1 : 0);
        return a;
    }

    /** A deposit order, unpaid until the payment's notice comes; data is what the pay channel takes. */
    static Object payOrder(Store s, Req r) {
        int uid = uid(r), amount = r.intParam("depositAmount", 0);
        if (amount <= 0) return Reply.fail("请选择充值金额");
        String mode = r.param("payMode");
        JsonObject row = new JsonObject();
        row.addProperty("userId", uid);
        row.addProperty("amount", amount);
        row.addProperty("payMode", mode);
        row.addProperty("state", "unpaid");
        row.addProperty("used", 0);
        row.addProperty("createTime", now());
        s.insert("deposits", "id", row);
        String orderNo = "D" + row.get("id").getAsString();
        row.addProperty("orderNo", orderNo);
        if ("1".equals(mode)) {
            return Reply.ok("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + amount + ".00&subject=保证金充值");
        }
        if ("2".equals(mode)) {
            String json = "{\"appid\":\"stand-in\",\"partnerid\":\"stand-in\",\"prepayid\":\"" + orderNo + "\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + orderNo + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"stand-in\"}";
            return Reply.ok(json.replace("\"", "\\\""));
        }
        return Reply.ok(orderNo);
    }

    static Object refund(Store s, int uid) {
        synchronized (s) {
            List<JsonObject> paid = s.where("deposits", o -> num(o, "userId") == uid && "paid".equals(o.get("state").getAsString()));
            if (paid.isEmpty()) return Reply.fail("暂无额度");
            for (JsonObject d : paid) if (num(d, "used") > 0) return Reply.fail("您有已用的额度，不能退款。");
            for (JsonObject d : paid) d.addProperty("state", "refunding");
        }
        return Reply.ok("{\"msg\":\"退款申请已提交\"}");
    }

    static JsonObject sign(Store s, int uid, Object auctionId) {
        List<JsonObject> l = s.where("signs", o -> num(o, "userId") == uid && Store.eq(o, "auctionId", auctionId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's number for the auction, or four free ones to choose from. */
    static JsonArray signList(Store s, int uid, String auctionId) {
        JsonArray a = new JsonArray();
        JsonObject mine = sign(s, uid, auctionId);
        if (mine != null) {
            a.add(mine.get("signNo"));
            return a;
        }
        for (int n = 1001; a.size() < 4; n++) {
            String no = String.valueOf(n);
            if (s.where("signs", o -> Store.eq(o, "auctionId", auctionId) && Store.eq(o, "signNo", no)).isEmpty()) a.add(no);
        }
        return a;
    }
}
