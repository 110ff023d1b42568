/*
 * Builds HTTP requests for the order, payment, deposit, blacklist and contact endpoints. Each
 * static method assembles an OkHttp Request and passes it, together with the caller's UIHandler,
 * to OkhttpUtils.stringRequest. None of the methods returns anything, so a response can only reach
 * the caller through that handler. Most methods read the access token from LoginManager's current
 * user entity and send it as a Bearer Authorization header next to a fixed TENANT-ID of 2. Only
 * order, getFocusList and getPhone send no headers. Bodies are Gson-serialized entities or maps
 * posted as application/json; the remaining requests are plain GETs or POSTs with an empty form
 * body.
 */
package com.example.auction.dao;

import com.example.auction.app.LoginManager;
import com.example.auction.entity.OrderDetailsEntity;
import com.example.auction.entity.OrderEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PayDao {
    /**
     * Fills an OrderEntity entirely from literal values and posts it to saveOrder without auth
     * headers. The caller supplies only the handler, so every call sends the same body.
     */
    public static void order(UIHandler uiHandler) {
        OrderEntity my = new OrderEntity();
        my.setImgUrl("123");
        my.setLotId("123");
        my.setAuctionName("拍卖会");
        my.setSpecName("专场");
        my.setLotName("拍品");
        my.setAuctionId(7);
        my.setSpecId(123);
        my.setPrdNorms("123");
        my.setPayName(28);
        my.setUserId("28");

        Gson gson = new Gson();
        // Gson writes the entity's fields as one JSON object; String.valueOf below leaves that
        // non-null string unchanged.
        String hah = gson.toJson(my);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));
