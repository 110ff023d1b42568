// Stand-in for EasyHttp's com.hjq.http.exception.ResponseException (the library is served by no registry).
package com.hjq.http.exception;

import okhttp3.Response;

/**
 * The server answered with a status that is not a success.
 */
public class ResponseException extends HttpException {

    private final Response mResponse;

    public ResponseException(String message, Response response) {
        super(message);
        mResponse = response;
    }

    public Response getResponse() {
        return mResponse;
    }
}
