// Stand-in for EasyHttp's com.hjq.http.EasyHttp (the library is served by no registry).
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/**
 * Starts a request bound to a lifecycle: EasyHttp.get(owner).api(api).request(listener).
 */
public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
