// Stand-in for EasyHttp's com.hjq.http.exception.TimeoutException (the library is served by no registry).
package com.hjq.http.exception;

public class TimeoutException extends HttpException {

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
