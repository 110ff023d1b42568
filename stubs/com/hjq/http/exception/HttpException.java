// Stand-in for EasyHttp's com.hjq.http.exception.HttpException (the library is served by no registry).
package com.hjq.http.exception;

/**
 * Base of the exceptions a request's listener gets.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
