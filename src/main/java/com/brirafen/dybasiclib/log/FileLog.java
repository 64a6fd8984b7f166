/*
 * Appends text lines to log files, by default in a DyLog folder under external storage, and clears
 * such folders. The shorter writeLogFile overloads fill in the default folder and a crash-file
 * name, then call the three-argument form. Once a file passes 20,000,000 bytes, that form renames
 * it aside before appending. deleteLoseValueLogFile keeps only files whose names contain CrashLog,
 * writeLogFileOnce overwrites a file in one write, and deleteAllFiles empties a folder tree.
 */
package com.brirafen.dybasiclib.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
    /**
     * Resolved once, when the class loads.
     */
    private static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().getPath() + "/DyLog";
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM");

    /**
     * 写日志文件
     *
     * @param path     路径
     * @param fileName 文件名
     * @param content  内容*/
    public static boolean writeLogFile(String path, String fileName, String content) {
        File file = new File(path, fileName);
        // The folder is created only when it is missing. A failed mkdirs is only left unlogged;
        // the later createNewFile then throws IOException and the method returns false.
        if (null != file.getParentFile() && !file.getParentFile().exists() && file.getParentFile().mkdirs()) {
            Log.e("FileLog", "create file sucess");
        }
        try {
            if (!file.exists() && file.createNewFile()) {
                Log.e("FileLog", "create file sucess");
            }
            if (file.length() > 20000000) {
                // The old file gets the year-month, then epoch millis, then its own name, so
                // rotations within one month keep distinct names.
                String reName = formatter.format(new Date()) + "_" + System.currentTimeMillis() + "_" + fileName;
                if (file.renameTo(new File(path, reName))) {
                    Log.e("FileLog", "file rename sucess");
                }
            }
            // After a successful rename, file still names the original path, so "rw" mode creates
            // a fresh empty file there for this line. If the rename failed, the line is appended
            // to the large file instead.
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                raf.seek(raf.length());
                // Seeking to the end appends rather than overwriting. The text is encoded with the
                // platform default charset.
                raf.write((content + "\n").getBytes());
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 写日志文件
     *
     * @param fileName 文件名
     * @param content  内容*/
    public static boolean writeLogFile(String fileName, String content) {
        return writeLogFile(DEFAULT_PATH, fileName, content);
    }

    /**
     * 写崩溃日志
     *
     * @param content 内容*/
    public static boolean writeLogFile(String content) {
        return writeLogFile(DEFAULT_PATH, "CrashLog.txt", content);
    }

    /**
     * 删除无价值的日志文件
     */
    public static void deleteLoseValueLogFile() {
        File logFile = new File(DEFAULT_PATH);
        if (!logFile.exists()) return;
        //获取目录下所有文件
        File[] files = logFile.listFiles();
        if (files == null) return;
        for (File itemFile : files) {
            // The check is a substring test, so rotated files such as
            // "<month>_<millis>_CrashLog.txt" survive too. Subfolders are never touched.
            if (itemFile.isFile() && !itemFile.getName().contains("CrashLog")) {
                itemFile.delete();
            }
        }
    }

    /**
     * This is an instance method, unlike the others. It replaces any existing content instead of
     * appending. Any exception, including a null content, gives false.
     */
    public boolean writeLogFileOnce(String path, String fileName, String content) {
        File logFile = new File(path);
        if (!logFile.exists()) logFile.mkdirs();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path + "/" + fileName);
            try {
                fileOutputStream.write(content.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Works depth-first, emptying each subfolder before deleting it, since a non-empty folder
     * cannot be deleted. The root folder itself is kept.
     */
    public static void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
                try {
                    f.delete();
                } catch (Exception e) {
                }
            } else {
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
