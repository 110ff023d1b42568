/*
 * Converts raw HTTP responses into the type each request asks for, and turns failures into the
 * library's exception types. requestSucceed tests the requested type in a fixed order and returns
 * raw objects or streams early. Otherwise it reads the body once as text and parses it with Gson,
 * and a parsed HttpData with a failed result or null data becomes a ResultException. requestFail
 * sorts network errors, using the context stored by EasyHttpUtils to tell an offline device from a
 * server problem.
 */
package com.example.auction.httpconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSucceed(
            @NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Type type)
            throws Exception {

        // This test comes before the status check, so callers that ask for Response also receive
        // error responses.
        if (Response.class.equals(type)) {
            return response;
        }
        if (!response.isSuccessful()) {
            throw new ResponseException(String.format("数据异常：%d %s", response.code(), response.message()),
                    response);
        }
        // Headers are returned without touching the body.
        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {//这里一般不会出现
            throw new NullBodyException("数据为空");
        }
        if (ResponseBody.class.equals(type)) {
            return body;
        }
        // This matches only when the type is represented as a generic array whose component is
        // byte; bytes() reads the whole body into memory.
        if (type instanceof GenericArrayType) {
            Type genericComponentType = ((GenericArrayType) type).getGenericComponentType();
            if (byte.class.equals(genericComponentType)) {
                return body.bytes();
            }
        }
        if (InputStream.class.equals(type)) {
            return body.byteStream();
        }
        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }


        String result;
        try {
            // string() consumes the body, so the same text is both logged and parsed; a read
            // failure becomes DataException.
            result = body.string();
        } catch (IOException e) {
            throw new DataException("返回结果读取异常", e);
        }
        EasyLog.printJson(httpRequest,result);
        if (String.class.equals(type)) {
            return result;
        }

        Object data;
        try {
            // A JSON syntax error becomes DataException. A parsed type other than HttpData is
            // returned with no further checks.
            Gson gson = new Gson();
            data = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            //数据解析异常
            throw new DataException("返回结果Gson解析异常", e);
        }

        // 判断数据结果进行自动抛出异常
        if (data instanceof HttpData) {
            HttpData httpData = (HttpData) data;
            // A failed server result carries the server's message, and a successful result with
            // null data is rejected too, so an HttpData that is returned always has non-null data.
            if (!httpData.isRequestSucceed()) {
                throw new ResultException(httpData.getMsg(), httpData);
            }
            if (httpData.getData() == null) {
                throw new ResultException("数据为空", httpData);
            }
        }
        return data;
    }

    @NonNull
    @Override
    public Exception requestFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        if (e instanceof ResultException) {
            ResultException cause = (ResultException) e;
            HttpData httpData = cause.getHttpData();
            httpData.getCode();
        }
        String message;
        // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must be
        // tested before the generic IOException branch or they would become CancelException.
        if (e instanceof SocketTimeoutException) {
            message = "连接超时";
            return new TimeoutException(message, e);
        } else if (e instanceof UnknownHostException) {
            // This needs EasyHttpUtils.init to have stored a context. A connected device is
            // reported as ServerException, and a disconnected one as NetworkException.
            ConnectivityManager connectivityManager = (ConnectivityManager) EasyHttpUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean available = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
            if (available) {
                message = "服务器异常";
                return new ServerException(message, e);
            } else {
                message = "网络异常";
                return new NetworkException(message, e);
            }
        } else if (e instanceof IOException) {
            message = "请求超时";
            return new CancelException(message, e);
        }
        // Anything else, ResultException included, is wrapped in HttpException with its own
        // message and with the original as the cause.
        return new HttpException(e.getMessage(), e);
    }
}
