package com.brirafen.basiclib.service.mqtt

import android.os.Looper
import com.brirafen.dynetlib.params.DiyiSignUtils
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.Base64
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The backend's side of the MQTT link in the tests: a real broker (moquette) on a free loopback
 * port that lets a device in only with its signed password (HMAC-SHA256, under the device
 * password, of "DeviceName<sn>ProductKey0002Timestamp<ts>" with ts from the user name "<sn>|<ts>"),
 * and a backend client that answers a device's SmartInit with a fresh token and sends it commands
 * signed with that token. [passwords] is the backend's register of device passwords.
 */
class MqttBackend(val passwords: MutableMap<String, String>) {
    private val server = Server()
    private lateinit var client: MqttAsyncClient
    private val inbox = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val tokens = HashMap<String, String>()
    private var mid = System.currentTimeMillis()
    val refused = CopyOnWriteArrayList<String>()
    lateinit var url: String

    fun start(port: Int = ServerSocket(0).use { it.localPort }): MqttBackend {
        val props = Properties()
        props.setProperty("host", "127.0.0.1")
        props.setProperty("port", "$port")
        props.setProperty("websocket_port", "disabled")
        props.setProperty("persistence_enabled", "false")
        props.setProperty("allow_anonymous", "false")
        server.startServer(MemoryConfig(props), emptyList(), null, IAuthenticator { clientId, user, pwd ->
            admits(user, pwd?.let { String(it) }).also { if (!it) refused.add(clientId) }
        }, null)
        url = "tcp://127.0.0.1:$port"
        client = MqttAsyncClient(url, "backend", MemoryPersistence())
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {}
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            override fun messageArrived(topic: String, message: MqttMessage) {
                // The backend's own commands (to "0002<sn>/...") come back through "#": skipped.
                if (passwords.keys.any { topic.startsWith("0002$it/") }) return
                inbox.add(topic to JSONObject(String(Base64.getDecoder().decode(message.payload))))
            }
        })
        val options = MqttConnectOptions().apply { userName = BACKEND; password = BACKEND.toCharArray() }
        client.connect(options).waitForCompletion(10_000)
        client.subscribe("#", 1).waitForCompletion(10_000)
        return this
    }

    fun stop() {
        if (client.isConnected) client.disconnect().waitForCompletion(5_000)
        client.close()
        server.stopServer()
    }

    private fun admits(user: String?, pwd: String?): Boolean {
        if (user == BACKEND) return pwd == BACKEND
        val sn = user?.substringBefore('|') ?: return false
        val secret = passwords[sn] ?: return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        val text = "DeviceName${sn}ProductKey0002Timestamp${user.substringAfter('|')}"
        return pwd == mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /**
     * The next message the device published on [topic] (with Met [met] if given), taken from the
     * inbox; the main looper runs meanwhile.
     */
    fun await(topic: String, met: String? = null, seconds: Int = 15): JSONObject {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            inbox.firstOrNull { it.first == topic && (met == null || it.second.optString("Met") == met) }
                ?.let { inbox.remove(it); return it.second }
            Thread.sleep(20)
        }
        fail("nothing published on $topic; got ${inbox.map { it.first }}")
        throw AssertionError()
    }

    /** Whether the device published anything on [topic] (after a short wait). */
    fun heardOn(topic: String): Boolean {
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return inbox.any { it.first == topic }
    }

    /** Answers the device's SmartInit (signed with its password) with a new token; returns it. */
    fun handshake(sn: String): String {
        val init = await("0002/SmartPreInit").getJSONObject("Con")
        assertEquals(sn, init.getString("Sn"))
        assertEquals(sign(init.getString("Dt"), init.getString("Mid"), sn, passwords[sn]), init.getString("Sign"))
        val token = "tk" + (++mid)
        tokens[sn] = token
        val m = "${++mid}"
        val con = JSONObject().put("Code", "200").put("Mid", m).put("Sign", sign("2", m, sn, passwords[sn]))
            .put("Data", JSONObject().put("Token", token))
        publish("0002$sn/SmartPreInit", JSONObject().put("Met", "SmartInit").put("Con", con))
        return token
    }

    /**
     * Sends command [met] to the device's topic "0002<sn>/<suffix>" with the fields in [fields],
     * signed with the device's token (or [signWith]); returns its Mid.
     */
    fun send(sn: String, suffix: String, met: String, fields: Map<String, Any?> = emptyMap(), signWith: String? = null): String {
        val m = "${++mid}"
        val con = JSONObject().put("Dt", "2").put("Sn", sn).put("Mid", m).put("Cid", CID)
            .put("Ts", "${System.currentTimeMillis() / 1000}").put("Sign", sign("2", m, sn, signWith ?: tokens[sn]))
        fields.forEach { (k, v) -> con.put(k, JSONObject.wrap(v)) }
        publish("0002$sn/$suffix", JSONObject().put("Met", met).put("Con", con))
        return m
    }

    private fun publish(topic: String, json: JSONObject) {
        client.publish(topic, Base64.getEncoder().encode(json.toString().toByteArray()), 1, false).waitForCompletion(5_000)
    }

    private fun sign(vararg parts: String?) = DiyiSignUtils.toMD5With16(parts.joinToString("").toByteArray())

    companion object {
        const val BACKEND = "backend"
        /** The operator (ERP user) the commands come from; replies go to "<Cid>/...". */
        const val CID = "erp7"
    }
}
