package com.zalvodex.api_lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zalvodex.api_lib";
  public static final String BUILD_TYPE = "release";
  public static final String URL_HOST = "https://gateway.example/api-gateway/";
  public static final String KEY = "YOUR_KEY";
  public static final String SERVICEKEY = "YOUR_SERVICE_KEY";
  public static final String SECURITYKEY = "YOUR_SECURITY_KEY";
  public static final long TIMESTAMP = 2L;
}
