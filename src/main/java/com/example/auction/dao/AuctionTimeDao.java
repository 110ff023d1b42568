/*
 * Builds OkHttp requests for one lot's timed-auction and proxy-bid endpoints and passes each one,
 * with the caller's UIHandler, to OkhttpUtils.stringRequest. Every method except isLotBond reads
 * the access token from LoginManager's user entity for a Bearer Authorization header and sends a
 * fixed TENANT-ID, so those calls need a logged-in user first. Reads are GETs with lotId in the
 * query, while addProxy and auct serialize a caller map with Gson and POST it as JSON. No method
 * returns a value or keeps state, so results arrive only through the handler.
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

/**
 * All members are static and stateless, so they can be called in any order; the only thing they
 * share is the login state read through LoginManager.
 */
public class AuctionTimeDao {


    //获取代理出价竞价上限（标的竞价排名累计倍数）
    public static void getauctionpower(int lotId, UIHandler handler) {
        // If getUserEntity() returns null, this chained call throws NullPointerException before
        // any request is built or sent.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // No method is set, so OkHttp defaults to GET; lotId is an int, so it needs no URL
        // encoding.
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/limit/timeauct/auctseniority?lotId=" + lotId)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request, handler);
    }

    //获取最大加价金额
    public static void getProxyScale(int lotId,UIHandler handler){
        Headers headers = new Headers
                .Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        Request request = new Request
                .Builder()
                .url(UrlUtils.online + "/limit/lotproxy/getProxyScale?lotId="+lotId)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);

    }

    //获取代理出价信息
    public static void getProxy(int lotId, UIHandler handler) {
        // Unlike the other lot reads, this one also sends a userId header taken from the logged-in
        // user's info, so getUser_info() must be non-null as well.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/limit/lotproxy/getProxy?lotId=" + lotId)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request, handler);
    }

    //报名
    public static void addProxy(Map<String,Object> map,UIHandler handler) {
        Headers headers = new Headers
                .Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // The map's keys become the JSON field names as given; Gson serializes a null map as the
        // literal text null.
        String json = new Gson().toJson(map);
        // Despite the FormBody class name, the inherited static create builds a plain body holding
        // the JSON text with this content type, and no form encoding takes place.
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8")
                        , String.valueOf(json));
        Request request = new Request
                .Builder()
                .url(UrlUtils.online + "/limit/lotproxy/addProxy")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);
    }

    /**
     * 排名竞拍
     */
    public static void auct(Map<String,Object> map,UIHandler handler){
        Headers headers = new Headers
                .Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8")
                        , String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/limit/timeauct/auct")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);
    }
    /**
     * 获取间隔时间
     */
    public static void getTimePrice(int lotId,UIHandler uiHandler){
        Headers headers = new Headers
                .Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request
                .Builder()
                .url(UrlUtils.online + "/limit/lotproxy/gettimeprice?lotId="+lotId)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    /**
     * This is the only method in the class that sets no headers, so it reads no login state and
     * runs without a user entity.
     */
    public static void isLotBond(int lotID,UIHandler uiHandler){
        Request request = new Request
                .Builder()
                .url(UrlUtils.online + "/customer/lot/lotBondShow?lotId="+lotID)
                .build();
        // Nothing is returned, so the caller sees the response only through what stringRequest
        // does with the handler.
        OkhttpUtils.stringRequest(request,uiHandler);
    }
}
