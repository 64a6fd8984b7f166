package com.brirafen.main;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.main";
    public static final String BUILD_TYPE = "release";
    public static final String APP_VERSION_NAME = "2.3.2.72";
    public static final String APP_CHANNEL = "DyMiniBox";
    public static final Boolean IS_AUTO_TEST = false;
    public static final boolean IS_BUILD_MODULE = false;
    public static final boolean LOG_DEBUG = false;
}
