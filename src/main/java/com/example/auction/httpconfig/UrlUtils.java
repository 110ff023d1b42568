/*
 * Holds public, non-final base addresses; online serves as the request host and as the page
 * prefix.
 */
package com.example.auction.httpconfig;

public class UrlUtils {
    //线上地址
    public static String online = "https://app.lotmart.example";
    public static String online2 ="http://test.lotmart.example";
    public static String online_fenliu = "https://split.lotmart.example";

}
