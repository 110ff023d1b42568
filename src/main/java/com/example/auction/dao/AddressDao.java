/*
 * Sends delivery-address requests for the logged-in user by handing each built request, with the
 * caller's UIHandler, to OkhttpUtils.stringRequest. Every method adds the same tenant header and a
 * bearer token read from LoginManager's user entity, so a user entity must be present before any
 * call. Save and list send a JSON body by POST, update sends it by PUT, and delete puts the id in
 * the path.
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

public class AddressDao {

    public static void AddAddress(Map<String, Object> map, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // Gson turns the map into a JSON object, and the body is sent with a JSON media type even
        // though it is created through FormBody.
        String res = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/deliveryaddress/save").post(requestBody).headers(headers).build();

        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void updateAddress(Map<String, Object> map, UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        String res = new Gson().toJson(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));
        // Same JSON body as the save call, but sent as PUT to the update path.
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/deliveryaddress/update").headers(headers).put(requestBody).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }
    public static void getAddressList( UIHandler uiHandler){
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // The list call still posts a body: the empty map serializes to "{}".
        Map<String,Object> param = new HashMap<>();
        String res = new Gson().toJson(param);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(res));
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/deliveryaddress/findAddressList").post(requestBody).headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);
    }

    public static void deleateAddress(String id, UIHandler uiHandler){
        // id is appended to the path as given, with no encoding.
        Headers headers = new Headers.Builder()
                .add("TENANT-ID", "2")
                .add("Authorization", "Bearer "+LoginManager.getInstance().getUserEntity().getAccess_token())
                .build();
        // DELETE with no body; for id "15" the path ends in /deliveryaddress/15.
        Request request = new Request.Builder().url(UrlUtils.online+"/customer/deliveryaddress/"+id).delete().headers(headers).build();
        OkhttpUtils.stringRequest(request,uiHandler);

    }
}
