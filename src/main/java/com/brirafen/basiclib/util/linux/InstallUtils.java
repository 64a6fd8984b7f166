/*
 * Validates downloaded APK files and installs them as upgrades, reading package and version data
 * through PackageUtils. installAPK allows an install only when the package name and version pass
 * its checks, while checkApkFileIsAvaliable compares only version codes. clientUninstall runs pm
 * under su and maps the exit code through returnResult.
 */
package com.brirafen.basiclib.util.linux;

import android.content.Context;

import com.brirafen.basiclib.util.FileUtils;
import com.brirafen.basiclib.util.SPUtil;
import com.brirafen.resource.R;
import com.brirafen.sqlitelib.controller.LogController;

import java.io.File;
import java.io.PrintWriter;

public class InstallUtils {
    /**
     * 安装应用
     */
    public static void installAPK(Context mContext, String installFile) {

        File file = new File(installFile);

        if (!file.exists()) {

            return;

        }

        int downloadFileVerCode = PackageUtils.getVersionCodeFromAPK(mContext, installFile);

        String downloadFileVerName = PackageUtils.getVersionNameFromAPK(mContext, installFile);

        String packageId = PackageUtils.getPackageIdFromAPK(mContext, installFile);

        // A package name other than com.brirafen.minibox raises an alarm log and deletes the
        // downloaded file before returning.
        if (!"com.brirafen.minibox".equals(packageId)) {

            LogController.INSTANCE.createAlarmLog(mContext, "通知", "下发升级失败", "包名不一致:" + packageId);

            FileUtils.Companion.getInstance().delAppointFile(new File(installFile));

            return;

        }


        // Installs only when the code is not lower and the name differs: with current 5/"1.4", a
        // file at 5/"1.5" installs, but a file at 5/"1.4" does nothing.
        if (downloadFileVerCode >= PackageUtils.getVerCode(mContext) && !downloadFileVerName.equals(PackageUtils.getVerName(mContext))) {

            // The running version name is saved under the app_old_ver key before the install call.
            SPUtil.INSTANCE.put(mContext, mContext.getString(R.string.app_old_ver), PackageUtils.getVerName(mContext));

            PackageUtils.installSilent(mContext, installFile, "-r");

        }

    }

    public static boolean checkApkFileIsAvaliable(Context mContext, int newApkVerCode, String installFile) {
        File file = new File(installFile);
        if (!file.exists()) {
            return false;
        }

        int downloadFileVerCode = PackageUtils.getVersionCodeFromAPK(mContext, installFile);

        // A file code of -1 is rejected even when newApkVerCode is lower; otherwise newApkVerCode
        // 5 accepts codes 5 or 7 and rejects 4.
        if (downloadFileVerCode != -1 && downloadFileVerCode >= newApkVerCode) {
            return true;
        }

        return false;
    }

    private static boolean clientUninstall(String packageName) {
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("su");

            PrintWriter os = new PrintWriter(process.getOutputStream());

            // Commands go to the su shell's stdin, and closing the stream ends its input so
            // waitFor can return the shell's exit code.
            os.println("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");

            os.println("pm uninstall " + packageName);

            os.flush();

            os.close();

            int mResult = process.waitFor();

            return returnResult(mResult);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }


    private static boolean returnResult(int value) {

        return value == 0;
    }
}
