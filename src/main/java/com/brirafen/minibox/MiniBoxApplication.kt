package com.brirafen.minibox

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.api.IDyConnectListener
import com.brirafen.network.HttpApiHelper
import com.brirafen.sqlitelib.controller.LogController
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import me.jessyan.autosize.AutoSizeConfig

/**
 * The application: sets up routing, the network layer's listener, crash and usage reporting,
 * and screen adaptation. The services start from the main menu, not here.
 */
class MiniBoxApplication : BaseApplication() {

    override fun init() {
        registerRoutes()
        if (BuildConfig.DEBUG) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)

        DyRequestApi.INSTANCE.init(this, object : IDyConnectListener {
            override fun onInitExpired() {
                // A rejected token: the sync service signs the device in again.
                deviceToken = ""
            }

            override fun onServerExpired(baseUrl: String?) {
                // The requests go to the server the network layer offers from now on.
                if (baseUrl.isNullOrEmpty()) return
                DyRequestApi.INSTANCE.serverUrl = baseUrl
                LogController.createAlarmLog(this@MiniBoxApplication, "告警日志", "服务器切换", "切换服务器:$baseUrl")
            }
        })
        // The main API is the failover's default server; it is built before the monitor's
        // discovery offers other servers.
        HttpApiHelper.hashCode()

        CrashReport.initCrashReport(this, BuildConfig.BUGLY_APPID, BuildConfig.DEBUG)
        UMConfigure.preInit(this, null, BuildConfig.APP_CHANNEL)
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, null)

        AutoSizeConfig.getInstance().setCustomFragment(true).init(this)
    }

    /**
     * Registers the route tables the way ARouter's build plugin does (LogisticsCenter.register),
     * so ARouter does not need to find them by scanning the APK's dex files.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            register.invoke(null, "com.alibaba.android.arouter.routes.$table")
        }
    }

    companion object {
        private val ROUTE_TABLES = listOf(
            "ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi",
            "ARouter\$\$Root\$\$minibox", "ARouter\$\$Root\$\$basiclib", "ARouter\$\$Providers\$\$basiclib"
        )
    }
}
