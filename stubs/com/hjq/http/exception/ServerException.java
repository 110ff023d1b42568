// Stand-in for EasyHttp's com.hjq.http.exception.ServerException (the library is served by no registry).
package com.hjq.http.exception;

public class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
