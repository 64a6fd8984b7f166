/*
 * Stand-in for the vendor system-control SDK's GPIO helper (com.valvavan.czapi): a simulated GPIO
 * bank and sysfs nodes kept in memory; only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GPIOUtils {

    private static final Map<String, String> NODES = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> VALUES = new ConcurrentHashMap<>();
    private static final Map<Integer, String> DIRECTIONS = new ConcurrentHashMap<>();

    /** The content of a sysfs node; "" when there is none. */
    public static String readGpioPGForLong(String path) {
        String value = NODES.get(path);
        return value == null ? "" : value;
    }

    public static String readGpioPG(String path) {
        return readGpioPGForLong(path).trim();
    }

    public static void writeIntFileUnder7(String value, String path) throws IOException, InterruptedException {
        NODES.put(path, value);
    }

    /** 0 or 1; -1 for a pin never exported. */
    public static int readGpio(int position) {
        Integer value = VALUES.get(position);
        return value == null ? -1 : value;
    }

    public static void writeGpio(int position, int value) {
        VALUES.put(position, value);
    }

    public static boolean isHDMIOut() {
        return "1".equals(readGpioPG("/sys/class/switch/hdmi/state"));
    }

    public static void upgradeRootPermissionForExport() {
    }

    public static boolean exportGpio(int gpio) {
        VALUES.putIfAbsent(gpio, 0);
        DIRECTIONS.putIfAbsent(gpio, "in");
        return true;
    }

    public static void upgradeRootPermissionForGpio(int gpio) {
    }

    /** direction 0 = in, 1 = out; false for a pin never exported. */
    public static boolean setGpioDirection(int gpio, int direction) {
        if (!VALUES.containsKey(gpio)) {
            return false;
        }
        DIRECTIONS.put(gpio, direction == 1 ? "out" : "in");
        return true;
    }

    public static String getGpioDirection(int gpio) {
        String direction = DIRECTIONS.get(gpio);
        return direction == null ? "" : direction;
    }

    public static boolean writeGpioValue(int gpio, String value) {
        if (!"out".equals(DIRECTIONS.get(gpio)) || !("0".equals(value) || "1".equals(value))) {
            return false;
        }
        VALUES.put(gpio, Integer.parseInt(value));
        return true;
    }

    public static String getGpioValue(int gpio) {
        Integer value = VALUES.get(gpio);
        return value == null ? "" : String.valueOf(value);
    }
}
