// Stand-in for EasyHttp's com.hjq.http.model.HttpHeaders (the library is served by no registry).
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of one request.
 */
public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mHeaders.put(key, value);
    }

    public String get(String key) {
        return mHeaders.get(key);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
