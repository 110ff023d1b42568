/*
 * Sends the logged-in user's favorite, like and follow actions and their list queries to the
 * customer service, along with a payment-notice fetch and two history-auction queries. Each method
 * builds a Headers set with a fixed TENANT-ID and a Bearer token read from LoginManager, then
 * builds a GET or a JSON POST request. It passes that request with the caller's UIHandler to
 * OkhttpUtils.stringRequest. The add and remove pairs send the same two-field JSON shape and
 * differ only in path. Nothing is kept between calls.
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
 * Every method requires LoginManager to hold a user entity with an access token; a null entity
 * throws NullPointerException at the header step.
 */
public class FavoriteDao {

    //获取分类收藏
    public static void getFavoriteLog(UIHandler handler){
        // The three favorite reads share this exact header set and differ only in path:
        // myfavcatalog, myfavspec and myfavlot.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online+"/customer/favoritesspec/myfavcatalog")
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);
    }

    //查看标的收藏
    public static void getFavoriteSpeic(UIHandler handler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online+"/customer/favoritesspec/myfavspec")
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);
    }

    //查看拍品收藏
    public static void getFavoriteLot(UIHandler handler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online+"/customer/favoritesspec/myfavlot")
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,handler);
    }
    //获取缴费通知书
    public static void getPayNotice(UIHandler uiHandler){
        // Takes no lot or id: the endpoint is chosen by path alone, and the user is identified
        // only by the Bearer token.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/order/getNoticeOfPaymentImage")
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * Both int arguments are appended straight into the query string, type before size, with no
     * encoding needed; no page index is sent.
     */
    public static void getHistoryAuction(int size,int type,UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/follow/historyauction?type="+type+"&size="+size)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }
    public static void getHistoryAuction2( Map<String,Object> map,UIHandler uiHandler){
        // Adds a userId header from the logged-in user's info alongside the token, so
        // getUser_info() must be non-null here too.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId",""+ LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // The caller's map becomes the whole JSON body unchanged; this method adds no fields of
        // its own.
        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        // post(body) makes this a POST, and because headers() and post() set separate parts of the
        // builder, their order does not matter.
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/follow/hisAuctionDetial")
                .headers(headers)
                .post(body)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    /**
     * li is sent as favType and id as specLotId; both are Strings, so a numeric id goes out as a
     * JSON string rather than a number.
     */
    public static void addfavorite(String li,String id, UIHandler uiHandler){//加收藏
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // A fresh HashMap is built per call; Gson writes its two entries in HashMap iteration
        // order, which has no effect on the meaning of a JSON object.
        Map<String,Object> map = new HashMap<>();
        map.put("favType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        // FormBody.create here is the inherited RequestBody factory, so the body is raw JSON text
        // with a UTF-8 JSON media type, not form fields.
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/favoritesspec/addfav")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * Uses the same two fields and JSON shape as addfavorite with only the path changed, so both
     * take li and id in the same order.
     */
    public static void removefavorite(String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String,Object> map = new HashMap<>();
        map.put("favType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/favoritesspec/removefav")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * Follows the favorite pair's pattern, but the type goes under likeType and the paths sit
     * under /customer/like.
     */
    public static void addzan(String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String,Object> map = new HashMap<>();
        map.put("likeType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/like/addlike")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * Mirrors addzan with an identical body built from li and id, POSTed to the removelike path.
     */
    public static void removezan(String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String,Object> map = new HashMap<>();
        map.put("likeType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/like/removelike")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * li goes under followType and id under specLotId, the same two fields that removefollow and
     * getfollowstatus send.
     */
    public static void addfollow(String type,String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String,Object> map = new HashMap<>();
        map.put("followType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/follow/addfollow")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void removefollow(String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Map<String,Object> map = new HashMap<>();
        map.put("followType",li);
        map.put("specLotId",id);

        String json = new Gson().toJson(map);
        RequestBody body = FormBody.create
                (MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/follow/removefollow")
                .post(body)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    /**
     * Instead of a body, li and id are put straight into the query string as followType and
     * specLotId without encoding, so they should contain only URL-safe characters.
     */
    public static void getfollowstatus(String li,String id, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online +"/customer/follow/followstatus?followType="+li+"&specLotId="+id)
                .headers(headers)
                .build();
        // As elsewhere, nothing is returned; the status reaches the caller only through the
        // handler given to stringRequest.
        OkhttpUtils.stringRequest(request,uiHandler);
    }
}
