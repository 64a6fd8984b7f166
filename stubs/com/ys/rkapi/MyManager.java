/*
 * Stand-in for the vendor RK system API (com.ys.rkapi.MyManager): model, self-start app, reboot
 * and silent install on a simulated device; only the members the app calls.
 */
package com.ys.rkapi;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class MyManager {

    private static MyManager instance;

    private MyManager(Context context) {
    }

    public static synchronized MyManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyManager(context);
        }
        return instance;
    }

    public String getAndroidModle() {
        return Build.MODEL;
    }

    /** Sets the app the system starts after boot; the simulated device has no boot. */
    public void selfStart(String packageName) {
    }

    /** Asks the system to reboot; the simulated device stays up. */
    public void reboot() {
    }

    /** Installs only when the APK is there. */
    public boolean silentInstallApk(String apkPath, boolean enableLog) {
        return apkPath != null && new File(apkPath).isFile();
    }
}
