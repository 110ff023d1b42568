// Stand-in for EasyHttp's com.hjq.http.exception.NullBodyException (the library is served by no registry).
package com.hjq.http.exception;

public class NullBodyException extends HttpException {

    public NullBodyException(String message) {
        super(message);
    }
}
