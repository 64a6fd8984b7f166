package com.brirafen.basiclib.util.linux;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brirafen.dybasiclib.tools.AppInstallUtils;

/**
 * Versions and package names of the app and of APK files, and the silent install through "pm".
 */
public class PackageUtils {

    /** The version code inside the APK, or -1 when it can't be read. */
    public static int getVersionCodeFromAPK(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionNameFromAPK(Context context, String apkPath) {
        String name = AppInstallUtils.getVersionNameFromAPK(context, apkPath);
        return name == null ? "" : name;
    }

    public static String getPackageIdFromAPK(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? "" : info.packageName;
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getVerName(Context context) {
        return AppInstallUtils.getVerName(context);
    }

    /** Installs the APK with "pm install <options>" as root; true when pm reports Success. */
    public static boolean installSilent(Context context, String apkPath, String options) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"su", "-c", "pm install " + options + " " + apkPath});
            java.util.Scanner scanner = new java.util.Scanner(process.getInputStream());
            String output;
            try {
                output = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            return process.waitFor() == 0 && output.contains("Success");
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
