package com.brirafen.basiclib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.basiclib";
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.brirafen.minibox";
  public static final String APP_CHANNEL = "DyMiniBox";
  public static final Boolean IS_AUTO_TEST = false;
  public static final String APP_VERSION_NAME = "2.3.2.72";
}
