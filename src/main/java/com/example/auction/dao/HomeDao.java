/*
 * Fetches home-page, auction-list, calendar, article, notice and history data for the app's
 * screens. Methods use one of three header styles: a Bearer token from LoginManager with a fixed
 * TENANT-ID, a fixed Basic credential with the same TENANT-ID, or no auth headers at all. Only the
 * first style needs a logged-in user. Every method builds a GET request, hands it with the
 * caller's UIHandler to OkhttpUtils.stringRequest and returns nothing.
 */
package com.example.auction.dao;

import android.net.Uri;

import com.example.auction.app.LoginManager;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.OkhttpUtils;

import okhttp3.Headers;
import okhttp3.Request;

public class HomeDao {

    /**
     * Requires LoginManager's user entity; if it is null, the chained call throws
     * NullPointerException before any request exists.
     */
    public static void getHomeList(UIHandler<String> handler) {
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/homepage/index").headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getauctionList(int current, UIHandler<String> handler) {
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Page size is fixed at 10, and current is the page index sent exactly as given, so
        // tracking pages is the caller's job.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/spec/speclist?size=10&current=" + current).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    //获取年份列表
    public static void getYearList(UIHandler handler) {
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/auction/getYear")
                .build();
        OkhttpUtils.stringRequest(request, handler);
    }

    //三段式历史拍卖会
    public static void getHistoryList(String toYear, UIHandler handler) {
       // An empty toYear drops the parameter entirely instead of sending toYear= with no value; a
       // null toYear throws NullPointerException on equals.
       if (toYear.equals("")){
           Request request1 = new Request.Builder()
                   .url(UrlUtils.online + "/customer/auction/hisAuction")
                   .build();
           OkhttpUtils.stringRequest(request1,handler);
       }else {
           // toYear is appended without encoding, so it should already be URL-safe.
           Request request = new Request.Builder()
                   .url(UrlUtils.online + "/customer/auction/hisAuction?toYear=" + toYear)
                   .build();
           OkhttpUtils.stringRequest(request, handler);
       }

    }
    /**
     * Sends no headers, so unlike the follow calls in FavoriteDao it carries no token.
     */
    public static void getHistoryList2( UIHandler handler){
        Request request = new Request.Builder()
                .url(UrlUtils.online+"/customer/follow/hisAttendAuct")
                .build();
        OkhttpUtils.stringRequest(request, handler);

    }

    /***
     * 历史拍卖会详情
     */
    public static void getPaiMaiZhuanChangList(String auctionId, UIHandler uiHandler) {
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder()
                .url(UrlUtils.online + "/customer/spec/getHisSpec?auctionId="+auctionId)
                .headers(headers)
                .build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    /**
     * An empty Headers set is applied, so this request carries no TENANT-ID or Authorization
     * header.
     */
    public static void getwelcomeList(UIHandler<String> handler) {
        Headers headers = new Headers.Builder()
                .build();
        Request request = new Request.Builder().url(UrlUtils.online + "/manage/indexadvert/getByKey").headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);

    }

    public static void getfantizi(String text, UIHandler<String> handler) {
        Headers headers = new Headers.Builder()
                .build();
        // text is passed through Uri.encode so that spaces, ampersands and non-ASCII characters
        // arrive as a single query value.
        Request request = new Request.Builder().url(UrlUtils.online + "/admin/appuser/validateText?text=" + Uri.encode(text)).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getauctionList2(int current, UIHandler<String> handler) {
        // Uses a fixed Basic credential instead of the user's token, so it reads no login state;
        // the page size here is 100 rather than 10.
        Headers headers = new Headers.Builder().add("TENANT-ID", "2").add("Authorization", "Basic dGVzdDp0ZXN0").build();
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/spec/speclist?size=100&current=" + current).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getCalendarList(String date, UIHandler<String> handler) {
        Headers headers = new Headers.Builder().add("TENANT-ID", "2").add("Authorization", "Basic dGVzdDp0ZXN0").build();
        // date is appended without encoding, so the caller must supply it in a URL-safe format.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/auction/auctioncalendar?date=" + date).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getAuctionList(int current, String date, UIHandler<String> handler) {
        Headers headers = new Headers.Builder().add("TENANT-ID", "2").add("Authorization", "Basic dGVzdDp0ZXN0").build();
        // Both date and current go into the query, and current pages through the auctions listed
        // for that date.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/auction/auctionlistbydate?date=" + date + "&current=" + current).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getArticleList(int current, UIHandler<String> handler) {
        Headers headers = new Headers.Builder().add("TENANT-ID", "2").add("Authorization", "Basic dGVzdDp0ZXN0").build();
        // Uses a fixed page size of 10, the same paging style as getauctionList.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/newsinfo/newsinfolist?size=10&current=" + current).headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }

    public static void getNotice(UIHandler<String> handler) {
        // Sets no headers at all, so the request goes out with only what OkHttp adds on its own.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/notice/getNotice").build();
        OkhttpUtils.stringRequest(request, handler);
    }
 /**
  * Returns to the Bearer token style, so a logged-in user is required; the request names no
  * message and identifies the user only through the token.
  */
 public static void getreadmessage(UIHandler<String> handler) {
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/message/getReadMessage").headers(headers).build();
        OkhttpUtils.stringRequest(request, handler);
    }
}
