/*
 * Stand-in for the backend's spec paths (area spec): the home page, the spec list and detail, a
 * spec's lots (paged, and the window the lot screens slide through), favourites, likes and
 * follows, search, the corrigendum notice, the customer-service phones and the PDF files (catalogue,
 * deal prices, quality report), which are made at run time from the store.
 * Own tables: "specs", "lots", "tags", "phones" (data/spec.json), "favorites", "likes", "follows".
 * Reads "users" (login area), "bids" (bid area) and "news" (start).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Installs handlers that read and change the live rows of the shared Store: the spec and lot views
 * are deep copies or new objects, but mark, count and the corrigendum route write to the stored
 * rows. Add and remove of a mark hold the store's lock, so the duplicate check and the insert or
 * delete cannot interleave with another request. Fields are read through str, num and dbl, which
 * turn a missing, null or non-numeric value into "" or 0. Countdowns are the seconds from now to a
 * time in TIME format, never below 0. The file route answers with a hand-built one-page PDF that
 * has a byte-offset cross-reference table.
 */
public final class SpecRoutes {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private SpecRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;

        // home page: the specs not yet ended
        b.get("/customer/homepage/index", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject spec : s.table("specs")) if (!"3".equals(str(spec, "status"))) hot.add(listView(spec));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("specList", hot);
            return Reply.ok(d);
        });
        // all specs, paged; a page holds indexSpecList
        b.get("/customer/spec/speclist", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject spec : s.table("specs")) all.add(listView(spec));
            Map<String, Object> d = Reply.page(all, r.intParam("current", 1), r.intParam("size", 10));
            d.put("indexSpecList", d.remove("records"));
            return Reply.ok(d);
        });
        b.get("/customer/spec/specdetails", r -> {
            JsonObject spec = s.first("specs", "specId", r.param("specId"));
            return spec == null ? Reply.fail("专场不存在") : Reply.ok(detail(s, spec));
        });
        b.get("/customer/spec/lotlist", r -> {
            JsonObject user = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject lot : s.where("lots", "specId", r.param("specId"))) {
                if (matches(r.param("lotName"), lot, "lotName", "lotAuthor")) rows.add(lotView(s, lot, user));
            }
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> dbl(o, "2".equals(r.param("orderColumn")) ? "assessValue" : "lotNum"));
            rows.sort("desc".equals(r.param("direction")) ? by.reversed() : by);
            return Reply.ok(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 10)));
        });
        // ten lots of a spec by lot number: around lotNum at first, then before small (tag 1) or after big (tag 2)
        b.get("/customer/spec/getLotNowList", r -> {
            List<JsonObject> lots = s.where("lots", "specId", r.param("specId"));
            lots.sort(Comparator.comparingInt(o -> num(o, "lotNum")));
            int small = r.intParam("small", -1), big = r.intParam("big", -1), from;
            if (small < 0 && big < 0) from = firstFrom(lots, r.intParam("lotNum", 0));
            else if ("1".equals(r.param("tag"))) from = firstFrom(lots, small) - 10;
            else from = firstFrom(lots, big + 1) < lots.size() ? firstFrom(lots, big + 1) : firstFrom(lots, small);
            from = Math.max(0, Math.min(from, lots.size() - 10));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject lot : lots.subList(from, Math.min(from + 10, lots.size()))) page.add(lotView(s, lot, r.user()));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("small", page.isEmpty() ? small : num(page.get(0), "lotNum"));
            d.put("big", page.isEmpty() ? big : num(page.get(page.size() - 1), "lotNum"));
            d.put("lotListVos", page);
            return Reply.ok(d);
        });
        b.get("/customer/spec/getCustomerPhone", r -> Reply.ok(Store.array(s.table("phones"))));

        // favourites, likes and follows: type "1" a spec, "2" a lot
        mark(b, s, "/customer/favoritesspec/addfav", "/customer/favoritesspec/removefav", "favorites", "favType", "收藏");
        mark(b, s, "/customer/like/addlike", "/customer/like/removelike", "likes", "likeType", "点赞");
        mark(b, s, "/customer/follow/addfollow", "/customer/follow/removefollow", "follows", "followType", "关注");
        b.get("/customer/follow/followstatus", r -> {
            JsonObject user = r.user();
            String type = r.param("followType"), id = r.param("specLotId");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("fav", marked(s, user, "favorites", "favType", type, id) != null);
            d.put("follow", marked(s, user, "follows", "followType", type, id) != null);
            d.put("like", marked(s, user, "likes", "likeType", type, id) != null);
            return Reply.ok(d);
        });

        // search: keyword, current, size
        b.get("/customer/search/getTagByType", r -> Reply.ok(Store.array(s.where("tags", "tagType", r.param("tagType")))));
        b.post("/customer/search/getSpecList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject spec : s.table("specs")) if (matches(r.param("keyword"), spec, "specName")) out.add(listView(spec));
            return Reply.ok(Reply.page(out, r.intParam("current", 1), r.intParam("size", 20)));
        });
        b.post("/customer/search/getLotList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lot : s.table("lots")) {
                if (matches(r.param("keyword"), lot, "lotName", "lotAuthor")) {
                    JsonObject v = lotView(s, lot, r.user());
                    v.add("auctionType", lot.get("auctionType"));
                    v.add("specName", lot.get("specName"));
                    out.add(v);
                }
            }
            return Reply.ok(Reply.page(out, r.intParam("current", 1), r.intParam("size", 20)));
        });
        b.post("/customer/search/getNewsList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.table("news")) if (matches(r.param("keyword"), n, "infoTitle")) out.add(n);
            return Reply.ok(Reply.page(out, r.intParam("current", 1), r.intParam("size", 20)));
        });
        b.post("/customer/search/getAuctionList", r -> {
            Map<String, JsonObject> auctions = new LinkedHashMap<>();
            for (JsonObject spec : s.table("specs")) {
                if (!matches(r.param("keyword"), spec, "auctionName")) continue;
                JsonObject a = auctions.computeIfAbsent(str(spec, "auctionId"), k -> new JsonObject());
                a.add("auctionId", spec.get("auctionId"));
                a.add("auctionName", spec.get("auctionName"));
                a.addProperty("specCount", num(a, "specCount") + 1);
            }
            return Reply.ok(Reply.page(new ArrayList<>(auctions.values()), r.intParam("current", 1), r.intParam("size", 20)));
        });

        // 重要提示及勘误: the spec with its corrigendum, which a non-empty corrigendum replaces
        b.post("/manage/specialperformance/getAndUpdateCorrigendum", r -> {
            JsonObject spec = s.first("specs", "specId", r.param("specId"));
            if (spec == null) return Reply.fail("专场不存在");
            String c = r.param("corrigendum");
            if (c != null && !c.isEmpty()) spec.addProperty("corrigendum", c);
            return Reply.ok(detail(s, spec));
        });

        // /file/catalog-N.pdf (图录), /file/deal-N.pdf (成交价表), /file/quality-N.pdf (品相报告), N = specId
        b.get("/file/", r -> {
            String[] name = r.rest.replace(".pdf", "").split("-");
            JsonObject spec = name.length == 2 ? s.first("specs", "specId", name[1]) : null;
            if (spec == null) return Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            List<String> lines = new ArrayList<>();
            lines.add(name[0] + " - spec " + str(spec, "specNum"));
            for (JsonObject lot : s.where("lots", "specId", str(spec, "specId"))) {
                int st = num(lot, "status");
                lines.add("Lot " + str(lot, "lotNum") + "  " + ("deal".equals(name[0])
                        ? (st == 3 ? "RMB " + deal(lot) : "unsold")
                        : "estimate RMB " + num(lot, "assessValue") + " - " + num(lot, "assessEndValue")));
            }
            return Reply.raw(200, "application/pdf", pdf(lines));
        });
    }

    /** The index of the first lot (sorted by lotNum) numbered n or more. */
    static int firstFrom(List<JsonObject> lots, int n) {
        int i = 0;
        while (i < lots.size() && num(lots.get(i), "lotNum") < n) i++;
        return i;
    }

    /** POST add/remove of a user's mark (favourite, like, follow) on a spec or lot; a like moves the like count. */
    static void mark(Backend b, Store s, String add, String remove, String table, String typeField, String word) {
        b.post(add, r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail("请先登录");
            String type = r.param(typeField), id = r.param("specLotId");
            synchronized (s) {
                if (marked(s, user, table, typeField, type, id) != null) return Reply.fail("已" + word);
                JsonObject row = new JsonObject();
                row.add("userId", user.get("id"));
                row.addProperty(typeField, type);
                row.addProperty("specLotId", id);
                row.addProperty("createTime", new SimpleDateFormat(TIME).format(new Date()));
                s.insert(table, "id", row);
                count(s, table, type, id, 1);
            }
            return Reply.ok(word + "成功", null);
        });
        b.post(remove, r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail("请先登录");
            String type = r.param(typeField), id = r.param("specLotId");
            synchronized (s) {
                JsonObject row = marked(s, user, table, typeField, type, id);
                if (row == null) return Reply.fail("未" + word);
                s.remove(table, "id", str(row, "id"));
                count(s, table, type, id, -1);
            }
            return Reply.ok("已取消" + word, null);
        });
    }

    static JsonObject marked(Store s, JsonObject user, String table, String typeField, String type, String id) {
        if (user == null) return null;
        List<JsonObject> l = s.where(table, o -> Store.eq(o, "userId", str(user, "id")) && Store.eq(o, typeField, type)
                && Store.eq(o, "specLotId", id));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A spec's like count is its favNum, a lot's its likeNum. */
    static void count(Store s, String table, String type, String id, int by) {
        if (!"likes".equals(table)) return;
        JsonObject o = "2".equals(type) ? s.first("lots", "lotId", id) : s.first("specs", "specId", id);
        String f = "2".equals(type) ? "likeNum" : "favNum";
        if (o != null) o.addProperty(f, Math.max(0, num(o, f) + by));
    }

    /** A spec as the lists read it, with the seconds left before it starts. */
    static JsonObject listView(JsonObject spec) {
        JsonObject v = spec.deepCopy();
        v.addProperty("countDown", "1".equals(str(spec, "status")) ? secondsUntil(str(spec, "startTime")) : 0);
        return v;
    }

    /** A spec as the detail screens read it: countdowns and the sales of its lots. */
    static JsonObject detail(Store s, JsonObject spec) {
        JsonObject d = spec.deepCopy();
        String status = str(spec, "status");
        d.addProperty("stratCountDown", "1".equals(status) ? secondsUntil(str(spec, "startTime")) : 0);
        d.addProperty("countDown", "3".equals(status) ? 0 : secondsUntil(str(spec, "endTime")));
        int all = 0, sold = 0, waiting = 0, turnover = 0;
        for (JsonObject lot : s.where("lots", "specId", str(spec, "specId"))) {
            all++;
            int st = num(lot, "status");
            if (st == 3) {
                sold++;
                turnover += deal(lot);
            } else if (st == 1 || st == 2) {
                waiting++;
            }
        }
        JsonObject census = new JsonObject();
        census.addProperty("allLot", all);
        census.addProperty("allTurnover", sold);
        census.addProperty("waitLot", waiting);
        census.addProperty("turnover", turnover);
        if ("3".equals(status) && all > 0) census.addProperty("turnoverRate", Math.round(sold * 10000.0 / all) / 100.0);
        d.add("lotCensusVo", census);
        d.addProperty("totalAmount", turnover);
        return d;
    }

    /** A lot as the lot lists read it; ismin is 0 when the signed-in user holds the leading bid. */
    static JsonObject lotView(Store s, JsonObject lot, JsonObject user) {
        JsonObject spec = s.first("specs", "specId", str(lot, "specId"));
        JsonObject v = new JsonObject();
        for (String f : new String[]{"lotId", "lotNum", "lotName", "lotAuthor", "createYear", "mediumUrl", "minUrl", "minHigh",
                "minWidth", "featuresExit", "assessInquiry", "assessValue", "assessEndValue", "startPrice", "currentPrice", "status"}) {
            v.add(f, lot.get(f));
        }
        int st = num(lot, "status");
        v.addProperty("dealPrice", st == 3 ? deal(lot) : 0);
        String start = str(spec, "startTime"), end = lot.has("endTime") ? str(lot, "endTime") : str(spec, "endTime");
        v.addProperty("nowDateTime", new SimpleDateFormat(TIME).format(new Date()));
        v.addProperty("specialStartTime", start);
        v.addProperty("specialEndTime", end);
        v.addProperty("endTime", st == 1 || st == 2 ? secondsUntil(end) : 0);
        v.addProperty("endBeat", num(spec, "endBeat"));
        boolean leads = user != null && !s.where("bids", o -> Store.eq(o, "lotId", str(lot, "lotId"))
                && Store.eq(o, "userId", str(user, "id")) && num(o, "state") == 1).isEmpty();
        v.addProperty("ismin", leads ? 0 : 1);
        return v;
    }

    /** A sold lot's hammer price: its deal price, else its last price. */
    static int deal(JsonObject lot) {
        return num(lot, "dealPrice") > 0 ? num(lot, "dealPrice") : num(lot, "currentPrice");
    }

    static boolean matches(String keyword, JsonObject o, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : fields) if (str(o, f).contains(keyword)) return true;
        return false;
    }

    static long secondsUntil(String time) {
        try {
            return Math.max(0, (new SimpleDateFormat(TIME).parse(time).getTime() - System.currentTimeMillis()) / 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String f) {
        return (int) dbl(o, f);
    }

    static double dbl(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A one-page PDF with one line of text per entry (Helvetica, so ASCII text). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
