// Stand-in for EasyHttp's com.hjq.http.request.PostRequest (the library is served by no registry).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 * A POST: the parameters go in the body, as JSON or as a form (the server's body type).
 */
public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
