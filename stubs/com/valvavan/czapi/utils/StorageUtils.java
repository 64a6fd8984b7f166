/*
 * Stand-in for the vendor system-control SDK's USB storage helper (com.valvavan.czapi): lists the
 * mounted removable volumes under /storage; only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    public static List<String> getAllUSBStorageLocations() {
        List<String> result = new ArrayList<>();
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                String name = volume.getName();
                if (!"emulated".equals(name) && !"self".equals(name) && volume.isDirectory()) {
                    result.add(volume.getAbsolutePath());
                }
            }
        }
        return result;
    }
}
