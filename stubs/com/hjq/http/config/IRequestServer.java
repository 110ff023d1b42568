// Stand-in for EasyHttp's com.hjq.http.config.IRequestServer (the library is served by no registry).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * The server the requests go to. An api object may implement it too, to send to another host.
 */
public interface IRequestServer {

    /** Host the api's path is appended to, e.g. "http://127.0.0.1:8080". */
    String getHost();

    /** How a POST sends its parameters. */
    BodyType getBodyType();
}
