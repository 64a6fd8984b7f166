/*
 * Exercises the background sync of SysDataService and SysDataViewModel under Robolectric against a
 * local backend with a registered device, a Qiniu upload server and a 4G router reached over HTTP
 * and telnet. setUp resets the event bus and ARouter and initialises the app. It then starts the
 * backend, points the request API and the minibox.* system properties at these servers, and sets
 * the device's serial number and password. Most tests sign in through the view model, call one
 * sync step, then poll with awaitTrue until the backend or the local database shows the effect.
 * tearDown stops the backend and clears the URL, token and database.
 */
package com.brirafen.basiclib.service.data

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.minibox.MiniBoxApplication
import com.brirafen.freshEventBus
import com.brirafen.resetDatabase
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.sqlitelib.controller.ZiYuanController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.http.ApiStandIn
import standin.http.DeviceSyncApi
import standin.qiniu.QiniuStandIn
import standin.router.RouterStandIn
import java.io.File

/**
 * The background sync (SysDataService and its SysDataViewModel) against the backend
 * stand-in (setting minibox.server), the Qiniu stand-in (minibox.qiniu) and the 4G router
 * stand-in (minibox.router.http, minibox.router.telnet); the light schedule's timer.
 */
@RunWith(RobolectricTestRunner::class)
class SysDataSyncTest {
    /**
     * The Robolectric application cast to MiniBoxApplication so setUp can call its init.
     */
    private val app = RuntimeEnvironment.getApplication() as MiniBoxApplication
    private lateinit var api: ApiStandIn
    private lateinit var qiniu: QiniuStandIn
    /**
     * Taken from shared() rather than built per test, so each router test sets cm and the nvram
     * ICCID itself before use.
     */
    private val router = RouterStandIn.shared()
    private lateinit var sync: DeviceSyncApi
    private lateinit var device: DeviceSyncApi.Device

    @Before
    fun setUp() {
        freshEventBus()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        app.init()
        api = ApiStandIn.start()
        qiniu = QiniuStandIn.shared()
        // install wires the device endpoints into the backend; addDevice registers SN with the
        // same password that setUp puts on BaseApplication and that sign-in sends as
        // DevicePassword.
        sync = DeviceSyncApi(qiniu).install(api)
        device = sync.addDevice(SN, "pw123456")
        DyRequestApi.INSTANCE.serverUrl = api.url()
        // The minibox.* properties send the Qiniu upload and the router queries to these local
        // servers; router.devices gets the same HTTP URL as router.http.
        System.setProperty("minibox.qiniu", qiniu.address())
        System.setProperty("minibox.router.http", router.httpUrl())
        System.setProperty("minibox.router.devices", router.httpUrl())
        System.setProperty("minibox.router.telnet", router.telnetAddress())
        BaseApplication.instance.deviceSn = SN
        BaseApplication.instance.devicePwd = "pw123456"
    }

    @After
    fun tearDown() {
        api.stop()
        // Clearing serverUrl and the token keeps a later test from reaching this stopped server or
        // starting with a token already set.
        DyRequestApi.INSTANCE.serverUrl = null
        BaseApplication.instance.deviceToken = ""
        resetDatabase(app)
    }

    /**
     * Polls up to seconds * 20 times at 50 ms steps (5 s gives 100 checks) and idles the main
     * looper before each check so posted callbacks run; a final false check fails the test with a
     * fixed message.
     */
    private fun awaitTrue(seconds: Int = 5, condition: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", condition())
    }

    /** Signs the device in as the service's first tick does and returns the token. */
    private fun signIn(vm: SysDataViewModel): String {
        // Sign-in completes asynchronously; it counts as done once BaseApplication holds a
        // non-empty token, which the later sync calls then take.
        vm.deviceInit(SN, "pw123456")
        awaitTrue { BaseApplication.instance.deviceToken.isNotEmpty() }
        return BaseApplication.instance.deviceToken
    }

