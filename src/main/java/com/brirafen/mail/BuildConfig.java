package com.brirafen.mail;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.mail";
  public static final String BUILD_TYPE = "release";
  public static final Boolean IS_AUTO_TEST=false ;
  public static final boolean IS_BUILD_MODULE=false ;
  public static final boolean LOG_DEBUG=false ;
  public static final String APP_CHANNEL = "DyMiniBox";
  public static final String APP_VERSION_NAME = "2.3.2.72";
}
