/*
 * Writes text reports to files on external storage and deletes old logs. writeLogFile appends one
 * line per call and creates the folder and file as needed. Before appending, it moves a file
 * larger than 20,000,000 bytes aside under a name prefixed with the year-month and the current
 * millis. The two shorter overloads fill in the MonitorLog folder and CrashLog.txt.
 * deleteLoseValueLogFile and deleteAllFiles remove files, and writeLogFileOnce replaces a file's
 * content in a single write.
 */
package com.brirafen.commonsdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
    private final static String DEFAULT_PATH = Environment.getExternalStorageDirectory().getPath() + "/MonitorLog";
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM");

    public static boolean writeLogFile(String pathName, String fileName, String crashReport) {
        File path = new File(pathName, fileName);
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        try {

            if (!path.exists()) {
                path.createNewFile();
            }
            //log文件大于20M，则重命名备份
            if (path.length() > 20000000) {// 20M
                // After the rename, path still names the original file, so the RandomAccessFile
                // below creates a fresh empty log; CrashLog.txt is moved to a name of the form
                // yyyy-MM_millis_CrashLog.txt.
                path.renameTo(new File(pathName, formatter.format(new Date()) + "_" + System.currentTimeMillis() + "_" + fileName));
            }
            RandomAccessFile randomFile = new RandomAccessFile(path, "rw");
            try {
                long fileLength = randomFile.length();
                // Seeking to the end makes each call append instead of overwriting.
                randomFile.seek(fileLength);
                // getBytes uses the platform default charset.
                randomFile.write((crashReport + "\n").getBytes());
            } finally {
                randomFile.close();
            }
            return true;
        } catch (IOException e) {
        }
        // Any IOException is swallowed and shows up only as this false result.
        return false;
    }

    /**
     * 写入log文件,默认目录 Environment.getExternalStorageDirectory().getPath() + "/MonitorLog"
     *
     * @param fileName
     * @param crashReport
     */
    public static boolean writeLogFile(String fileName, String crashReport) {
        return writeLogFile(DEFAULT_PATH, fileName, crashReport);
    }

    public static boolean writeLogFile(String crashReport) {
        return writeLogFile(DEFAULT_PATH, "CrashLog.txt", crashReport);
    }

    public static void deleteLoseValueLogFile() {
        File fileDir = new File(DEFAULT_PATH);
        if (!fileDir.exists()) return;
        File[] logFiles = fileDir.listFiles();
        if (logFiles == null) return;
        for (File file : logFiles) {
            if (file.isFile()) {
                // Rotated copies of CrashLog.txt keep "CrashLog" in their names and are kept;
                // every other top-level file is deleted, and subfolders are left alone.
                if (!file.getName().contains("CrashLog")) file.delete();
            }
        }
    }

    public static void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are removed first because a directory can only be deleted once it
                    // is empty; root itself is never deleted.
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

    /**
     * The only instance method here, so a FileLog object is needed to call it.
     */
    public boolean writeLogFileOnce(String path, String fileName, String crashReport) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The stream is opened without append mode, so the file is truncated and each call
            // replaces the previous content.
            FileOutputStream out = new FileOutputStream(path + "/" + fileName);
            try {
                out.write(crashReport.getBytes());
            } finally {
                out.close();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
