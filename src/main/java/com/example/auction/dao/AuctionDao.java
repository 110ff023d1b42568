/*
 * Builds auction, bidding, proxy-bid, sign-number and account requests and hands each, with the
 * caller's UIHandler, to OkhttpUtils.stringRequest; getLiveConfig alone goes through EasyHttp with
 * a listener. Most methods send the access token and user id from LoginManager's user entity as
 * Authorization and userId headers beside a fixed TENANT-ID. The header set varies, and some
 * methods omit userId, the token, the tenant or every header. Requests without a body are GET, and
 * JSON bodies come from Gson-serialized maps. Query values are concatenated as given, so a null
 * String appears as "null".
 */
package com.example.auction.dao;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.HttpData;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;
import com.example.network.api.LiveConfigApi;
import com.example.network.bean.LiveConfigBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds no state: every method is static and builds a fresh header set and request per call, so
 * calls do not depend on one another's order.
 */
public class AuctionDao {



    public static void submitprice(Map<String,Object> map, UIHandler uiHandler){

        // userId is built by string concatenation from the user info id. Both getUserEntity() and
        // getUser_info() are dereferenced, so both must be non-null.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", ""+ LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        String res = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));


        // The bid map is posted as JSON to the price push path. The method returns nothing, and
        // what the server answers is left to OkhttpUtils and the UIHandler.
        Request request = new Request.Builder().url(UrlUtils.online+"/proxy/lotauctbase/pushPrice").headers(headers).post(requestBody).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getHistoryList2(Map<String, Object> map, UIHandler uiHandler) {

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();

        // Attended-auction history is queried by POST with the map as JSON, whereas getHistoryList
        // below sends its paging in the query string.
        String res = new Gson().toJson(map);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));

        Request request = new Request.Builder().url(UrlUtils.online + "/customer/follow/hisAttendAuct")

                .headers(headers)

                .post(requestBody)

                .build();

