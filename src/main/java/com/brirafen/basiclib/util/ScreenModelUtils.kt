/*
 * Answers device questions from Build.MODEL and the package manager. It checks whether a package
 * named com.brirafen.watchdog is installed, whether that package's version is below 1.0.4, and
 * whether the model string matches groups of model constants from Constant. The grouped checks
 * build on each other: allAlreadyKnowMoreThan5 and allAlreadyKnowModel just OR smaller checks
 * together. All methods are reached through one shared instance held by a nested object.
 */
package com.brirafen.basiclib.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dybasiclib.tools.AppInstallUtils
import com.brirafen.resource.Constant

/**
 * Des: 换屏后导致的无法获取IMEI号问题和设备分配问题修复等
 */
class ScreenModelUtils {


    companion object {

        /**
         * 获取单例
         * @return
         */
        fun getInstance(): ScreenModelUtils =
            ScreenModelUtil.INSTANCE

        /**
         * This property's getter would also compile to getInstance, so JvmName renames it to avoid
         * a clash with the function above.
         */
        @get:JvmName("instanceValue")
        val instance: ScreenModelUtils get() = getInstance()


        /**
         * 单例
         */
        object ScreenModelUtil {
            val INSTANCE: ScreenModelUtils = ScreenModelUtils()
        }
    }


    /***
     * 检查安装应用
     */
    fun checkInstallToolApp(): Boolean {
        val pm: PackageManager = BaseApplication.getInstance().packageManager
        var hasPackage = false
        // Flag 0 asks only for basic PackageInfo, and the loop stops at the first matching package
        // name.
        val installedPackages = pm.getInstalledPackages(0)
        for (pi in installedPackages) {
            if (pi.packageName == "com.brirafen.watchdog") {
                hasPackage = true
                break
            }
        }
        return hasPackage
    }

    private fun getAppVersion(packName: String?): String? {
        val packageManager: PackageManager = BaseApplication.getInstance().packageManager
        var versionName: String? = null
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packName ?: "", 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // When the package is missing, the name itself comes back, so a version comparison
            // sees non-numeric parts such as com, brirafen and watchdog.
            versionName = packName
        }
        return versionName
    }

    private fun isUpdateForVersion(newVersion: String?, indexVersion: String): Boolean {
        if ("" != newVersion && null != newVersion && "null" != newVersion) {
            // 解析上次检测版本号
            val last: Array<String> = newVersion.split(".").toTypedArray()
            // 解析最新版本号
            val next: Array<String> = indexVersion.split(".").toTypedArray()

            // When newVersion has more parts, only indexVersion's length is walked, so 1.0.4
            // against 1.0 is false because both leading parts match.
            if (last.size > next.size) { // 以较短的版本号为遍历次数
                try {
                    for (i in 0..next.size - 1) {
                        if (last[i].toInt() > next[i].toInt()) { // 如果最新版本号第i个比上次检测版本号大，返回true
                            return true
                        } else if (last[i].toInt() < next[i].toInt()) { // 如果最新版本号第i个比上次检测版本号小，返回false
                            return false
                        } else if (i + 1 > next.size - 1) { // 较短版本号的各位都相同时视为相同版本，例如比较11.3.3和11.3.3.5
                            return false
                        }
                    }
                    return false
                } catch (e: Exception) {
                    return false
                }
            }
            try {
                for (i in 0..last.size - 1) {
                    if (last[i].toInt() > next[i].toInt()) {
                        return true
                    } else if (last[i].toInt() < next[i].toInt()) {
                        return false
                    } else if (i + 1 > last.size - 1) { // 同上
                        return false
                    }
                }
            } catch (e: Exception) {
                return false
            }
            return false
        }
        return false
    }

    /****
     * 判断版本号
     */
    fun checkWatchDogVersionName(): Boolean {
        val minAppName: String = "1.0.4"
        AppInstallUtils.getVerName(BaseApplication.getInstance())
        // The minimum goes in as the first argument, so the result is true when the installed
        // version is lower than 1.0.4. For example, 1.0.3 gives true, while 1.0.4 or 1.1 give
        // false. A null versionName is compared as 0, which gives true. A missing package yields
        // its own name, which fails integer parsing and gives false.
        val watchDogVersionName: String? = getAppVersion("com.brirafen.watchdog")
        return isUpdateForVersion(minAppName.trim(), watchDogVersionName ?: "0".trim())
    }

    /**
     * apk是否为小二的有关屏幕的
     *
     * @return
     */
    fun diXiaoErScreenNewModel(): Boolean {
        // True when Build.MODEL equals any of the three listed constants; the negated chain of
        // inequalities is the same as an OR of equalities.
        return !(Build.MODEL != Constant.diXiaoErBigScreenNewModel // 小二的大屏新机
                && Build.MODEL != Constant.diXiaoErSmallScreenOldModel // 小二的小屏旧机
                && Build.MODEL != Constant.diXiaoErSmallScreenNewModel // 小二的小屏新机
                )
    }

    /**
     * apk是否为小二的
     *
     * @return
     */
    fun diXiaoErScreenModel(): Boolean {
        // This is the same set as diXiaoErScreenNewModel plus diXiaoErBigScreenOldModel, so every
        // model passing that check passes this one too.
        return !(Build.MODEL != Constant.diXiaoErBigScreenNewModel // 小二的大屏新机
                && Build.MODEL != Constant.diXiaoErBigScreenOldModel // 小二的大屏旧机
                && Build.MODEL != Constant.diXiaoErSmallScreenOldModel // 小二的小屏旧机
                && Build.MODEL != Constant.diXiaoErSmallScreenNewModel // 小二的小屏新机
                )
    }

    /**
     * apk是否为德沃需要修正的只有小屏的批次
     *
     * @return
     */
    fun deWoModel(): Boolean {
        return (Build.MODEL == Constant.deWo215SmallScreenModel
                || Build.MODEL == Constant.deWo101SmallScreenModel // 德沃小屏10寸
                || Build.MODEL == Constant.deWoSmallScreenModel // 德沃小屏
                || Build.MODEL == Constant.deWo101SmallScreenModelOnlyOnline // 德沃小屏10寸只有在线
                || Build.MODEL == Constant.deWo101SmallScreenModelOnly4G // 德沃小屏10寸只有4G
                )
    }

    /**
     * apk是否为南京炬或才猫德沃的
     *
     * @return
     */
    fun ndjCmDwo(): Boolean {
        return (Build.MODEL == Constant.ndjRk3288ScreenModel
                || Build.MODEL == Constant.caiMaoScreenModel)
    }

    /**
     * apk是否为南京炬15和21寸的
     *
     * @return
     */
    fun ndj15And21(): Boolean {
        return Build.MODEL == Constant.ndjScreenModel
    }

    /**
     * apk是否为小二和南京炬或才猫德沃的
     *
     * @return
     */
    fun allAlreadyKnowMoreThan5(): Boolean {
        return diXiaoErScreenModel()
                || ndjCmDwo()
    }

    /**
     * apk是否为南京炬15和21寸,或才猫德沃的
     *
     * @return
     */
    fun allAlreadyKnowModel(): Boolean {
        return ndj15And21()
                || ndjCmDwo()
    }

    fun diYiModel(): Boolean {
        // True for any of the four DY_IPC_3568A constants.
        return Build.MODEL == Constant.DY_IPC_3568A_Model || Build.MODEL == Constant.DY_IPC_3568A_101_Model || Build.MODEL == Constant.DY_IPC_3568A_150_Model || Build.MODEL == Constant.DY_IPC_3568A_215_Model
    }

}
