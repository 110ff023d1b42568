// Stand-in for EasyHttp's com.hjq.http.exception.NetworkException (the library is served by no registry).
package com.hjq.http.exception;

public class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
