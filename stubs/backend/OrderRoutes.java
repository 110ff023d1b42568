/*
 * Stand-in for the backend's order paths (area order): the order list and detail, paying (deposit
 * deduction, zero-amount submit, Alipay/WeChat/bank requests that stay unpaid), the mail orders
 * (to mail, merging, binding an address with its insurance fee, shipments and their logistics,
 * cancelling a mailing, receipt), the freight table and the payment notice (PDF and image).
 * Own tables: "orders", "shipments", "express_prices", "pay_notices" (seeded from data/order.json).
 * Reads "lots" (spec area), "users" (login area), "addresses" (address area); a deposit deduction
 * spends the user's paid rows of "deposits" (bid area) and adds the refund as a "refunding" row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class OrderRoutes {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private OrderRoutes() {
    }

    public static void register(Backend b) {
        Store s = b.store;

        // the order list (findStatus 1 unpaid, 2 paid, none all) and the details
        b.post("/customer/order/findOrderInfo", r -> {
            int uid = uid(r);
            String find = r.param("findStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where("orders", o -> num(o, "userId") == uid)) {
                String st = str(o, "orderStatus");
                if ("1".equals(find) && !st.equals("1") || "2".equals(find) && (st.equals("1") || st.equals("5"))) continue;
                rows.add(record(s, o));
            }
            return Reply.ok(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 100)));
        });
        b.post("/customer/order/findOrderDetails", r -> {
            JsonObject o = mine(s, r, r.param("orderId"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject d = new JsonObject();
            d.add("orderId", o.get("orderId"));
            d.add("lotName", lot(s, o).get("lotName"));
            d.add("goodsPrice", o.get("goodsPrice"));
            d.addProperty("totalPrice", total(o));
            d.add("insuredPrice", o.get("insuredPrice"));
            d.add("addressId", o.get("addressId"));
            return Reply.ok(d);
        });
        b.post("/customer/order/saveOrder", r -> {
            JsonObject o = mine(s, r, r.param("orderId"));
            if (o == null || !"1".equals(str(o, "orderStatus"))) return Reply.fail("订单不存在或已支付");
            return payRequest(o, "1", total(o));
        });
        b.post("/customer/orderresult/saveOrderResult", r -> {
            JsonObject o = mine(s, r, r.param("orderId"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject d = detail(s, List.of(o));
            int bond = bond(s, uid(r));
            d.addProperty("bondTotalAmount", bond);
            d.addProperty("ifDeduct", bond > 0 ? 0 : 1);
            if ("5".equals(str(o, "orderStatus"))) d.addProperty("resultInfo", "该订单已超过付款期限，已按违约处理");
            return Reply.ok(d);
        });
        b.get("/customer/orderresult/mergeOrderDetails", r -> {
            JsonObject o = mine(s, r, r.param("orderId"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject ship = s.first("shipments", "shipId", str(o, "shipId"));
            return Reply.ok(detail(s, ship == null ? List.of(o) : orders(s, ship)));
        });

        // paying
        b.post("/customer/orderresult/useDeductDeposit", r -> {
            JsonObject o = unpaid(s, r);
            return o == null ? Reply.fail("订单不存在或已支付") : Reply.ok(quote(s, o));
        });
        b.post("/customer/orderresult/zeroPayOrder", r -> {
            synchronized (s) {
                JsonObject o = unpaid(s, r);
                if (o == null) return Reply.fail("订单不存在或已支付");
                JsonObject q = quote(s, o);
                if (num(q, "needPayAmount") != 0) return Reply.fail("保证金不足以抵扣，请选择支付方式");
                deduct(s, num(o, "userId"), num(q, "deductAmount"), num(q, "refundAmount"), str(o, "orderNo"));
                o.addProperty("payMode", "4");
                paid(o);
            }
            return Reply.ok("提交成功", null);
        });
        b.post("/customer/orderresult/confirmApply", r -> {
            JsonObject o = unpaid(s, r);
            if (o == null) return Reply.fail("订单不存在或已支付");
            return payRequest(o, r.param("payMode"), num(quote(s, o), "needPayAmount"));
        });
        b.post("/customer/orderresult/payGoodsOrder", r -> {
            JsonObject o = unpaid(s, r);
            if (o == null) return Reply.fail("订单不存在或已支付");
            return payRequest(o, r.param("payMode"), total(o));
        });
        b.post("/customer/orderresult/removeTradeNo", r -> {
            JsonObject o = unpaid(s, r);
            if (o != null) o.add("tradeNo", null);
            return Reply.ok(null);
        });

        // mail orders
        b.get("/customer/orderresult/getPostList", r -> {
            int uid = uid(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where("orders", o -> num(o, "userId") == uid && Store.eq(o, "sendMode", r.param("sendMode"))
                    && Store.eq(o, "orderStatus", r.param("orderStatus")))) {
                rows.add(record(s, o));
            }
            return Reply.ok(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 10)));
        });
        b.get("/customer/orderresult/checkMergeOrder", r -> {
            int uid = uid(r);
            JsonArray a = new JsonArray();
            for (JsonObject ship : s.where("shipments", o -> num(o, "userId") == uid && "applied".equals(str(o, "state")))) {
                for (JsonObject o : orders(s, ship)) a.add(o);
            }
            return Reply.ok(a);
        });
        b.get("/customer/orderresult/getMergeLotList", r -> {
            List<JsonObject> list = ids(s, r, r.param("orderIds"));
            if (list == null) return Reply.fail("订单不存在");
            List<JsonObject> rows = new ArrayList<>();
            double sum = 0;
            for (JsonObject o : list) {
                rows.add(record(s, o));
                sum += total(o);
            }
            JsonObject page = Backend.GSON.toJsonTree(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 10))).getAsJsonObject();
            page.addProperty("totalPrice", sum);
            return Reply.ok(page);
        });
        b.get("/customer/orderresult/getSendChildList", r -> {
            List<JsonObject> list = ids(s, r, r.param("orderIds"));
            if (list == null) return Reply.fail("订单不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : list) rows.add(record(s, o));
            return Reply.ok(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 10)));
        });
        b.get("/customer/orderresult/getSendList", r -> shipmentPage(s, r, "applied", "shipped"));
        b.get("/customer/orderresult/getFinishList", r -> shipmentPage(s, r, "signed", "received"));
        b.get("/customer/expressprice/list", r -> Reply.ok(Store.array(s.table("express_prices"))));
        b.get("/customer/orderresult/getDefaultAddress", r -> {
            int uid = uid(r);
            List<JsonObject> l = s.where("addresses", o -> num(o, "userId") == uid);
            JsonObject a = null;
            for (JsonObject o : l) if (a == null || "1".equals(str(o, "isDefault"))) a = o;
            return Reply.ok(a);
        });
        b.post("/customer/orderresult/applyPost", r -> applyPost(s, r));
        b.get("/customer/orderresult/getLogistics", r -> {
            JsonObject o = mine(s, r, r.param("orderId"));
            JsonObject ship = o == null ? null : s.first("shipments", "shipId", str(o, "shipId"));
            if (ship == null) return Reply.ok("暂无物流信息", null);
            JsonObject d = new JsonObject();
            d.add("courierNo", ship.get("courierNo"));
            JsonArray list = new JsonArray();
            JsonArray log = ship.getAsJsonArray("list");
            for (int i = log.size() - 1; i >= 0; i--) list.add(log.get(i));
            d.add("list", list);
            return Reply.ok(d);
        });
        b.post("/customer/orderresult/cancelPost", r -> {
            synchronized (s) {
                JsonObject o = mine(s, r, r.param("orderId"));
                JsonObject ship = o == null ? null : s.first("shipments", "shipId", str(o, "shipId"));
                if (ship == null) return Reply.fail("没有邮寄申请");
                if (!"applied".equals(str(ship, "state"))) return Reply.fail("已发货，不能撤销邮寄申请");
                for (JsonObject x : orders(s, ship)) {
                    x.addProperty("sendMode", "0");
                    x.addProperty("receiveType", 0);
                    x.addProperty("isShip", 0);
                    x.add("shipId", null);
                    x.add("addressId", null);
                    x.add("insuredPrice", null);
                }
                s.remove("shipments", "shipId", str(ship, "shipId"));
            }
            return Reply.ok("撤销成功", null);
        });
        b.post("/customer/orderresult/confirmReceipt", r -> {
            synchronized (s) {
                JsonObject o = mine(s, r, r.param("orderId"));
                JsonObject ship = o == null ? null : s.first("shipments", "shipId", str(o, "shipId"));
                if (ship == null || !Arrays.asList("shipped", "signed").contains(str(ship, "state"))) return Reply.fail("订单未发货");
                ship.addProperty("state", "received");
                log(ship, "买家已确认收货");
                for (JsonObject x : orders(s, ship)) x.addProperty("orderStatus", "4");
            }
            return Reply.ok("确认收货成功", null);
        });

        // the payment notice: a key, then the notice as a PDF (online2) and as an image
        b.post("/customer/order/noticeOfPayment", r -> {
            int uid = uid(r);
            JsonObject n = new JsonObject();
            n.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
            n.addProperty("userId", uid);
            n.addProperty("createTime", now());
            s.insert("pay_notices", "id", n);
            return Reply.ok(str(n, "key"));
        });
        b.get("/jrs/jspYD", r -> {
            JsonObject n = s.first("pay_notices", "key", r.param("key"));
            if (n == null) return Reply.raw(404, "text/plain", "no such notice".getBytes());
            return Reply.raw(200, "application/pdf", SpecRoutes.pdf(notice(s, num(n, "userId"))));
        });
        b.get("/customer/order/getNoticeOfPaymentImage", r -> {
            List<String> lines = notice(s, uid(r));
            BufferedImage img = new BufferedImage(400, 40 + 20 * lines.size(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(Color.BLACK);
            for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), 20, 30 + 20 * i);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return Reply.ok(Base64.getEncoder().encodeToString(out.toByteArray()));
        });
    }

    static int uid(Req r) {
        return r.requireUser().get("id").getAsInt();
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** The signed-in user's order with this id, or null. */
    static JsonObject mine(Store s, Req r, String orderId) {
        int uid = uid(r);
        JsonObject o = s.first("orders", "orderId", orderId);
        return o != null && num(o, "userId") == uid ? o : null;
    }

    static JsonObject unpaid(Store s, Req r) {
        JsonObject o = mine(s, r, r.param("orderId"));
        return o != null && "1".equals(str(o, "orderStatus")) ? o : null;
    }

    /** The user's orders named in "1,2,3"; null when one is missing. */
    static List<JsonObject> ids(Store s, Req r, String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject o = mine(s, r, id.trim());
            if (o == null) return null;
            list.add(o);
        }
        return list;
    }

    static JsonObject lot(Store s, JsonObject o) {
        JsonObject lot = s.first("lots", "lotId", str(o, "lotId"));
        return lot == null ? new JsonObject() : lot;
    }

    /** Hammer price plus the buyer's commission. */
    static double total(JsonObject o) {
        return num(o, "goodsPrice") + o.get("commission").getAsDouble();
    }

    static List<JsonObject> orders(Store s, JsonObject ship) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : str(ship, "orderIds").split(",")) l.add(s.first("orders", "orderId", id));
        return l;
    }

    /** An order as the lists read it (MailEntity's record, the detail's order line). */
    static JsonObject record(Store s, JsonObject o) {
        JsonObject lot = lot(s, o);
        JsonObject v = new JsonObject();
        v.addProperty("orderId", str(o, "orderId"));
        for (String f : new String[]{"lotId", "lotNum", "lotName", "lotAuthor", "createYear", "specName", "minUrl"}) v.add(f, lot.get(f));
        for (String f : new String[]{"orderNo", "goodsPrice", "commission", "scaleRatio", "orderStatus", "sendMode", "logisticsLimit",
                "receiveType", "isShip", "addressId", "insuredPrice", "createTime", "payTime"}) {
            v.add(f, o.get(f));
        }
        return v;
    }

    static JsonObject detail(Store s, List<JsonObject> orders) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        double sum = 0;
        for (JsonObject o : orders) {
            list.add(record(s, o));
            sum += total(o);
        }
        d.addProperty("totalAmount", sum);
        d.addProperty("isShow", 0);
        d.add("orderVoList", list);
        return d;
    }

    /** The user's paid deposit (the "deposits" rows the bid area keeps). */
    static int bond(Store s, int uid) {
        int sum = 0;
        for (JsonObject d : s.where("deposits", o -> num(o, "userId") == uid && "paid".equals(str(o, "state")))) sum += num(d, "amount");
        return sum;
    }

    /** How the deposit pays this order: ductStatus 1 when it covers all, the rest is refunded. */
    static JsonObject quote(Store s, JsonObject o) {
        BigDecimal total = BigDecimal.valueOf(total(o)), bond = BigDecimal.valueOf(bond(s, num(o, "userId")));
        BigDecimal deduct = total.min(bond);
        JsonObject q = new JsonObject();
        q.addProperty("deductAmount", deduct);
        q.addProperty("refundAmount", bond.subtract(deduct));
        q.addProperty("needPayAmount", total.subtract(deduct));
        q.addProperty("ductStatus", total.compareTo(deduct) == 0 ? 1 : 0);
        return q;
    }

    static void deduct(Store s, int uid, int amount, int refund, String orderNo) {
        if (amount <= 0) return;
        for (JsonObject d : s.where("deposits", o -> num(o, "userId") == uid && "paid".equals(str(o, "state")))) {
            d.addProperty("state", "deducted");
            d.addProperty("orderNo", orderNo);
        }
        if (refund > 0) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", uid);
            row.addProperty("amount", refund);
            row.addProperty("state", "refunding");
            row.addProperty("used", 0);
            row.addProperty("createTime", now());
            s.insert("deposits", "id", row);
        }
    }

    static void paid(JsonObject o) {
        o.addProperty("orderStatus", "2");
        o.addProperty("sendMode", "0");
        o.addProperty("payTime", now());
        o.add("tradeNo", null);
    }

    /** A payment request for the amount: the string the pay channel takes; the order stays unpaid. */
    static Object payRequest(JsonObject o, String payMode, double amount) {
        String tradeNo = str(o, "orderNo") + "-" + System.currentTimeMillis();
        o.addProperty("tradeNo", tradeNo);
        o.addProperty("payMode", payMode);
        String money = BigDecimal.valueOf(amount).setScale(2).toPlainString();
        if ("1".equals(payMode)) {
            // The Alipay order string here carries only app_id, method, out_trade_no and
            // total_amount, with a fixed app_id and no sign. An Alipay app-pay order string also
            // carries a sign, sign_type, charset, timestamp and version, and puts out_trade_no and
            // total_amount inside biz_content. The Alipay SDK would not accept this string as a
            // real payment.
            return Reply.ok(("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + money));
        }
        if ("2".equals(payMode)) {
            // The field names match WeChat's app-pay request: appid, partnerid, prepayid, package
            // Sign=WXPay, noncestr, timestamp and sign. Here, though, appid, partnerid and sign
            // are fixed text, and prepayid and noncestr are just the trade number. WeChat issues
            // prepayid from its own order call and checks sign against the other fields, so this
            // request cannot start a real payment.
            String json = "{\"appid\":\"stand-in\",\"partnerid\":\"stand-in\",\"prepayid\":\"" + tradeNo + "\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + tradeNo + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"stand-in\"}";
            return Reply.ok(json.replace("\"", "\\\""));
        }
        if ("3".equals(payMode)) return Reply.ok("请转账 RMB " + money + "，附言 " + tradeNo, tradeNo);
        return Reply.fail("请选择支付方式");
    }

    /** Submits a mailing: the orders (with any pending shipment they sit in) become one shipment. */
    static Object applyPost(Store s, Req r) {
        int uid = uid(r);
        synchronized (s) {
            List<JsonObject> list = ids(s, r, r.param("orderId"));
            if (list == null) return Reply.fail("订单不存在");
            JsonObject addr = s.first("addresses", "addressId", r.param("addressId"));
            if (addr == null || num(addr, "userId") != uid) return Reply.fail("请填写邮寄地址");
            if (num(addr, "countryType") != 0) return Reply.fail("仅支持大陆地区邮寄");
            for (JsonObject o : list) {
                JsonObject old = s.first("shipments", "shipId", str(o, "shipId"));
                if (!"2".equals(str(o, "orderStatus")) || "0".equals(str(o, "logisticsLimit")) || old != null && !"applied".equals(str(old, "state"))) {
                    return Reply.fail("Lot " + str(lot(s, o), "lotNum") + " 不能申请邮寄");
                }
            }
            int insured = r.intParam("insuredPrice", 0);
            StringBuilder ids = new StringBuilder();
            for (JsonObject o : list) {
                JsonObject old = s.first("shipments", "shipId", str(o, "shipId"));
                if (old != null) {
                    List<String> rest = new ArrayList<>(Arrays.asList(str(old, "orderIds").split(",")));
                    rest.remove(str(o, "orderId"));
                    if (rest.isEmpty()) s.remove("shipments", "shipId", str(old, "shipId"));
                    else old.addProperty("orderIds", String.join(",", rest));
                }
                ids.append(ids.length() == 0 ? "" : ",").append(str(o, "orderId"));
            }
            JsonObject ship = new JsonObject();
            ship.addProperty("userId", uid);
            ship.addProperty("orderIds", ids.toString());
            ship.add("addressId", addr.get("addressId"));
            ship.addProperty("address", str(addr, "receiver") + " " + str(addr, "phone") + " " + str(addr, "regionName") + " " + str(addr, "receiveAddress"));
            ship.addProperty("insuredPrice", insured);
            ship.addProperty("insureFee", insureFee(s, insured));
            ship.addProperty("state", "applied");
            ship.addProperty("applyTime", now());
            ship.add("list", new JsonArray());
            s.insert("shipments", "shipId", ship);
            log(ship, "已提交邮寄申请，保价 RMB " + insured + "，保价费 RMB " + str(ship, "insureFee") + "，等待发货");
            for (JsonObject o : list) {
                o.addProperty("sendMode", "1");
                o.addProperty("receiveType", 1);
                o.addProperty("isShip", 1);
                o.add("shipId", ship.get("shipId"));
                o.add("addressId", addr.get("addressId"));
                o.addProperty("insuredPrice", insured);
            }
        }
        return Reply.ok("提交成功", null);
    }

    /** The insurance fee: the first bracket whose maxPrice covers the value, a flat fee or value × rate rounded up. */
    static double insureFee(Store s, int value) {
        if (value <= 0) return 0;
        for (JsonObject p : s.table("express_prices")) {
            if (value > num(p, "maxPrice")) continue;
            BigDecimal rate = new BigDecimal(str(p, "priceRate"));
            return num(p, "state") == 0 ? rate.doubleValue() : Math.ceil(rate.multiply(BigDecimal.valueOf(value)).doubleValue());
        }
        return 0;
    }

    static void log(JsonObject ship, String status) {
        JsonObject e = new JsonObject();
        e.addProperty("time", now());
        e.addProperty("status", status);
        ship.getAsJsonArray("list").add(e);
    }

    /** The user's shipments in these states, one record each (first lot shown, prices summed). */
    static Object shipmentPage(Store s, Req r, String... states) {
        int uid = uid(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ship : s.where("shipments", o -> num(o, "userId") == uid && Arrays.asList(states).contains(str(o, "state")))) {
            List<JsonObject> list = orders(s, ship);
            JsonObject v = record(s, list.get(0));
            int goods = 0;
            double commission = 0;
            for (JsonObject o : list) {
                goods += num(o, "goodsPrice");
                commission += o.get("commission").getAsDouble();
            }
            v.addProperty("goodsPrice", goods);
            v.addProperty("commission", commission);
            v.addProperty("orderIds", str(ship, "orderIds"));
            v.addProperty("lotSum", list.size());
            v.addProperty("sendOrderDate", str(ship, "applyTime").split(" ")[0]);
            v.addProperty("isShip", "applied".equals(str(ship, "state")) ? 1 : 0);
            rows.add(v);
        }
        return Reply.ok(Reply.page(rows, r.intParam("current", 1), r.intParam("size", 10)));
    }

    /** The notice's lines: the user's unpaid orders and their total (ASCII, for the PDF's font). */
    static List<String> notice(Store s, int uid) {
        List<String> lines = new ArrayList<>();
        lines.add("Notice of payment - buyer " + uid);
        double sum = 0;
        for (JsonObject o : s.where("orders", o -> num(o, "userId") == uid && "1".equals(str(o, "orderStatus")))) {
            lines.add("Order " + str(o, "orderNo") + "  Lot " + str(lot(s, o), "lotNum") + "  RMB " + BigDecimal.valueOf(total(o)).toPlainString());
            sum += total(o);
        }
        lines.add("Total RMB " + BigDecimal.valueOf(sum).toPlainString());
        return lines;
    }
}
