// Stand-in for EasyHttp's com.hjq.http.request.GetRequest (the library is served by no registry).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 * A GET: the parameters go in the query.
 */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }
}
