package com.example.auction;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.auction";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.6.6";
  public static final String BASE_URL = "https://auction.example";
  public static final String BRANCH_URL = "https://branch.example";
  public static final String PAY_URL = "http://pay.example";
}
