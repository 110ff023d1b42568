/*
 * Builds OkHttp requests for the account endpoints and hands each to OkhttpUtils.stringRequest,
 * which delivers the response through the given UIHandler. Login sends only the TENANT-ID header.
 * Logout, user info and the verification calls also add a Bearer token read from LoginManager's
 * current user, so a logged-in user must exist before they are called. Request bodies are a string
 * map serialised by Gson as JSON.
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
 * 登录、用户信息、实名认证
 */
public class LoginDao {

    /**
     * Rebuilt on each call, so the token sent is whatever LoginManager holds at request time.
     */
    private static Headers headers() {
        return new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer " + LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
    }

    private static RequestBody json(Map<String, String> map) {
        // The static create here comes from RequestBody, so this is a raw JSON body rather than
        // form fields; an empty map sends {}.
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    //账号密码登录，data 即 LoginUserInfo
    public static void login(String username, String password, UIHandler uiHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // Sends only the tenant header and reads no token, so this works while logged out.
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/user/login")
                .header("TENANT-ID", "2").post(json(map)).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //退出登录
    public static void logout(UIHandler uiHandler) {
        Request request = new Request.Builder().url(UrlUtils.online + "/admin/user/logoutUser")
                .headers(headers()).post(json(new HashMap<String, String>())).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //用户信息 UserInfoEntity
    public static void getuserinfo(UIHandler uiHandler) {
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/user/info").headers(headers()).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //实人认证 token {code, data:{verifyToken}}
    public static void getToken(UIHandler uiHandler) {
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/user/verifyToken").headers(headers()).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }

    //实人认证结果 {code}
    public static void verifyResult(UIHandler uiHandler) {
        Request request = new Request.Builder().url(UrlUtils.online + "/customer/user/verifyResult")
                .headers(headers()).post(json(new HashMap<String, String>())).build();
        OkhttpUtils.stringRequest(request, uiHandler);
    }
}
