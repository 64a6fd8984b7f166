/*
 * Stand-in for the vendor system-control SDK's version helper (com.valvavan.czapi); only the
 * members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import android.os.Build;

public class VersionUtils {

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    public static String getSystemVersionInfo() {
        return Build.DISPLAY;
    }
}
