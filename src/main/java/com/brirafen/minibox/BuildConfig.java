package com.brirafen.minibox;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brirafen.minibox";
  public static final String BUILD_TYPE = "release";
  public static final String AUTHORITIES = "com.brirafen.minibox.fileprovider";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String FLAVOR = "DyMiniBox";
  public static final String SERVER_TYPE = "Formal";
  public static final String VERSION_NAME = "2.3.2.72";
  public static final int VERSION_CODE = 5;
  public static final String APP_CHANNEL = "DyMiniBox";
  public static final Boolean IS_AUTO_TEST = Boolean.parseBoolean("false");
}
