package com.brirafen.dynetlib.monitor

import android.Manifest
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.db.controller.MonitorController
import com.brirafen.dynetlib.db.dao.MonitorEventDao
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.minibox.LaunchActivity
import com.brirafen.minibox.MiniBoxApplication
import com.brirafen.network.HttpApiHelper
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.http.ApiStandIn
import standin.monitor.MonitorStandIn

/**
 * The launcher starts the HTTP monitor, which uploads the closed request windows to the
 * monitor stand-in (setting minibox.monitor) and asks its discovery service for the backend
 * servers; a new server list moves the app's requests there (onServerExpired -> serverUrl), and a
 * request failing there moves them to the next server.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorFailoverTest {
    private val app = RuntimeEnvironment.getApplication() as MiniBoxApplication
    private val monitor = MonitorStandIn.start()
    private val backend = ApiStandIn.start()
    private val spare = ApiStandIn.start()

    @After
    fun tearDown() {
        DyMonitor.getInstance().unInit()
        monitor.stop()
        backend.stop()
        spare.stop()
        System.clearProperty("minibox.monitor")
        DyRequestApi.INSTANCE.serverUrl = null
        resetDatabase(app)
    }

    private fun awaitTrue(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun launcherStartsTheMonitorWhoseDiscoveryMovesRequestsToTheListedServer() {
        // A monitor started by an earlier program start is stopped, so this start is its first round.
        DyMonitor.getInstance().unInit()
        DyMonitor::class.java.getDeclaredField("lastTaskTime").apply { isAccessible = true }.setLong(DyMonitor.getInstance(), 0L)
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        app.init()
        System.setProperty("minibox.monitor", monitor.url())
        DyRequestApi.INSTANCE.serverUrl = backend.url()
        // The first listed backend is out of reach (its host is unknown).
        monitor.addService("api-1", DEAD)
        monitor.addService("api-2", spare.url())
        monitor.config.addProperty("maxSamples", 3)
        // A request window that closed two minutes ago, still waiting for upload.
        val now = System.currentTimeMillis()
        MonitorEventDao(app).insert(MonitorVo("ev1", "/Download/DownLoadInfo", "t1", "r1", 4, 1, 800, 400, 100,
            now - 180_000, now - 120_000, "", 0))
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
        )
        ShadowSettings.setCanDrawOverlays(true)
        runBlocking {
            SystemSetController.setSysInfo(app, "device_sn", "DY0123456789")
            SystemSetController.setSysInfo(app, "station_name", "东门驿站")
        }

        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        awaitTrue { monitor.uploads().isNotEmpty() && DyRequestApi.INSTANCE.serverUrl == DEAD }
        // The address list ends with the default server, the main API's.
        val last = DyRequestApi.INSTANCE.adressList.last()
        assertEquals("defUrl" to "https://api.example", last.name to last.address)

        // A request that fails on the listed server moves the following requests to the next one.
        assertTrue(runCatching { runBlocking { HttpApiHelper.getWinBoxHardwareModel() } }.isFailure)
        assertEquals(spare.url(), DyRequestApi.INSTANCE.serverUrl)
        runBlocking { HttpApiHelper.getWinBoxHardwareModel() }
        assertEquals(1, spare.requests("Device/GetWinBoxHardwareModel").size)
        // A late failure from the server left behind changes nothing.
        DyRequestApi.INSTANCE.startChangeServerApi("$DEAD/Device/GetWinBoxHardwareModel")
        assertEquals(spare.url(), DyRequestApi.INSTANCE.serverUrl)
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 2, 50) }.any { it.logMsg == "服务器切换" && it.logRemark.endsWith(spare.url()) } }
        assertEquals(1, runBlocking { LogController.queryLogsByType(app, 2, 50) }.count { it.logRemark == "切换服务器:${spare.url()}" })

        val upload = monitor.uploads()[0]
        assertEquals("Mini-Box-Android", upload["AppId"].asString)
        assertEquals("DY0123456789", upload["ClientId"].asString)
        assertEquals("/Download/DownLoadInfo", upload["Builders"].asJsonArray[0].asJsonObject["Name"].asString)
        val discovery = monitor.discoveries()[0]
        assertEquals("东门驿站", discovery["Station"].asString)
        assertEquals("DY0123456789", discovery["User"].asString)
        // The reply's configuration is taken and the uploaded window is gone.
        awaitTrue { DyMonitor.getInstance().defaultSamples == 3 }
        assertTrue(MonitorController.needUploadMonitorEvents.isEmpty())
    }

    companion object {
        const val DEAD = "http://backend-down.invalid"
    }
}
