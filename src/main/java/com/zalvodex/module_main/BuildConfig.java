package com.zalvodex.module_main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zalvodex.module_main";
  public static final String BUILD_TYPE = "release";
  public static final int GREEMENT = 1;
}
