// Stand-in for EasyHttp's com.hjq.http.config.IRequestApi (the library is served by no registry).
package com.hjq.http.config;

/**
 * An api of the server: its path, and its non-static fields are the request's parameters.
 */
public interface IRequestApi {

    /** Path of the api, appended to the server's host. */
    String getApi();
}