        OkhttpUtils.stringRequest(request, uiHandler);

    }

    public static void setSignNo(String auctionId,UIHandler uiHandler) {
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // No method is set on the builder, so this is a GET; auctionId is appended unencoded, e.g.
        // "88" gives ?auctionId=88.
        Request request = new Request.Builder().url(UrlUtils.online + "/proxy/sign/isSetSignNo?auctionId="+auctionId).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getRightList(String small, String big, String specId, String tag, String lotNum,UIHandler uiHandler) {

        // Only the userId header is sent here, with no tenant id and no bearer token, unlike
        // getBroadCatRightList, which hits the same path.
        Headers headers = new Headers.Builder()

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .build();

        // All five values go into the query in this order. For small "1", big "2", specId "3", tag
        // null and lotNum "5", the query reads small=1&big=2&specId=3&tag=null&lotNum=5.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/spec/getLotNowList?small=" + small+"&big="+big+"&specId="+specId+"&tag="+tag+"&lotNum="+lotNum).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

        Gson gson = new Gson();


    }

    public static void getHistoryList(int lotId,int size,int current,UIHandler uiHandler){

        // Sends userId and the token but no TENANT-ID.
        Headers headers = new Headers.Builder()
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Paging rides in the query: lotId 12, size 10 and current 1 give
        // ?lotId=12&size=10&current=1.
        Request request = new Request.Builder().url(UrlUtils.online+"/proxy/lotPreAuctDetail/getListPageByLotId?lotId="+lotId+"&size="+size+"&current="+current).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);

        Gson gson = new Gson();

    }

    public static void getBroadCatRightList(String small, String big, String specId, String tag,UIHandler uiHandler) {

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        // Same getLotNowList path as getRightList, without lotNum and with tenant and token
        // headers added.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/spec/getLotNowList?small=" + small+"&big="+big+"&specId="+specId+"&tag="+tag).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

        Gson gson = new Gson();


    }

    public static void getSignNumList(String auctionId,UIHandler uiHandler) {

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        // GET under /proxy; getSignNumList2 requests the same list under /limit with identical
        // headers.
        Request request = new Request.Builder().url(UrlUtils.online + "/proxy/sign/getSignNumList?auctionId="+auctionId).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getSignNumList2(String auctionId,UIHandler uiHandler) {

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        Request request = new Request.Builder().url(UrlUtils.online + "/limit/sign/getSignNumList?auctionId="+auctionId).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void saveSignNum(Map<String, String> map, UIHandler uiHandler){

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        String res = new Gson().toJson(map);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));


        // The String-to-String map is posted as JSON to the sign save path.
        Request request = new Request.Builder().url(UrlUtils.online + "/proxy/sign/saveSign").headers(headers).post(requestBody).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }





    public static void getProxy(int lotId, UIHandler uiHandler){
        // Convenience overload that builds the request with a null tag.
        getProxy(null,lotId,uiHandler);
    }


    /**
     *
     * @param tag 请求的tag，可为null
     */
    public static void getProxy(Object tag,int lotId, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // The tag is attached to the OkHttp request, where callers can later find it, for example
        // to cancel calls by tag; null leaves the request untagged.
        Request request = new Request.Builder().tag(tag).url(UrlUtils.online + "/proxy/lotproxy/getProxy?lotId="+lotId).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    /**
     *
     * @param lastPrice 上一次出价，无为0
     */
    public static void getProxyScale(int lastPrice,int lotId, UIHandler uiHandler){
        // No userId header here, only tenant and token.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request;
        // A lastPrice of 0 means no earlier bid and drops the parameter. lotId 7 with lastPrice
        // 500 gives ?lotId=7&lastPrice=500; with lastPrice 0 it is just ?lotId=7.
        if (lastPrice!=0){
            request = new Request.Builder().url(UrlUtils.online + "/proxy/lotproxy/getProxyScale?lotId="+lotId+"&lastPrice="+lastPrice).headers(headers).build();
        }else{
            request = new Request.Builder().url(UrlUtils.online + "/proxy/lotproxy/getProxyScale?lotId="+lotId).headers(headers).build();
        }

        OkhttpUtils.stringRequest(request,uiHandler);

    }



    /**
     *
     * @param id 自动出价的id
     */
    public static void cancelProxy(int id,UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Cancellation is a GET with the proxy id in the query, not a DELETE.
        Request request = new Request.Builder().url(UrlUtils.online + "/proxy/lotproxy/cancelProxy?id="+id).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void addProxy(Map<String, Object> map, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        String res = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));

        // Posts the map as JSON under /proxy; addProxy2 posts to /limit instead.
        Request request = new Request.Builder().url(UrlUtils.online + "/proxy/lotproxy/addProxy").post(requestBody).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }




    public static void getLiveConfig(LifecycleOwner owner, OnHttpListener<HttpData<LiveConfigBean>> listener){
        // Unlike the other methods, this goes through EasyHttp. The request is described by a
        // LiveConfigApi instance and bound to the given LifecycleOwner, and the result arrives in
        // the listener as HttpData<LiveConfigBean>.
        EasyHttp.get(owner)
                .api(new LiveConfigApi())
                .request(listener);
    }



    public static void getliveaddress(String id,UIHandler uiHandler){
        // Sent with no headers at all; the id is appended to the path unencoded.
        Request request = new Request.Builder().url(UrlUtils.online+"/manage/liveaddress/"+id).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void getMyLotProxy(UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("userId", ""+LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // GET with the usual three headers and no parameters.
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/lot/mylotproxy").headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }



    public static void getlotDetail(int lotId,UIHandler uiHandler,Activity activity){
        // The only call here that adds DEVICE_TYPE ANDROID to the usual headers.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("DEVICE_TYPE", "ANDROID")
                .add("userId", ""+LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/lot/lotDetail?lotId="+lotId).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getxeMOney(UIHandler uiHandler) {
        if (LoginManager.getInstance().getUserEntity() != null && LoginManager.getInstance().getUserEntity().getUser_info() != null) {
            LoginManager.getInstance().getUserEntity().getUser_info().getId();
        }
        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("userId", "" + LoginManager.getInstance().getUserEntity().getUser_info().getId())

                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();
        // The body is fixed as {"depositType":"1"}, so the caller supplies only the handler.
        Map<String, Object> map = new HashMap<>();
        map.put("depositType", "1");
        String res = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/depositorder/findDepositOrder").post(requestBody).headers(headers).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    public static void getlotdljl(int lotId,UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Tenant and token only; lotId goes in the query of the findProxys path.
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/lot/findProxys?lotId="+lotId).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void getlotcjjl(int lotId,UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Same headers as getlotdljl, but the request goes to the /limit timed-auction price path.
        Request request = new Request.Builder().url(UrlUtils.online+"/limit/timeauct/getRealTimePrice?lotId="+lotId).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void addBrowse(Map<String, Object> map, UIHandler uiHandler){

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        // The browse record map is posted as JSON with tenant and token headers only.
        String res = new Gson().toJson(map);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));

        Request request = new Request.Builder().url(UrlUtils.online+"/customer/like/addBrowse").post(requestBody).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void addProxy2(Map<String, Object> map, UIHandler uiHandler){

        // No userId header here, unlike addProxy.
        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        String res = new Gson().toJson(map);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));


        Request request = new Request.Builder().url(UrlUtils.online+"/limit/lotproxy/addProxy").post(requestBody).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getZYTS(Map<String,String> map, UIHandler uiHandler){

        Headers headers = new Headers.Builder()

                .add("TENANT-ID", "2")

                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())

                .build();

        // The map is posted as JSON to the specialperformance corrigendum path.
        String res = new Gson().toJson(map);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));

        Request request = new Request.Builder().url(UrlUtils.online+"/manage/specialperformance/getAndUpdateCorrigendum").headers(headers).post(requestBody).build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void getCanCelContent(UIHandler uiHandler){
        // Only userId is sent; the agreement fetch carries no token or tenant id.
        Headers headers = new Headers.Builder()
                .add("userId", ""+LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .build();
        Request request = new Request.Builder().url(UrlUtils.online+"/admin/sysAgreement/getOne").headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }

    public static void doCancel( Map<String, String> map,UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .add("userId", ""+LoginManager.getInstance().getUserEntity().getUser_info().getId())
                .build();
        // Account removal posts the map as JSON to the logoutUser path with all three headers.
        String paramsStr = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(paramsStr));
        Request request = new Request.Builder().url(UrlUtils.online+"/admin/user/logoutUser").headers(headers).post(requestBody).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }



}
