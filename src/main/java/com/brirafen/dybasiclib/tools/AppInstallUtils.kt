package com.brirafen.dybasiclib.tools

import android.content.Context
import android.content.Intent
import com.brirafen.dynetlib.tool.ProviderUtil
import java.io.File

/**
 * The app's own version, the version of an APK file, and the system installer for an APK.
 */
object AppInstallUtils {

    @JvmStatic
    fun getVerName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The version name inside the APK at apkPath, or null when it can't be read. */
    @JvmStatic
    fun getVersionNameFromAPK(context: Context, apkPath: String): String? {
        return context.packageManager.getPackageArchiveInfo(apkPath, 0)?.versionName
    }

    /** Opens the system installer on the APK at apkPath. */
    @JvmStatic
    fun installAPK(context: Context, apkPath: String) {
        val file = File(apkPath)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProviderUtil.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, false)
        context.startActivity(intent)
    }
}
