// Stand-in for EasyHttp's com.hjq.http.model.HttpParams (the library is served by no registry).
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request, in the order the api's fields declare them.
 */
public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        mParams.put(key, value);
    }

    public Object get(String key) {
        return mParams.get(key);
    }

    public void remove(String key) {
        mParams.remove(key);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
