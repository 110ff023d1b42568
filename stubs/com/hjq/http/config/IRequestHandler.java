// Stand-in for EasyHttp's com.hjq.http.config.IRequestHandler (the library is served by no registry).
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a response into the listener's type, and a failure into the exception the listener gets.
 * Both run on OkHttp's thread.
 */
public interface IRequestHandler {

    Object requestSucceed(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> httpRequest, Exception e);
}