//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/saveOrder")
                .post(body)
                .build();

        // The method ends here, so the response is handled only through uiHandler inside
        // OkhttpUtils.
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * A GET whose three ints are concatenated into the query: caa=3, zhnfs=1, zhtai=2 gives
     * ?current=3&size=10&sendMode=1&orderStatus=2. The page size is always 10.
     */
    public static void getPostList(int caa, int zhnfs, int zhtai, UIHandler uiHandler) {
        // getUserEntity() is dereferenced with no null check, here and in every other header
        // block, so calling any of these methods while no user entity is set throws
        // NullPointerException before a request is built.
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/getPostList?current=" + caa + "&size=10" + "&sendMode=" + zhnfs + "&orderStatus=" + zhtai)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * A GET with caa as the userId query value; for example caa=15 gives ?userId=15.
     */
    public static void getHMD(int caa, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/manage/blacklist/getBlackByUserId?userId=" + caa)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void getTuiKuan(String caa, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Request.Builder.post needs a non-null body, so an empty FormBody is what makes this a
        // POST that carries no parameters, only the headers.
        FormBody.Builder builder = new FormBody.Builder();

        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/depositorder/applyQuotaRefund").post(body)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Copies fields from getData.getData() into a map and posts it as JSON to the same saveOrder
     * path that order uses, this time with auth headers. Both getData and its inner data object
     * must be non-null, or the first put throws.
     */
    public static void aliPay(OrderDetailsEntity getData, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        // receiveType, isSend, isPay and payMode are always 1 and isInsured is always 0. Only the
        // prices, lot name, address id and order id vary between calls.
        Map<String, Object> p = new HashMap<>();
        p.put("receiveType", 1);
        p.put("isSend", 1);
        p.put("isInsured", 0);
        p.put("insuredPrice", getData.getData().getInsuredPrice());
        p.put("isPay", 1);
        p.put("payMode", 1);
        // Appending "" turns the total into a string, so a total of 250.5 goes out as "250.5". The
        // other prices keep whatever type their getters return.
        p.put("payAount", getData.getData().getTotalPrice() + "");
        p.put("lotName", getData.getData().getLotName());
        p.put("goodsPrice", getData.getData().getGoodsPrice());
        p.put("addressId", getData.getData().getAddressId());
        p.put("orderId", getData.getData().getOrderId());

        Gson gson = new Gson();
        // HashMap iteration order decides the key order in the JSON text. JSON objects are
        // unordered, so the body's meaning does not depend on it.
        String json = gson.toJson(p);
        //创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/saveOrder")
                .headers(header)
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Posts {"orderId": caa, "lotId": ppid} to saveOrderResult. Both values stay JSON strings
     * because they are put as Strings.
     */
    public static void getOrderDetailnew(String caa, String ppid, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        Map<String, Object> p = new HashMap<>();
        p.put("orderId", caa);
        p.put("lotId", ppid);

        Gson gson = new Gson();
        String json = gson.toJson(p);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/saveOrderResult")
                .post(body)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Builds the same two-key body as getOrderDetailnew, but posts it to useDeductDeposit.
     */
    public static void useCautionMoney(String caa, String ppid, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        Map<String, Object> p = new HashMap<>();
        p.put("orderId", caa);
        p.put("lotId", ppid);
        Gson gson = new Gson();
        String json = gson.toJson(p);
//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/useDeductDeposit")
                .post(body)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //    零元购
    public static void useZero(Map<String, Object> map, UIHandler uiHandler) {
        // The caller's map is serialized unchanged, so its keys and values make up the whole
        // zeroPayOrder body. A null map would serialize as the JSON literal null.
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Gson gson = new Gson();
        String json = gson.toJson(map);
//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/zeroPayOrder").headers(header)
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Follows the same pattern as useZero, with the caller's map posted to confirmApply.
     */
    public static void useCautionMoneyShenHe(Map<String, Object> map, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Gson gson = new Gson();
        String json = gson.toJson(map);
//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/confirmApply").headers(header)
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * A GET that appends caa unencoded as the orderId query value; for example "A1" gives
     * ?orderId=A1.
     */
    public static void mergeOrderDetails(String caa, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/orderresult/mergeOrderDetails?orderId=" + caa).headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Posts the caller's map as JSON to payGoodsOrder. Setting headers before url is harmless,
     * because the builder only collects both until build().
     */
    public static void PayNew(Map<String, Object> map, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        //先转换为json格式的字符串
        Gson gson = new Gson();
        String json = gson.toJson(map);
        //创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body =
                FormBody.create(MediaType.parse
                        ("application/json; " +
                                "charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .headers(header)
                .url(UrlUtils.online+"/customer/orderresult" +
                        "/payGoodsOrder")
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void getPayKey(UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // An empty map serializes to "{}", so noticeOfPayment always receives an empty JSON object
        // as its body.
        Map<String, Object> map = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body =
                FormBody.create(MediaType.parse
                        ("application/json; " +
                                "charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/noticeOfPayment")
                .post(body)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * caa is used as the complete URL, without the UrlUtils.online prefix. OkHttp's url(String)
     * throws IllegalArgumentException unless it is an absolute http or https URL.
     */
    public static void getPDFData(String caa, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(caa)
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Posts a paging filter to findOrderInfo with the page size fixed at the string "100".
     */
    public static void getOrderList(int caa, int ppid, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("current", caa + "");
        map1.put("size", "100");
        // A ppid of 0 means no status filter. For caa=2 and ppid=0 the body is
        // {"current":"2","size":"100"}; ppid=3 also adds "findStatus":"3". Every value is a string
        // because of the + "" conversions.
        if (ppid != 0) {
            map1.put("findStatus", ppid + "");
        }
        Gson gson = new Gson();

        String hah = gson.toJson(map1);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/findOrderInfo")
                .post(body)
                .headers(header)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Posts {"orderId": caa} to findOrderDetails, and the order id stays a string in the JSON.
     */
    public static void getOrderDetail(String caa, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("orderId", caa);

        Gson gson = new Gson();
        String hah = gson.toJson(map1);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/findOrderDetails")
                .post(body)
                .headers(header)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * Always asks speclot/page for page 1 with 50 items and sends no headers, so this call does
     * not depend on a user being logged in.
     */
    public static void getFocusList(UIHandler uiHandler) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("current", 1 + "");
        map1.put("size", 50 + "");

        Gson gson = new Gson();

        String hah = gson.toJson(map1);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/manage/speclot/page")
                .post(body)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //    查询保证金
    public static void getxeMOney(UIHandler uiHandler) {
        int caa=0;
        if (!(LoginManager.getInstance().getUserEntity() == null)) {
            if (!(LoginManager.getInstance().getUserEntity().getUser_info() == null)) {
                caa = LoginManager.getInstance().getUserEntity().getUser_info().getId();
            }
        }
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String, Object> param = new HashMap<>();
        // The body is always {"depositType":"1"}. The headers alone identify the user to
        // findDepositOrder.
        param.put("depositType", 1 + "");
        Gson gson = new Gson();
        String json = gson.toJson(param);
        RequestBody body =
                FormBody.create(MediaType.parse
                        ("application/json; " +
                                "charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .headers(header)
                .url(UrlUtils.online + "/customer/depositorder" +
                        "/findDepositOrder")
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //    提交
    public static void submitMoney(String yhh, String ppid, UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        // quotaLevel "2" and depositType "1" are fixed. ppid becomes depositAmount and yhh becomes
        // payMode, both sent as the strings given.
        Map<String, Object> param = new HashMap<>();
        param.put("quotaLevel", "2");
        param.put("depositAmount", ppid);
        param.put("payMode", yhh);
        param.put("depositType", 1 + "");

        Gson gson = new Gson();
        String json = gson.toJson(param);
        RequestBody body =
                FormBody.create(MediaType.parse
                        ("application/json; " +
                                "charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .headers(header)
                .url(UrlUtils.online + "/customer/depositorder/payQuotaOrder")
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //    判断是否提交过保证金
    public static void isSubmitMoney(UIHandler uiHandler) {
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        FormBody.Builder params = new FormBody.Builder();
        RequestParams request = new RequestParams();
        if (!(LoginManager.getInstance().getUserEntity() == null)) {
            LoginManager.getInstance().getUserEntity().getUser_info();
        }
        // The query suffix is the string form of a newly created, empty RequestParams, and the
        // POST carries an empty form body. No caller data beyond the auth headers reaches
        // findQuotaMin.
        Request request1 = new Request.Builder()
                .url(UrlUtils.online + "/customer/depositorder/findQuotaMin?" + request.toString())
                .post(params.build())
                .headers(header)
                .build();
        OkhttpUtils.stringRequest(request1, uiHandler);
    }

    public static void getPhone(UIHandler uiHandler) {
        // A plain GET with no headers, so it works the same whether or not a user entity is set.
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/spec/getCustomerPhone")
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

}
