// Stand-in for EasyHttp's com.hjq.http.exception.DataException (the library is served by no registry).
package com.hjq.http.exception;

public class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
