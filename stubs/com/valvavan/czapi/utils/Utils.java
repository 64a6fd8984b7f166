/*
 * Stand-in for the vendor system-control SDK's utils (com.valvavan.czapi): system properties are
 * kept in memory instead of the platform's property service; only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Utils {

    private static final Map<String, String> PROPS = new ConcurrentHashMap<>();

    public static String longToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static void setValueToProp(String key, String value) {
        PROPS.put(key, value);
    }

    /** "" when the property is not set. */
    public static String getValueFromProp(String key) {
        String value = PROPS.get(key);
        return value == null ? "" : value;
    }

    /** Runs a shell command; the output is dropped. */
    public static void do_exec(String cmd) {
        ShellUtils.execCommand(cmd, false);
    }

    /** The vendor's list file (apps kept alive or hidden) is not kept on the simulated board. */
    public static void writeFileData(String data, boolean enable) {
    }

    public static void removeFileData(String data, boolean enable) {
    }
}
