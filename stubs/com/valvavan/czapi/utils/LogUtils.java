/*
 * Stand-in for the vendor system-control SDK's log helper (com.valvavan.czapi): no logcat
 * capture here; saveToSDCard writes the text to the file. Only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils {

    /** No logcat capture here. */
    public static void startLog(String path) {
    }

    public static void stopLog() {
    }

    public static void saveToSDCard(String path, String content) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(content);
        }
    }
}
