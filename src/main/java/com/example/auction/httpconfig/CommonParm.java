/*
 * Supplies the shared request headers, returning a new empty map on each call.
 */
package com.example.auction.httpconfig;

import java.util.HashMap;
import java.util.Map;

public class CommonParm {

    public static Map<String, String> getCommonHeaderParms() {
        return new HashMap<>();
    }
}
