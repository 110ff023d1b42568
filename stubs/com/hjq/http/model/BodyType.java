// Stand-in for EasyHttp's com.hjq.http.model.BodyType (the library is served by no registry).
package com.hjq.http.model;

/**
 * How a POST sends its parameters: as a form, or as one JSON object.
 */
public enum BodyType {
    FORM,
    JSON
}
