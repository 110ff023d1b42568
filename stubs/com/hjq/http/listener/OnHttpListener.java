// Stand-in for EasyHttp's com.hjq.http.listener.OnHttpListener (the library is served by no registry).
package com.hjq.http.listener;

/**
 * Gets a request's result on the main thread. The type argument of the implementing class is the
 * type the IRequestHandler turns the response into.
 */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
