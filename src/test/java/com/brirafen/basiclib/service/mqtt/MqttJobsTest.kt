/*
 * Drives MQTTClientService against the MqttBackend broker and asserts on what the device publishes
 * back, its stored settings, the simulated lock board and the events it posts. Each test calls
 * backend.start before the client reads the minibox.mqtt property. startDevice or online then
 * brings the service up, and backend.handshake hands it a token. After that, commands go out
 * through backend.send and answers come back through reply, which removes each matched message
 * from the backend inbox. Shared state (event bus, settings database, page, serial ports, broker)
 * is rebuilt in setUp and released in tearDown.
 */
package com.brirafen.basiclib.service.mqtt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Looper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.mqtt.newbase.NewBasicIotService
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.freshEventBus
import com.brirafen.resetDatabase
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.android.service.MqttService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.http.ApiStandIn
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The MQTT link and the backend's commands, against a real broker on loopback
 * ([MqttBackend]) that the client reaches through the setting minibox.mqtt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class MqttJobsTest {
    /**
     * A getter, so each use fetches the current test application and never keeps one from an
     * earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A var because the offline test swaps in a new backend on the same port. tearDown stops
     * whichever one is current.
     */
    private var backend = MqttBackend(mutableMapOf(SN to PWD))
    /**
     * Set only through startDevice; stays null in tests that never start the client, and tearDown
     * skips it then.
     */
    private var mqtt: MQTTClientService? = null
    /**
     * The subscribers append from whatever thread posts, which may be a client thread, while the
     * test thread reads. A copy-on-write list tolerates both.
     */
    private val events = CopyOnWriteArrayList<Any>()

    /** Stands for the pages: collects the events the jobs post to them. */
    inner class Page {
        // POSTING delivers the event on the poster's thread at once, so nothing needs the main
        // looper to run before it is recorded.
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: FunctionEvent) {
            events.add(event)
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: SocketEvent) {
            events.add(event)
        }
    }

    private val page = Page()
    /**
     * Commands and assertions address its locks as (1, n): lock address 1, lock n.
     */
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    /**
     * Set only by online(); tearDown then also releases the board held by DyControlCenter.
     */
    private var board: DeviceControlService? = null

    @Before
    fun setUp() {
        // Pages that earlier tests in this JVM left registered would act on the events the
        // commands post: start from a new default bus, as a new process does.
        freshEventBus()
        // start picks a free loopback port and only then sets url, so the property below must
        // follow it.
        backend.start()
        System.setProperty("minibox.mqtt", backend.url)
        // The registered device (its settings are loaded at start); sdk_type 3 reboots through
        // the vendor API stand-in, not the shell.
        BaseApplication.instance.deviceSn = SN
        BaseApplication.instance.devicePwd = PWD
        BaseApplication.instance.sdk_type = 3
        // Robolectric creates no service on bindService: MqttAndroidClient gets the real paho
        // MqttService's binder.
        val paho = Robolectric.buildService(MqttService::class.java).create().get()
        // Any bindService for MqttService now connects straight to this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MqttService::class.java), paho.onBind(Intent()))
        // Registered on the bus that freshEventBus just created, so it sees only this test's
        // events.
        EventBus.getDefault().register(page)
    }

    @After
    fun tearDown() {
        // Unregistered first, so events posted while the services shut down are not collected.
        EventBus.getDefault().unregister(page)
        mqtt?.onDestroy()
        board?.let {
            it.onDestroy()
            // The lock board opened by the service stays held in DyControlCenter after onDestroy;
            // it is closed before SimulatedPorts.reset drops the simulated port.
            DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
        }
        SimulatedPorts.reset()
        // Several commands act only while the current page is HOME; clearing it keeps a later test
        // from starting idle.
        PageManager.getInstance().setCurrentPage("")
        backend.stop()
        System.clearProperty("minibox.mqtt")
        // Clears the settings, boxes and logs written here so that the next test reads none of
        // them.
        resetDatabase(app)
    }

    /**
     * Creates the service and delivers one start command (flags 0, start id 1), which begins the
     * connection. The instance is kept for tick and tearDown.
     */
    private fun startDevice(): MQTTClientService =
        Robolectric.buildService(MQTTClientService::class.java).create().startCommand(0, 1).get().also { mqtt = it }

    /** One run of the service's 30 s timer, as at [at]. */
    private fun tick(at: Long = System.currentTimeMillis()) {
        // deviceTimeTask is private, so it is called through reflection. Passing the time lets a
        // test act as if minutes had passed, for example lost + 5 * 60_000.
        NewBasicIotService::class.java.getDeclaredMethod("deviceTimeTask", Long::class.java)
            .apply { isAccessible = true }.invoke(mqtt, at)
    }

    /**
     * The device online with its token, its lock board on the main port, and cells n = box n at
     * lock address 1 (logical desk [deskNo]).
     */
    private fun online(vararg cells: Int, deskNo: Int = 1): MQTTClientService {
        // The port must be registered before DeviceControlService starts, because the
        // com_main_board setting written below points the service at it.
        SimulatedPorts.register("/dev/ttyS3", lockBoard)
        runBlocking {
            SystemSetController.setSysInfo(app, "sdk_type", "0")
            SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3")
            SystemSetController.setSysInfo(app, "num_board", "1")
            for (cell in cells) {
                // Per the doc above, online(5, deskNo = 2) stores box "C5" as box 5 of desk 2,
                // opened through lock 5 at address 1.
                BoxController.insertNewBoxVo(app, BoxVo(0, "C$cell", cell, deskNo, cell, 1, cell, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", ""))
            }
        }
        // The board service starts before the MQTT client, so cell commands that arrive right
        // after the handshake find a board.
        board = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
        val device = startDevice()
        // handshake blocks in await (up to 15 s) for the device's SmartInit, then publishes the
        // token. The wait below ends once the device has stored it.
        val token = backend.handshake(SN)
        waitFor("the token") { BaseApplication.instance.deviceToken == token }
        return device
    }

    /** The Con of the device's next reply on [topic] (to command [met] if given). */
    private fun reply(topic: String, met: String? = null) = backend.await(topic, met).getJSONObject("Con")

    private fun installed() {
        backend.send(SN, "SmartDeviceBase", "DeviceState", mapOf("DeviceInstallStatus" to true))
        // Reading the reply also removes it from the inbox. If it were left there, a later reply
        // on "$CID/Base" would match it first.
        assertEquals(200, reply("$CID/Base").getInt("Code"))
    }

    /**
     * Message of the latest SocketEvent with that code, or null if none was posted.
     */
    private fun posted(code: Int) = events.filterIsInstance<SocketEvent>().lastOrNull { it.code == code }?.msg

    /**
     * The key is a string resource whose text is the setting's name in the settings table.
     */
    private fun setting(key: Int) = runBlocking { SystemSetController.getSysInfo(app, app.getString(key)) }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 500 rounds of 20 ms plus a main-looper idle, about 10 s, so that main-thread work
        // can move the condition along.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Remarks of up to 100 log rows of type 2.
     */
    private fun alarmLogs() = runBlocking { LogController.queryLogsByType(app, 2, 100) }.map { it.logRemark }

    private fun network(up: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the shadow's default-network flag changes; the service reads connectivity through
        // it.
        shadowOf(cm).setDefaultNetworkActive(up)
    }

    @Test
    fun link_signedLogin_tokenHandshake_thenHeartbeatAndStatus() {
        val device = startDevice()
        // The device logs in with its signed password and subscribes; heartbeats wait for a token.
        waitFor("the subscription") { device.isMqttConnected() }
        // Before any token is set, a tick must send nothing. heardOn waits 25 rounds of 20 ms
        // before checking.
        tick()
        assertFalse("no heartbeat before the token", backend.heardOn("SmartDeviceBase"))
        val token = backend.handshake(SN)
        waitFor("the token") { BaseApplication.instance.deviceToken == token }
        // The token also reaches the pages as a FunctionEvent with code 1011 that carries it as
        // its message.
        assertTrue(events.any { it is FunctionEvent && it.code == 1011 && it.msg == token })
        assertTrue(device.isMqttConnected())

        tick()
        // The first tick after the token publishes two messages on the topic: the heartbeat, then
        // the status report.
        val heart = backend.await("SmartDeviceBase")
        assertEquals("UpOnLineStatus", heart.getString("Met"))
        assertEquals(SN, heart.getJSONObject("Con").getString("Sn"))
        val status = backend.await("SmartDeviceBase").getJSONObject("Con")
        assertEquals("12", status.getString("V"))
        assertEquals("10", status.getString("T"))
        // The status report goes out once in five minutes; the next tick sends the heartbeat only.
        tick()
        assertEquals("UpOnLineStatus", backend.await("SmartDeviceBase").getString("Met"))
        assertFalse(backend.heardOn("SmartDeviceBase"))
    }

    @Test
    fun link_wrongPasswordIsRefused() {
        // admits looks up the map on every login, so changing the entry after start is enough to
        // turn the device away.
        backend.passwords[SN] = "another"
        startDevice()
        waitFor("the refusal") { backend.refused.isNotEmpty() }
        // refused holds the MQTT client ID, which carries the SN between "0002|" and the app name
        // and version.
        assertEquals("0002|$SN|DyMiniBox|2.3.2.72", backend.refused[0])
        waitFor("the alarm log") { alarmLogs().any { it.startsWith("mqtt connectFailed") } }
        // A refused device never sends SmartInit.
        assertFalse(backend.heardOn("0002/SmartPreInit"))
    }

    @Test
    fun link_offlineFiveMinutesReboots_thenReconnectsWhenTheBrokerIsBack() {
        val device = startDevice()
        backend.handshake(SN)
        waitFor("the token") { device.isMqttConnected() && BaseApplication.instance.deviceToken.isNotEmpty() }
        // The port is kept so that a new broker can take the same URL the device already uses.
        val port = backend.url.substringAfterLast(':').toInt()
        backend.stop()
        network(false)
        // lastMqttUnLineTime is the reference for the reboot threshold below.
        waitFor("the lost connection") { device.lastMqttUnLineTime > 0 && !device.isMqttConnected() }
        val lost = device.lastMqttUnLineTime
        // Offline under five minutes: no reboot yet.
        tick(lost + 4 * 60_000)
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "ka.intent.system.ACTION_REBOOT" })
        tick(lost + 5 * 60_000)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ka.intent.system.ACTION_REBOOT" })
        waitFor("the alarm log") { alarmLogs().any { it.contains("5分钟，尝试重启") } }

        // Network and broker back: the next tick logs in again and asks for a new token.
        backend = MqttBackend(mutableMapOf(SN to PWD)).start(port)
        network(true)
        // A tick 30 s later makes the client log in again. handshake then waits for its new
        // SmartInit.
        tick(lost + 5 * 60_000 + 30_000)
        backend.handshake(SN)
        waitFor("connected again") { device.isMqttConnected() }
    }

    @Test
    fun openCell_opensByLockAddressAndAnswers_forgedOrUnknownCellsDoNot() {
        // Cell 5 is box 5 of logical desk 2, whose lock board has address 1.
        online(5, deskNo = 2)
        // Two commands: one with a forged signature for the real cell, one correctly signed for
        // cell 9, which has no box. The 400 read next is the only reply, so the forged one gets no
        // answer at all.
        backend.send(SN, "SmartDeviceBase", "OpenCell", mapOf("CellSN" to 5, "CommandType" to 1), signWith = "forged")
        backend.send(SN, "SmartDeviceBase", "OpenCell", mapOf("CellSN" to 9, "CommandType" to 1))
        assertEquals(400, reply("$CID/Base").getInt("Code"))
        assertFalse("a forged command opens nothing", lockBoard.isOpen(1, 5))

        backend.send(SN, "SmartDeviceBase", "OpenCell", mapOf("CellSN" to 5, "CommandType" to 1))
        val done = reply("$CID/Base")
        assertEquals(200, done.getInt("Code"))
        assertEquals("ERP远程开箱成功", done.getString("Msg"))
        // Sub and SubBox give the logical desk and box (2 and 5), while the lock opened is 5 at
        // address 1.
        assertEquals("2", done.getJSONObject("Data").getString("Sub"))
        assertEquals("5", done.getJSONObject("Data").getString("SubBox"))
        assertTrue(lockBoard.isOpen(1, 5))
        // Nothing further on the topic: the forged command left no answer in the inbox.
        assertFalse(backend.heardOn("$CID/Base"))
    }

    @Test
    fun iotOpenAndCellState_cellClean() {
        online(6, 7, 8)
        // This topic uses the key CellSn, where SmartDeviceBase uses CellSN.
        backend.send(SN, "IoTSmartBase", "OpenCell", mapOf("CellSn" to 6))
        assertEquals(200, reply("$CID/IoTBase").getInt("Code"))
        assertTrue(lockBoard.isOpen(1, 6))
        backend.send(SN, "IoTSmartBase", "CellSta", mapOf("CellSn" to 6))
        assertEquals("格口未关闭", reply("$CID/IoTBase").getString("Msg"))
        lockBoard.closeDoor(1, 6)
        backend.send(SN, "IoTSmartBase", "CellSta", mapOf("CellSn" to 6))
        assertEquals("格口已关闭", reply("$CID/IoTBase").getString("Msg"))

        // Cell clean opens the listed cells, only while the terminal is idle.
        backend.send(SN, "SmartDeviceBase", "OpenCellByCellClean", mapOf("BoxInfo" to listOf("7", "8")))
        // Refused while the current page is still the empty one set by tearDown; the same command
        // passes once the page is HOME.
        assertEquals(400, reply("$CID/Base").getInt("Code"))
        PageManager.getInstance().setCurrentPage(PageManager.HOME)
        backend.send(SN, "SmartDeviceBase", "OpenCellByCellClean", mapOf("BoxInfo" to listOf("7", "8")))
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        // The two cells are not both open when the reply comes, so the test polls.
        waitFor("both cells open") { lockBoard.isOpen(1, 7) && lockBoard.isOpen(1, 8) }
    }

    @Test
    fun remotePickups_handTheCodeToThePage_andReportTheOpenedCell() {
        online(4)
        // WeChat scan: the code goes to the pickup page; a second scan meanwhile is refused.
        backend.send(SN, "SmartDeviceBase", "Open", mapOf("PickCodes" to listOf("P4401", "P4402")))
        // Only the first code in PickCodes reaches the page.
        waitFor("the pickup page's code") { posted(1000) == "P4401" }
        backend.send(SN, "SmartDeviceBase", "Open", mapOf("PickCodes" to listOf("P4403")))
        assertEquals("500", reply("$CID/WeChat").getString("Code"))
        // The page opens the parcel's cell; its result is reported to the scanner.
        EventBus.getDefault().post(BoardDriveEvent(1000, "CustomerQrCode", 0, 1, 4))
        val opened = reply("$CID/WeChat")
        assertEquals("200", opened.getString("Code"))
        assertEquals("4", opened.getJSONObject("Data").getString("BoxNo"))
        assertEquals("1", opened.getJSONObject("Data").getString("OrderNum"))

        // ERP pickup by password: only from an idle terminal, with a password of six or more.
        val erp = mapOf("Password" to "123456", "AccountMobile" to "13900000000", "IsPayment" to 1, "AccountID" to "88")
        backend.send(SN, "SmartDeviceBase", "RemoteWare", erp)
        // Refused because the page is not HOME yet.
        assertEquals("设备占用中", reply("$CID/Base").getString("Msg"))
        PageManager.getInstance().setCurrentPage(PageManager.HOME)
        // Adding a pair to the map replaces the Password value; "12345" has five characters and is
        // rejected.
        backend.send(SN, "SmartDeviceBase", "RemoteWare", erp + ("Password" to "12345"))
        assertEquals("取件码不合法", reply("$CID/Base").getString("Msg"))
        backend.send(SN, "SmartDeviceBase", "RemoteWare", erp)
        // The page receives Password, AccountMobile, IsPayment and AccountID joined by commas, in
        // that order.
        waitFor("the pickup page's password") { posted(1008) == "123456,13900000000,1,88" }
        // Stored-item pickup: one at a time, a second is answered busy on the operator's topic.
        backend.send(SN, "SmartDeviceBase", "DepositRemoteWare", erp)
        waitFor("the deposit page's password") { posted(1013) == "123456,13900000000,1,88" }
        backend.send(SN, "SmartDeviceBase", "DepositRemoteWare", erp)
        assertEquals(500, reply("$CID/Base").getInt("Code"))
        // Logins handed to the deposit and mail pages.
        backend.send(SN, "SmartDeviceBase", "StoDownPhone", mapOf("Phone" to "13700000000"))
        // await compares topics exactly; this reply goes to "$CID/Wechat", spelled differently
        // from "$CID/WeChat" above.
        assertEquals(200, reply("$CID/Wechat").getInt("Code"))
        assertEquals("13700000000", posted(1012))
        backend.send(SN, "SmartDeviceBase", "Post", mapOf("AccountId" to "acct-3"))
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        assertEquals("acct-3", posted(1002))
    }

    @Test
    fun settingsCommands_storeTheSettingsAndAnswer() {
        online()
        installed()
        assertEquals("true", setting(R.string.device_install_status))
        backend.send(SN, "SmartDeviceBase", "EnableStatus", mapOf("Data" to 1))
        // This answer goes to a fixed topic, not under the operator's Cid.
        assertEquals("200", reply("EnableStatusSmartDeviceBase").getString("Code"))
        assertEquals("1", setting(R.string.device_enable_status))
        assertEquals("1", BaseApplication.instance.enableStatus)
        backend.send(SN, "SmartDeviceBase", "Prohibit", mapOf("Switch" to "1"))
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        assertEquals("true", setting(R.string.open_forbid_use_smartbox))

        val voice = listOf(mapOf("Time" to "08:00", "Switch" to "0"), mapOf("Time" to "22:00", "Switch" to "1"))
        backend.send(SN, "SmartDeviceBase", "OperVoice", mapOf("Data" to mapOf("Volume" to "60", "SetModel" to voice)))
        assertEquals("200", reply("VoiceSmartDeviceBase").getString("Code"))
        // The entry at 08:00 becomes the opening time and the one at 22:00 the closing time, with
        // volume 60.
        assertEquals("08:00-22:00 60", setting(R.string.voice_open_time) + "-" + setting(R.string.voice_close_time) + " " + setting(R.string.volume))
        // Without a closing time the horn is muted all day.
        backend.send(SN, "SmartDeviceBase", "OperVoice", mapOf("Data" to mapOf("Volume" to "60", "SetModel" to voice.take(1))))
        assertEquals("200", reply("VoiceSmartDeviceBase").getString("Code"))
        assertEquals("00:00", setting(R.string.voice_close_time))
        // With only one entry, the closing time is 00:00 and the music stream is set to volume 0.
        assertEquals(0, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC))

        val lights = listOf(mapOf("Time" to "07:30", "Switch" to "1"), mapOf("Time" to "23:00", "Switch" to "0"))
        backend.send(SN, "SmartDeviceBase", "OperLighting", mapOf("Data" to mapOf("Set" to lights)))
        assertEquals("200", reply("LightingSmartDeviceBase").getString("Code"))
        val rules = runBlocking { LightAlarmController.getAllLightAlarmVosByIdAsc(app) }
        // The rules are read in id order, so they come back in the order sent, each Switch string
        // stored as an integer cmd.
        assertEquals(listOf("07:30" to 1, "23:00" to 0), rules.map { it.upTime to it.cmd })
        assertTrue(events.any { it is FunctionEvent && it.code == 1010 })

        // Any setting can be written and read back remotely; a system update is handed to the updater.
        backend.send(SN, "DeviceBasicControl", "SetSystemConfig", mapOf("ParaName" to "station_name", "ParaValue" to "East Gate"))
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        assertEquals("East Gate", runBlocking { SystemSetController.getSysInfo(app, "station_name") })
        backend.send(SN, "DeviceBasicControl", "GetSystemConfig", mapOf("ParaName" to "station_name"))
        // GetSystemConfig reads back the value that SetSystemConfig just wrote.
        assertEquals("East Gate", reply("$CID/Base").getJSONObject("Data").getString("ParaValue"))
        backend.send(SN, "DeviceBasicControl", "updateSystem")
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "android.intent.action.NDJ_SYSUPDATE" })
    }

    @Test
    fun appVersionRebootInstall_andPayNotices() {
        online()
        backend.send(SN, "SmartDeviceBase", "GetDeviceAppInfo")
        assertEquals("2.3.2.72", reply("$CID/Base").getJSONObject("Data").getString("CurrentVersion"))
        // Reboot and install wait while a user is picking up a parcel.
        PageManager.getInstance().setCurrentPage(PageManager.HOME)
        BaseApplication.instance.setTakePackaging(true)
        backend.send(SN, "SmartDeviceBase", "RebootDevice")
        // takePackaging set while on HOME, so the reboot is declined.
        assertEquals("用户取件中,暂不重启", reply("$CID/Base").getString("Msg"))
        BaseApplication.instance.setTakePackaging(false)
        backend.send(SN, "SmartDeviceBase", "RebootDevice")
        assertEquals(200, reply("$CID/Base").getInt("Code"))
        // Once accepted, the reboot reaches the pages as FunctionEvent 1007; the install, below,
        // as 1006.
        assertTrue(events.any { it is FunctionEvent && it.code == 1007 })
        backend.send(SN, "SmartDeviceBase", "UpdateDevice")
        assertEquals("接收成功,执行安装", reply("$CID/Base").getString("Msg"))
        assertTrue(events.any { it is FunctionEvent && it.code == 1006 })

        // A new version is downloaded from the URL in the command (served by the HTTP stand-in).
        val http = ApiStandIn.start()
        DyRequestApi.INSTANCE.serverUrl = http.url()
        // The HTTP helper finds the application through ARouter, which keeps the first one it got.
        ARouter.openDebug()
        // Any failure from destroy is ignored, so init can still run below.
        runCatching { ARouter.getInstance().destroy() }
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        // Registers this module's Root and Providers route classes by name through
        // LogisticsCenter's private register, ahead of init.
        for (table in listOf("Root", "Providers")) register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table\$\$basiclib")
        ARouter.init(app)
        val apk = "apk 2.3.2.73".toByteArray()
        try {
            backend.send(SN, "SmartDeviceBase", "DownloadApp", mapOf("UpdateUrl" to http.serveFile("v73.apk", apk)))
            assertEquals("接收成功,正在下载", reply("$CID/Base").getString("Msg"))
            val file = File(Constant.downApkPath, "DIYI.apk")
            // The file must exist and hold exactly the served bytes; a partial write keeps the
            // wait going.
            waitFor("the download") { file.exists() && file.readBytes().contentEquals(apk) }
        } finally {
            // Restored even when the download fails, so no later test sees this server URL or
            // router.
            DyRequestApi.INSTANCE.serverUrl = null
            http.stop()
            ARouter.getInstance().destroy()
        }

        // Payment notices reach the pay pages.
        backend.send(SN, "SmartOrderPay", "Delivery", mapOf("OrderId" to "OUT-6"))
        // Payment answers go to a fixed topic, not under the operator's Cid.
        assertEquals(200, reply("0002/SmartOrderPay").getInt("Code"))
        assertEquals("OUT-6", posted(1001))
        backend.send(SN, "SmartOrderPay", "PostOrderSuccessfulCharge",
            mapOf("OrderId" to "PO-1", "CellSn" to "5", "SubsidiaryCode" to "1", "SubsidiaryBoxCode" to "5"))
        assertEquals(200, reply("0002/SmartOrderPay").getInt("Code"))
        // The four fields reach the page joined by commas in the order OrderId, CellSn,
        // SubsidiaryCode, SubsidiaryBoxCode.
        assertEquals("PO-1,5,1,5", posted(1003))
    }

    @Test
    fun singleDelivery_onInstalledTerminal_opensChecksTheDoorAndExits() {
        online(5)
        val order = mapOf("CellSN" to 5, "AccountId" to 31, "OprAccount" to "kd31", "ExpressNo" to "SF5",
            "PreOrderId" to "pre5", "Sub" to "1", "SubBox" to "5", "CommandType" to 2)
        backend.send(SN, "OnLineSmartBase", "SendOpenCell", order)
        val refused = reply("$CID/OnLineBase")
        // Before the install status is set, the delivery is refused with 404 and the sn_uninstall
        // text.
        assertEquals(404, refused.getInt("Code"))
        assertEquals(app.getString(R.string.sn_uninstall), refused.getString("Msg"))
        installed()
        backend.send(SN, "OnLineSmartBase", "SendOpenCell", order)
        val opened = reply("$CID/OnLineBase")
        assertEquals(200, opened.getInt("Code"))
        assertEquals("pre5", opened.getJSONObject("Data").getString("PreOrderId"))
        assertTrue(lockBoard.isOpen(1, 5))
        // Opening for a delivery sets isFastStorage; ExitSend clears it below.
        assertTrue(BaseApplication.instance.isFastStorage)
        backend.send(SN, "OnLineSmartBase", "GetCellSta", order)
        // 201 while the door is still open, 200 once it is closed.
        assertEquals(201, reply("$CID/OnLineBase").getInt("Code"))
        lockBoard.closeDoor(1, 5)
        backend.send(SN, "OnLineSmartBase", "GetCellSta", order)
        assertEquals(200, reply("$CID/OnLineBase").getInt("Code"))
        backend.send(SN, "OnLineSmartBase", "ExitSend", order)
        assertEquals(31, reply("$CID/OnLineBase").getInt("AccountId"))
        assertFalse(BaseApplication.instance.isFastStorage)
        assertTrue(events.any { it is FunctionEvent && it.code == 1103 })
    }

    @Test
    fun batchDelivery_opensTheCells_reportsTheDoors_keepsOthersOutUntilExit() {
        online(5, 6)
        installed()
        // Batch replies go to "<AppClientId>/AppOnlineStorage" and are told apart by Met, since
        // door reports share this topic.
        val app9 = "app9/AppOnlineStorage"
        val start = mapOf("AppClientId" to "app9", "OperatorMobile" to "13911112222", "DeskNo" to 1,
            "BoxList" to listOf(mapOf("DeskNo" to 1, "DeskBoxNo" to 5), mapOf("DeskNo" to 1, "DeskBoxNo" to 6)))
        backend.send(SN, "SmartOnlineStorage", "StartOpenAllBox", start)
        assertEquals(200, reply(app9, "StartOpenAllBox").getInt("Code"))
        waitFor("both cells open") { lockBoard.isOpen(1, 5) && lockBoard.isOpen(1, 6) }
        assertTrue(BaseApplication.instance.isOccupy)
        // The door states are reported every second: closing one door shows in the next reports.
        fun doors() = reply(app9, "BoxStateUp").getJSONArray("BoxList").let { a -> (0..1).map { a.getJSONObject(it).getInt("OpenStatus") } }
        val bothOpen = doors()
        assertEquals(bothOpen[0], bothOpen[1])
        lockBoard.closeDoor(1, 5)
        var now = doors()
        // Reports already in the inbox may predate the close, so up to three more are read until
        // the states change.
        repeat(3) { if (now == bothOpen) now = doors() }
        assertEquals(bothOpen[1], now[1])
        // Door 6 keeps its open state and door 5 now differs from it.
        assertTrue(now[0] != now[1])

        // A HeartAlive from another operator's mobile while the batch runs gets the busy answer.
        backend.send(SN, "SmartOnlineStorage", "HeartAlive", start + ("OperatorMobile" to "13800000000"))
        assertEquals("设备占用中(其他快递员正在批量投柜)", reply(app9, "HeartAlive").getString("Msg"))
        backend.send(SN, "SmartOnlineStorage", "ExitInStorage", start)
        assertEquals(200, reply(app9, "ExitInStorage").getInt("Code"))
        // ExitInStorage clears the occupied flag that StartOpenAllBox set.
        assertFalse(BaseApplication.instance.isOccupy)
    }

    companion object {
        const val SN = "MB20260001"
        const val PWD = "pw-7731"
        /**
         * The same Cid the backend puts in its commands, so the device's replies go to "erp7/...".
         */
        const val CID = MqttBackend.CID
    }
}
