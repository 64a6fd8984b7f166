package com.brirafen.admin;

/**
 * Build configuration of the admin module (the library's generated constants).
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.admin";
  public static final String BUILD_TYPE = "release";
  public static final Boolean IS_AUTO_TEST = false;
}
