package com.brirafen.dynetlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.dynetlib";
  public static final String BUILD_TYPE = "release";
  public static final String serverType = "Test";
  public static final String IOT_VERSION= "1.0.3";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
