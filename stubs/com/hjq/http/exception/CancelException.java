// Stand-in for EasyHttp's com.hjq.http.exception.CancelException (the library is served by no registry).
package com.hjq.http.exception;

public class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
