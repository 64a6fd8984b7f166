package com.brirafen.network;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.brirafen.network";
    public static final String BUILD_TYPE = "release";
    public static final String terminalType = "MiniBox_Android";
    public static final String MQTT_VERSION = "5";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SERVER_TYPE = "Formal";
    public static final String APP_CHANNEL = "DyMiniBox";
    public static final String APP_VERSION_NAME = "2.3.2.72";
    public static final String SUPPLY_CHAIN_BASE_URL = "https://open.smartlocker.example";
    public static final String BASE_MQTT_URL = "tcp://mqtt.smartlocker.example:1883";
    public static final String DEVICE_TYPE = "2";
    public static final String BASE_URL = "https://api.smartlocker.example";
}
