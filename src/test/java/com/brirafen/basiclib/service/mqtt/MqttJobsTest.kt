package com.brirafen.basiclib.service.mqtt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.dynetlib.mqtt.newbase.NewBasicIotService
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.controller.LogController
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * J39 and J40: the MQTT link and the backend's commands, against a real broker on loopback
 * ([MqttBackend]) that the client reaches through the setting minibox.mqtt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class MqttJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var backend = MqttBackend(mutableMapOf(SN to PWD))
    private var mqtt: MQTTClientService? = null
    private val events = CopyOnWriteArrayList<Any>()

    inner class Page {
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: FunctionEvent) {
            events.add(event)
        }
    }

    private val page = Page()

    @Before
    fun setUp() {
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
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MqttService::class.java), paho.onBind(Intent()))
        EventBus.getDefault().register(page)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(page)
        mqtt?.onDestroy()
        backend.stop()
        System.clearProperty("minibox.mqtt")
        resetDatabase(app)
    }

    private fun startDevice(): MQTTClientService =
        Robolectric.buildService(MQTTClientService::class.java).create().startCommand(0, 1).get().also { mqtt = it }

    /** One run of the service's 30 s timer, as at [at]. */
    private fun tick(at: Long = System.currentTimeMillis()) {
        NewBasicIotService::class.java.getDeclaredMethod("deviceTimeTask", Long::class.java)
            .apply { isAccessible = true }.invoke(mqtt, at)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    private fun alarmLogs() = runBlocking { LogController.queryLogsByType(app, 2, 100) }.map { it.logRemark }

    private fun network(up: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setDefaultNetworkActive(up)
    }

    @Test
    fun link_signedLogin_tokenHandshake_thenHeartbeatAndStatus() {
        val device = startDevice()
        // The device logs in with its signed password and subscribes; heartbeats wait for a token.
        waitFor("the subscription") { device.isMqttConnected() }
        tick()
        assertFalse("no heartbeat before the token", backend.heardOn("SmartDeviceBase"))
        val token = backend.handshake(SN)
        waitFor("the token") { BaseApplication.instance.deviceToken == token }
        assertTrue(events.any { it is FunctionEvent && it.code == 1011 && it.msg == token })
        assertTrue(device.isMqttConnected())

        tick()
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
        backend.passwords[SN] = "another"
        startDevice()
        waitFor("the refusal") { backend.refused.isNotEmpty() }
        assertEquals("0002|$SN|DyMiniBox|2.3.2.72", backend.refused[0])
        waitFor("the alarm log") { alarmLogs().any { it.startsWith("mqtt connectFailed") } }
        assertFalse(backend.heardOn("0002/SmartPreInit"))
    }

    @Test
    fun link_offlineFiveMinutesReboots_thenReconnectsWhenTheBrokerIsBack() {
        val device = startDevice()
        backend.handshake(SN)
        waitFor("the token") { device.isMqttConnected() && BaseApplication.instance.deviceToken.isNotEmpty() }
        val port = backend.url.substringAfterLast(':').toInt()
        backend.stop()
        network(false)
        waitFor("the lost connection") { device.lastMqttUnLineTime > 0 && !device.isMqttConnected() }
        val lost = device.lastMqttUnLineTime
        // Offline under five minutes: no reboot yet.
        tick(lost + 4 * 60_000)
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "ka.intent.system.ACTION_REBOOT" })
        tick(lost + 5 * 60_000)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ka.intent.system.ACTION_REBOOT" })
        waitFor("the alarm log") { alarmLogs().any { it.contains("5分钟，尝试重启") } }

        // Network and broker back: the next tick logs in again (a new client id) and asks for a token.
        backend = MqttBackend(mutableMapOf(SN to PWD)).start(port)
        network(true)
        tick(lost + 5 * 60_000 + 30_000)
        backend.handshake(SN)
        waitFor("connected again") { device.isMqttConnected() }
    }

    companion object {
        const val SN = "MB20260001"
        const val PWD = "pw-7731"
    }
}
