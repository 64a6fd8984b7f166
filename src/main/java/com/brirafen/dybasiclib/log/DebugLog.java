/*
 * Sends logcat messages only while the static isDebug flag is true, which starts false. Each level
 * has a one-argument form that uses the fixed AppDebugLog tag and a two-argument form that takes
 * the tag.
 */
package com.brirafen.dybasiclib.log;

import android.util.Log;

@SuppressWarnings("ALL")
public class DebugLog {
    private final static String APP_TAG = "AppDebugLog";
    public static boolean isDebug = false;

    public static void d(String msg) {
        d(APP_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(APP_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(APP_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