    @Test
    fun serviceSignsInThenSyncsOrdersSettingsAndAdverts() {
        device.system.addProperty("stationName", "东门驿站")
        device.system.addProperty("stationPhone", "4008001234")
        sync.addOrder(SN, "SO1", "YT0001", "556677", "A03", "13800000000")
        sync.addAdvert(SN, 7, 1, api.serveFile("spring.jpg", byteArrayOf(1, 2, 3)))

        // startCommand starts the service's periodic ticks; the finally block destroys the service
        // so they stop even when an assertion fails.
        val service = Robolectric.buildService(SysDataService::class.java).create().startCommand(0, 1)
        try {
            // Ticks every 5 s: sign-in, then the shadow orders, then settings and adverts.
            awaitTrue(25) { runBlocking { ZiYuanController.isCanPlay(app, 7) } }
            // Advert 7 becoming playable is the last step of the chain, so by now sign-in and the
            // order sync have run and are checked without waiting.
            assertEquals(device.token, BaseApplication.instance.deviceToken)
            assertEquals("pw123456", api.requests("Device/InitDeviceConnect")[0]["DevicePassword"].asString)
            val shadow = runBlocking { OrderShadowController.queryPickUpCodeByOrder(app, "556677") }!!
            // The stored cellId is one comma-joined string made from the order's cell A03, two
            // further fields and the phone number.
            assertEquals("A03,3,2,13800000000", shadow.cellId)
            assertEquals("SO1", shadow.packageId)
            // Settings are stored after the orders, so the station phone, kept under local_phone,
            // is still awaited.
            awaitTrue { runBlocking { SystemSetController.getSysInfo(app, "local_phone") } == "4008001234" }
            assertEquals("东门驿站", BaseApplication.instance.stationName)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun refusedSignatureClearsTheTokenSoTheDeviceSignsInAgain() {
        val vm = SysDataViewModel()
        signIn(vm)
        // The backend refuses the stale token; the view model then empties the stored token and
        // flags base info for download, so the next tick signs in again.
        vm.downloadSystemInfo(SN, "a-stale-token")
        awaitTrue { BaseApplication.instance.deviceToken.isEmpty() }
        assertTrue(vm.isNeedDownloadBaseInfo())
    }

    @Test
    fun offlinePickupsAreConfirmedThenLeaveThePoll() {
        sync.addOrder(SN, "SO1", "YT0001", "556677", "A03", "13800000000")
        sync.addOrder(SN, "SO2", "YT0002", "112233", "A04", "13900000000")
        val vm = SysDataViewModel()
        signIn(vm)
        // SO1 was taken out while the server was slow (upflag 3); SO2 is still waiting.
        runBlocking {
            // The last OrderShadowVo argument is the upflag; 3 puts the row in
            // queryUpFlagByOrder's list of pickups waiting for confirmation.
            OrderShadowController.insertOrderShadow(app, OrderShadowVo(0, "A03,3,2,0", "556677", "YT0001", 0, "SO1", "1", 1, 3))
        }
        vm.offLineOutOrderConfirmStatus()
        // First the backend records SO1 as signed, then the local list of rows waiting for
        // confirmation empties.
        awaitTrue { device.signed.containsKey("SO1") }
        awaitTrue { runBlocking { OrderShadowController.queryUpFlagByOrder(app) }.isEmpty() }
        vm.getOrderShadow()
        // After the confirm, polling the orders brings back SO2 but not SO1, so a confirmed pickup
        // is not stored again.
        awaitTrue { runBlocking { OrderShadowController.queryPickUpCodeByOrder(app, "112233") } != null }
        assertEquals(null, runBlocking { OrderShadowController.queryPickUpCodeByOrder(app, "556677") })

        // SO3 is taken out while SO1's confirm is in flight: it waits for the next confirm.
        runBlocking {
            OrderShadowController.insertOrderShadow(app, OrderShadowVo(0, "A03,3,2,0", "556677", "YT0001", 0, "SO1", "1", 1, 3))
        }
        // The handler inserts SO3 with upflag 3 while the confirm request is being answered, then
        // replies with success.
        api.on("SendOrder/OffLineOutOrderConfirmStatus") {
            runBlocking { OrderShadowController.insertOrderShadow(app, OrderShadowVo(0, "A05,5,2,0", "778899", "YT0003", 0, "SO3", "1", 1, 3)) }
            ApiStandIn.result(true, "确认成功")
        }
        vm.offLineOutOrderConfirmStatus()
        awaitTrue { runBlocking { OrderShadowController.queryPickUpCodeByOrder(app, "556677") } == null }
        // Only SO3 stays flagged: the confirm cleared SO1's row but not the one inserted during
        // the request.
        assertEquals(listOf("SO3"), runBlocking { OrderShadowController.queryUpFlagByOrder(app) }.map { it.packageId })
    }

    @Test
    fun pickupPhotoGoesToQiniuAndItsAddressToTheBackend() {
        sync.addOrder(SN, "SO1", "YT0001", "556677", "A03", "13800000000")
        // The photo file sits under Constant.orderImagePath, named after the waybill; the photo
        // row refers to it by that file name.
        val photo = File(Constant.orderImagePath, "YT0001.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(9, 8, 7)) }
        OrderPhotoController.insertOrderPhoto(app, "A03", "556677", "SO1", "YT0001", "1", "YT0001.jpg")
        val vm = SysDataViewModel()
        val token = signIn(vm)
        // Waits until the new row appears in getPhotoListByUpFlag, the list the upload later
        // empties.
        awaitTrue { runBlocking { OrderPhotoController.getPhotoListByUpFlag(app, 1, 1) }.isNotEmpty() }

        vm.uploadPhotoToQiNiu(SN, token)
        awaitTrue { device.photos.containsKey("YT0001") }
        assertArrayEquals(byteArrayOf(9, 8, 7), qiniu.file("orders/YT0001.jpg"))
        // The backend gets the Qiniu URL of the object orders/YT0001.jpg rather than the bytes;
        // after that the row leaves the upload list and the local file is deleted.
        assertEquals(qiniu.fileUrl("orders/YT0001.jpg"), device.photos["YT0001"])
        awaitTrue { runBlocking { OrderPhotoController.getPhotoListByUpFlag(app, 1, 1) }.isEmpty() }
        assertFalse(photo.exists())
    }

    @Test
    fun logsGoUpInBatchesAndARefusedBatchStaysLockedUntilReleased() {
        val vm = SysDataViewModel()
        val token = signIn(vm)
        // The test waits for the new log row before uploading it.
        LogController.createOperateLog(app, "接口日志", "取件", "取件成功")
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 0, 20) }.isNotEmpty() }
        vm.uploadLog(SN, token)
        awaitTrue { device.logs.any { it["LogDescribe"].asString == "取件成功" } }
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 0, 20) }.isEmpty() }

        LogController.createOperateLog(app, "接口日志", "取件", "第二条")
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 0, 20) }.isNotEmpty() }
        // From here on, every log upload is refused with status 500.
        api.on("Upload/UploadOperateLogInfo") { throw ApiStandIn.Refusal(500, "服务繁忙") }
        vm.uploadLog(SN, token)
        // The refused batch also leaves queryLogsByType empty, since its row is held back as
        // locked; unLockLogs makes it visible again, which is why the count returns to 1.
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 0, 20) }.isEmpty() }
        vm.unLockLogs()
        awaitTrue { runBlocking { LogController.queryLogsByType(app, 0, 20) }.size == 1 }
    }

    @Test
    fun adminPasswordStartsAt000000AndRotatesOnlyAfterADay() {
        val vm = SysDataViewModel()
        val token = signIn(vm)
        // A last-change time of 0 makes the first call set 000000 on the backend and store it
        // locally as admin_password.
        vm.updateAdminPassword(0L, SN, token)
        awaitTrue { device.adminPassword == "000000" }
        awaitTrue { runBlocking { SystemSetController.getSysInfo(app, "admin_password") } == "000000" }

        // Times are epoch seconds: a change one hour ago sends nothing (still one UploadPassWord
        // request), while one 25 hours ago rotates to a new six-digit password that is stored
        // locally too.
        val now = System.currentTimeMillis() / 1000
        vm.updateAdminPassword(now - 3600, SN, token)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, api.requests("Upload/UploadPassWord").size)
        vm.updateAdminPassword(now - 25 * 3600, SN, token)
        awaitTrue { device.adminPassword != "000000" }
        assertTrue(device.adminPassword.matches(Regex("\\d{6}")))
        awaitTrue { runBlocking { SystemSetController.getSysInfo(app, "admin_password") } == device.adminPassword }
    }

    /** The board commands that one run of the service's light timer sends per tick, after the stored rule. */
    private fun lightTimerSends(service: SysDataService, switch: Int, ticks: Int): List<Int> {
        val sent = mutableListOf<Int>()
        val collector = object {
            @Subscribe
            fun onEvent(event: BoardDriveEvent) { sent.add(event.cmdType) }
        }
        // As the OperLighting job stores a rule (Switch as cmd), then tells the timer to reload.
        runBlocking {
            LightAlarmController.deleteAll(app)
            // Replaces any stored rule with a single rule whose switch is the given value; every
            // other field is the same for both calls.
            LightAlarmController.insertLightAlarmVo(app, LightAlarmVo(1, "06:00", 360, switch, 1, "all", 0, 0))
        }
        EventBus.getDefault().post(FunctionEvent(1010, "resetLight"))
        // checkAndExcuteLightCmd is private, so reflection calls it directly, once per tick,
        // without waiting for the service's timer.
        val tick = SysDataService::class.java.getDeclaredMethod("checkAndExcuteLightCmd").apply { isAccessible = true }
        // The collector is registered only around the ticks, so only commands sent by those ticks
        // are recorded.
        EventBus.getDefault().register(collector)
        repeat(ticks) { tick.invoke(service) }
        EventBus.getDefault().unregister(collector)
        return sent
    }

    @Test
    fun lightTimerOpensUnderAnOnRuleAndClosesUnderAnOffRule() {
        val service = Robolectric.buildService(SysDataService::class.java).create()
        try {
            // "On" (Switch 1) is sent on three ticks in a row; "off" (0) closes once.
            assertEquals(listOf(8, 8, 8), lightTimerSends(service.get(), 1, 4))
            // Both calls use the same service instance, so the off rule is checked after the on
            // rule's ticks have already run.
            assertEquals(listOf(9), lightTimerSends(service.get(), 0, 4))
        } finally {
            service.destroy()
        }
    }

    /** The service as MainMenuActivity starts it, once its timer has signed the device in. */
    private fun startSignedInService() = Robolectric.buildService(SysDataService::class.java).create().startCommand(0, 1)
        .also { awaitTrue(15) { BaseApplication.instance.deviceToken.isNotEmpty() } }

    @Test
    fun caiMaoRouterIccidFromItsLogIsReportedAndStored() {
        // With cm set, the router offers the log the ICCID is read from; the report then carries
        // DeviceRouterType 2, and the ICCID is also stored as Card_ICCID.
        router.cm = true
        router.nvram["iccid"] = "89860123456789012345"
        val service = startSignedInService()
        try {
            SysDataViewModel().getCMRouterICCID()
            awaitTrue(15) { device.router != null }
            assertEquals("2", device.router!!["DeviceRouterType"].asString)
            assertEquals("89860123456789012345", device.router!!["IccId"].asString)
            awaitTrue { runBlocking { SystemSetController.getSysInfo(app, "Card_ICCID") } == "89860123456789012345" }
        } finally {
            service.destroy()
        }
    }

    @Test
    fun withoutTheCaiMaoLogTheFourFaithRouterIsAskedOverTelnet() {
        // With cm off there is no log, so the ICCID is asked for over telnet with nvram get iccid
        // and reported as type 1; the long waits cover the 10 s telnet session.
        router.cm = false
        router.nvram["iccid"] = "89860987654321098765"
        runBlocking { SystemSetController.setSysInfo(app, "station_name", "东门驿站") }
        val service = startSignedInService()
        try {
            SysDataViewModel().getCMRouterICCID()
            // The telnet query waits 10 s for the router's session.
            awaitTrue(40) { device.router != null }
            assertEquals("1", device.router!!["DeviceRouterType"].asString)
            assertEquals("89860987654321098765", device.router!!["IccId"].asString)
            assertTrue(router.commands.contains("nvram get iccid"))
        } finally {
            service.destroy()
        }
    }

    companion object {
        /**
         * The serial number registered with the backend and put on BaseApplication in setUp.
         */
        const val SN = "DY0123456789"
    }
}
