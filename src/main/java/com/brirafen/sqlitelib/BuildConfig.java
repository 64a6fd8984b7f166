package com.brirafen.sqlitelib;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.sqlitelib";
    public static final String BUILD_TYPE = "release";
    public static final String APP_CHANNEL = "DyMiniBox";
}
