/*
 * Stand-in for the vendor system-control SDK's storage info helper (com.valvavan.czapi); only the
 * members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageInfoUtils {

    /** Memory available to this runtime, e.g. "512MB". */
    public static String getRealMeoSize() {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024) + "MB";
    }

    /** Size of the data partition, e.g. "8GB". */
    public static String getRealSizeOfNand() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes() / (1024L * 1024 * 1024) + "GB";
        } catch (Exception e) {
            return "";
        }
    }
}
