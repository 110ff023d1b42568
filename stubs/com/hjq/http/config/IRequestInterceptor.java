// Stand-in for EasyHttp's com.hjq.http.config.IRequestInterceptor (the library is served by no registry).
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

/**
 * Sees each request's parameters and headers before it is sent, and may change them.
 */
public interface IRequestInterceptor {

    void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers);
}
