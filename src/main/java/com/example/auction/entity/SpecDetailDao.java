/*
 * Builds GET requests for one spec's details and for its lot list against UrlUtils.online, then
 * passes each request with the caller's UIHandler to OkhttpUtils.stringRequest. Nothing is
 * returned, so results reach the caller only through that handler. Each method reads the shared
 * LoginManager user entity twice: once for the access token and once for isLogin, which decides
 * whether the headers are attached.
 */
package com.example.auction.entity;

import android.app.Activity;
import android.net.Uri;

import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;

import okhttp3.Headers;
import okhttp3.Request;

public class SpecDetailDao {

    public static void getSpecDetail(int lotId, UIHandler handler, Activity activity){

        // The header set is built before the login check, whatever its outcome. It carries a fixed
        // TENANT-ID of "2" and "Bearer " followed by the stored access token.
        Headers h =  new Headers.Builder().add("TENANT-ID","2").add("Authorization","Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token()).build();

        // When isLogin is false the request carries no headers at all, TENANT-ID included.
        // Example: lotId 7 gives the path /customer/spec/specdetails?specId=7.
        Request request = LoginManager.getInstance().getUserEntity().isLogin() ? new Request.Builder().url(UrlUtils.online + "/customer/spec/specdetails" + "?specId=" + lotId).headers(h).build() : new Request.Builder().url(UrlUtils.online + "/customer/spec/specdetails" + "?specId=" + lotId).build();

        OkhttpUtils.stringRequest(request,handler);

    }

    /**
     * auctionId is sent as the specId query value, and orderColumn and direction are passed
     * through unchanged.
     */
    public static void getLotlist(int auctionId,int orderColumn,String direction,String lotName,int currentPage,UIHandler handler){

        Headers h =  new Headers.Builder().add("TENANT-ID","2").add("Authorization","Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token()).build();

        // Page size is fixed at 10, and currentPage picks the page. Values are appended as given
        // (lotName percent-encoded), so a null direction or lotName becomes the text "null" in the query.
        Request request = LoginManager.getInstance().getUserEntity().isLogin() ? new Request.Builder().url(UrlUtils.online + "/customer/spec/lotlist" + "?specId=" + auctionId + "&orderColumn=" + orderColumn + "&direction=" + direction + "&lotName=" + Uri.encode(lotName) + "&size=" + 10 + "&current=" + currentPage).headers(h).build() : new Request.Builder().url(UrlUtils.online + "/customer/spec/lotlist" + "?specId=" + auctionId + "&orderColumn=" + orderColumn + "&direction=" + direction + "&lotName=" + Uri.encode(lotName) + "&size=" + 10 + "&current=" + currentPage).build();

        OkhttpUtils.stringRequest(request,handler);
    }

    /**
     * Sends the same query as getLotlist but asks for up to 1000 lots as one first page. Example:
     * auctionId 5, orderColumn 1, direction "asc", lotName "a b" gives
     * lotlist?specId=5&orderColumn=1&direction=asc&lotName=a%20b&size=1000&current=1.
     */
    public static void getLotlist2(int auctionId,int orderColumn,String direction,String lotName,int currentPage,UIHandler handler){

        Headers h =  new Headers.Builder().add("TENANT-ID","2").add("Authorization","Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token()).build();

        Request request = LoginManager.getInstance().getUserEntity().isLogin() ? new Request.Builder().url(UrlUtils.online + "/customer/spec/lotlist" + "?specId=" + auctionId + "&orderColumn=" + orderColumn + "&direction=" + direction + "&lotName=" + Uri.encode(lotName) + "&size=" + 1000 + "&current=" + 1).headers(h).build() : new Request.Builder().url(UrlUtils.online + "/customer/spec/lotlist" + "?specId=" + auctionId + "&orderColumn=" + orderColumn + "&direction=" + direction + "&lotName=" + Uri.encode(lotName) + "&size=" + 1000 + "&current=" + 1).build();

        OkhttpUtils.stringRequest(request,handler);
    }



}
