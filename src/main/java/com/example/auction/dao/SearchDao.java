/*
 * Builds search and browse-record requests and passes each one, with the caller's UIHandler, to
 * OkhttpUtils.stringRequest. Methods that take a map serialize it with Gson and POST it as
 * application/json. The others send GET requests with fixed or single-value query strings. Only
 * getLotList adds the TENANT-ID and Bearer token headers, so only that method needs a user entity
 * in LoginManager.
 */
package com.example.auction.dao;

import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SearchDao {
    /**
     * A GET with caa appended as tagType; for example caa=2 gives ?tagType=2.
     */
    public static void getTagType(int caa, UIHandler uiHandler) {
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/search/getTagByType?tagType=" + caa)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void getAuctionList
            (Map<String, Object> map1, UIHandler uiHandler) {

        // The caller's map is the entire filter; Gson turns it into one JSON object sent as-is.
        Gson gson = new Gson();
        String hah = gson.toJson(map1);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/search/getAuctionList")
                .post(body)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

//    专场
    public static void getSpeicList
    (Map<String, Object> map1, UIHandler uiHandler) {

        // Follows the same map-to-JSON pattern as getAuctionList, but posts to getSpecList.
        Gson gson = new Gson();
        String hah = gson.toJson(map1);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/search/getSpecList")
                .post(body)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

//    拍品
    public static void getPaiMaiList(String caa, UIHandler uiHandler) {
        // The URL is fixed with type=1, so every call requests the same list.
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/manage/lot/auctiondown?type=1")
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void getTypeList(Map<String, Object> map1, UIHandler uiHandler) {
        // This is also a fixed GET, with tagType=1 in the URL.
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/manage/tag/selectbytagtype?tagType=1")
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

//    查拍品列表
    public static void getLotList(Map<String, Object> map, UIHandler uiHandler) {
        Gson gson = new Gson();
        String hah = gson.toJson(map);
        // This method reads getUserEntity() without a null check, so it throws
        // NullPointerException when no user entity is set, unlike the header-free calls here.
        Headers header = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/search/getLotList")
                .post(body)
                .headers(header)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

//    资讯
    public static void getNewsist(Map<String, Object> map, UIHandler uiHandler) {
        // Posts the caller's map to getNewsList without headers.
        Gson gson = new Gson();
        String hah = gson.toJson(map);
//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/search/getNewsList")
                .post(body)
                .build();

        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void addbrowse(Map<String, Object> map, UIHandler uiHandler) {
        // Posts the caller's map to addBrowse without headers, so it is sent whether or not a user
        // is logged in.
        Gson gson = new Gson();

        String hah = gson.toJson(map);

//            创建请求体对象，将JSON格式的数据放到请求体中
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(hah));

//        创建请求对象，在请求对象中包含 url 和请求体
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/like/addBrowse")
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }
}
