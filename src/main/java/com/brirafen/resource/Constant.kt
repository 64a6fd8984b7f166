/*
 * Works out the app's storage paths once, when the object is first accessed. Each directory
 * property calls a helper during initialization that compares Build.MODEL with JIN_SHA_MODEL to
 * pick a root folder. On a matching device the root is the app-specific external files directory;
 * on any other it is a folder on shared external storage. The helper then appends a subfolder and
 * creates it if it is absent. database() repeats this choice on every call and returns a path to a
 * .db file.
 */
package com.brirafen.resource

import android.os.Build
import android.os.Environment
import com.brirafen.ResourceApplication
import java.io.File

object Constant {
    /** 需在目录初始化前赋值 */
    val JIN_SHA_MODEL: String = "QUAD-CORE A133"

    /** 主项目根目录 */
    val ProjectRootPath: String = Environment.getExternalStorageDirectory().path + "/DyMiniBox"

    /** 拓展存储根目录 */
    val newProjectRootPath: String? =
        ResourceApplication.instance.getExternalFilesDir("DyMiniBox")?.path

    /** 系统资源目录目录 */
    val SYSTEM_NEW_RESOURCE_PATH: String = systemNewResourcePath()

    /**
     * Object properties initialize in declaration order, so this runs only after JIN_SHA_MODEL and
     * both roots are set above it. If getExternalFilesDir returned null, the nullable
     * concatenation gives the text null followed by /resource.
     */
    private fun systemNewResourcePath(): String {
        var systemFile: String
        if (Build.MODEL == JIN_SHA_MODEL) {
            systemFile = newProjectRootPath + "/resource"
            // mkdirs also creates any missing parent folders, so the root itself is made on first
            // use.
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        } else {
            systemFile = ProjectRootPath + "/resource"
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        }
        return systemFile;
    }

    /** 订单图片目录 */
    val orderImagePath: String = orderImagePath()

    /**
     * Uses the same root choice as the resource path, with the subfolder OrderImage.
     */
    private fun orderImagePath(): String {
        var systemFile: String
        if (Build.MODEL == JIN_SHA_MODEL) {
            systemFile = newProjectRootPath + "/OrderImage"
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        } else {

            systemFile = ProjectRootPath + "/OrderImage"
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        }
        return systemFile;
    }

    /** 下载文件目录 */
    val downApkPath = apkfile()

    /**
     * Uses the same root choice again, with the subfolder apkfile.
     */
    private fun apkfile(): String {
        var systemFile: String
        if (Build.MODEL == JIN_SHA_MODEL) {
            systemFile = newProjectRootPath + "/apkfile"
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        } else {
            systemFile = ProjectRootPath + "/apkfile"
            if (!File(systemFile).exists()) {
                File(systemFile).mkdirs()
            }
        }
        return systemFile;
    }

    /** 数据库目录 */
    fun database(): String {
        // This default is replaced in both branches before it is returned.
        var Path: String = ProjectRootPath + "/database"
        var databaseFile: String
        var databasePath: String = "dyMiniBox"
        if (Build.MODEL == JIN_SHA_MODEL) {
            // Two different string literals are compared, so the result is false. The else branch
            // sets the folder and databasePath keeps dyMiniBox.
            if ("DyMiniBox" == "Yimida") {
                databasePath = "DyMiniBox"
                databaseFile = newProjectRootPath + "/database/data/data"
            } else {
                databaseFile = newProjectRootPath + "/database"
            }
            if (!File(databaseFile).exists()) {
                File(databaseFile).mkdirs()
            }
            // On a matching device this gives the external files root, then
            // /database/dyMiniBox.db.
            Path = databaseFile + File.separator + "$databasePath.db"
        } else {
            if ("DyMiniBox" == "Yimida") {
                databaseFile = ProjectRootPath + "/database/data/data"
                databasePath = "DyMiniBox"
            } else {
                databaseFile = ProjectRootPath + "/database"
            }
            if (!File(databaseFile).exists()) {
                File(databaseFile).mkdirs()
            }
            // On any other model this gives ProjectRootPath, then /database/dyMiniBox.db.
            Path = databaseFile + File.separator + "$databasePath.db"
        }
        return Path
    }

    /**型号判断**/
    val DY_IPC_3568A_Model: String = "DY_IPC_3568A"
    /**
     * Each suffixed variant is its own exact string, so an equality check like the one used for
     * JIN_SHA_MODEL tells DY_IPC_3568A apart from DY_IPC_3568A_101 instead of matching by prefix.
     */
    val DY_IPC_3568A_101_Model: String = "DY_IPC_3568A_101"
    val DY_IPC_3568A_150_Model: String = "DY_IPC_3568A_150"
    val DY_IPC_3568A_215_Model: String = "DY_IPC_3568A_215"

    val diXiaoErSmallScreenOldModel: String = "HiDPTAndroid Hi3751V352"
    val diXiaoErSmallScreenNewModel: String = "AX751A-101"
    val diXiaoErBigScreenOldModel: String = "rk3288_mtb813v2_1"
    val diXiaoErBigScreenNewModel: String = "AX751A-215"

    val deWoSmallScreenModel: String = "DWE801"
    val deWo215SmallScreenModel: String = "DW215"

    val deWo101SmallScreenModel: String = "DW101"
    val deWo101SmallScreenModelOnlyOnline: String = "DEWOD-DWE801B"
    val deWo101SmallScreenModelOnly4G: String = "DWP201"

    val ndjScreenModel: String = "SABRESD-MX6DQ"
    val ndjRk3288ScreenModel: String = "NK-L210"
    val caiMaoScreenModel: String = "CM580-6BF"
    val XinDianScreenModel: String = "rk3288"


}
