/*
 * Sends the order mailing and logistics requests. Each public method picks an endpoint path and
 * either posts a Gson JSON body through post or issues a GET through get. Both helpers add the
 * tenant and Bearer headers from LoginManager and pass the call to OkhttpUtils.stringRequest,
 * which reports back through the UIHandler. A logged-in user must be present before any call,
 * since the header reads its token.
 */
package com.example.auction.dao;

import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 邮寄、物流相关的订单请求
 */
public class OrderDao {

    private static Headers header() {
        return new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
    }

    /**
     * Takes a raw Map so callers can pass mixed value types; Gson turns {orderId="12"} into
     * {"orderId":"12"}.
     */
    private static void post(String path, Map map, UIHandler uiHandler) {
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        Request request = new Request.Builder()
                .url(UrlUtils.online + path)
                .headers(header())
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Sends a GET with no body, so any parameters must already be in the path.
     */
    private static void get(String path, UIHandler uiHandler) {
        Request request = new Request.Builder()
                .url(UrlUtils.online + path)
                .headers(header())
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //    确认收货
    public static void updateOrder(String orderId, UIHandler uiHandler) {
        // The order id is sent as a JSON string field.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        post("/customer/orderresult/confirmReceipt", map, uiHandler);
    }

    //    物流详情
    public static void getLogisticsDetail(String orderId, UIHandler uiHandler) {
        get("/customer/orderresult/getLogistics?orderId=" + orderId, uiHandler);
    }

    //    撤销邮寄申请
    public static void getLogisticsCancle(String orderId, UIHandler uiHandler) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        post("/customer/orderresult/cancelPost", map, uiHandler);
    }

    //    支付未完成，释放订单的支付单号
    public static void removeOrderId(Map<String, Object> map, UIHandler uiHandler) {
        post("/customer/orderresult/removeTradeNo", map, uiHandler);
    }

    //    默认收货地址
    public static void getAddress(UIHandler uiHandler) {
        get("/customer/orderresult/getDefaultAddress", uiHandler);
    }

    //    提交邮寄：地址与保价
    public static void updateOrderState(Map map, UIHandler uiHandler) {
        post("/customer/orderresult/applyPost", map, uiHandler);
    }
}
