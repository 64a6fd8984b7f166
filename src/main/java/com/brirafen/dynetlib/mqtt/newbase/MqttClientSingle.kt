/*
 * Wraps one Paho MqttAndroidClient behind a process-wide lazy singleton and forwards its events to
 * a single ClientListener. mqttInit must run before connect, subscribe or publish, because those
 * calls do nothing while the client is null. It builds the client and the connection options only
 * once, so later calls just replace the listener. The class registers itself as the client's
 * callback, which turns connection loss, arrivals and deliveries into listener calls. close tears
 * down and clears the client, so reconnecting needs a fresh mqttInit, although the options object
 * is kept.
 */
package com.brirafen.dynetlib.mqtt.newbase

import android.content.Context
import com.brirafen.dynetlib.mqtt.inter.ClientListener
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttClientSingle : MqttCallbackExtended {
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var mClientListener: ClientListener? = null
    private var mqttConnectOptions: MqttConnectOptions? = null

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers get the same instance.
         */
        val INSTANCE: MqttClientSingle by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MqttClientSingle()
        }
    }

    fun mqttInit(
        mContext: Context?, serverUrl: String = "", userName: String = "", passWord: String = "", clientId: String = "",
        supportSSL: Boolean = false, mClientListener: ClientListener?
    ) {
        this.mClientListener = mClientListener
        // An existing client is reused, so serverUrl and clientId from later calls are ignored
        // until close clears it.
        if (mqttAndroidClient == null) {
            // 创建连接信息
            mqttAndroidClient = MqttAndroidClient(mContext, serverUrl, clientId)
            mqttAndroidClient?.setCallback(this)
        }
        // Options are built once and survive close, so userName, passWord and supportSSL from
        // later calls have no effect.
        if (mqttConnectOptions == null) {
            mqttConnectOptions = MqttConnectOptions()
            mqttConnectOptions?.apply {
                // With a clean session the broker keeps no subscriptions across connects, so
                // subscribe must be called again after each connect.
                isCleanSession = true
                // Both values are in seconds: 20 s to establish the connection, and a keep-alive
                // ping every 20 s when idle.
                connectionTimeout = 20
                keepAliveInterval = 20
                // Empty strings leave the credential unset rather than sending an empty value.
                if (userName.isNotEmpty()) {
                    this.userName = userName
                }
                if (passWord.isNotEmpty()) {
                    this.password = passWord.toCharArray()
                }
                // Automatic reconnect is off, so after connectLost the caller has to call connect
                // again.
                isAutomaticReconnect = false
                if (supportSSL) {
                    try {
                        val sc = SSLContext.getInstance("SSL")
                        // Default trust managers verify the server certificate chain
                        sc.init(null, null, null)
                        this.socketFactory = sc.socketFactory
                    } catch (e1: NoSuchAlgorithmException) {
                        e1.printStackTrace()
                    } catch (e1: KeyManagementException) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }

    @Throws(Exception::class)
    fun connect() {
        // Asynchronous: the outcome arrives later through connectSuccess or connectFailed, and
        // nothing happens if mqttInit has not created the client.
        mqttAndroidClient?.connect(mqttConnectOptions, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mClientListener?.connectSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mClientListener?.connectFailed(exception)
            }
        })
    }

    fun close() {
        try {
            // Any exception in these steps is swallowed. The finally block still nulls the client,
            // but the listener is cleared only when every step succeeds.
            mqttAndroidClient?.unregisterResources()
            Thread.sleep(100)
            mqttAndroidClient?.disconnect()
            mqttAndroidClient?.close()
            mClientListener = null
        } catch (e: Exception) {
        } finally {
            mqttAndroidClient = null
        }
    }

    @Throws(MqttException::class)
    fun disconnect() {
        // Same as close, which catches all exceptions, so no MqttException escapes from here.
        close()
    }

    fun isConnected(): Boolean {
        try {
            // A null client or any exception from the check counts as disconnected.
            return mqttAndroidClient != null && mqttAndroidClient!!.isConnected
        } catch (e: Exception) {
        }
        return false
    }

    @Throws(MqttException::class)
    fun subscribe(topics: List<String>?) {
        if (topics.isNullOrEmpty()) {
            return
        }
        // Every topic gets QoS 1 (at least once), with one entry per topic in the same order.
        val array = IntArray(topics.size) {
            1
        }
        subscribe(topics.toTypedArray(), array)
    }

    @Throws(MqttException::class)
    fun subscribe(topics: Array<String>?, qos: IntArray?) {
        // qos must line up index by index with topics. The result goes to messageSubcribeSuccess
        // or messageSubcribeFailed.
        mqttAndroidClient?.subscribe(topics, qos, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mClientListener?.messageSubcribeSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mClientListener?.messageSubcribeFailed()
            }
        }) ?: return
    }

    @Throws(MqttException::class)
    fun publish(topic: String?, qos: Int, retained: Boolean, msg: String) {
        // Empty messages are dropped silently. The payload is the UTF-8 encoding of msg, and the
        // returned delivery token is discarded.
        if (mqttAndroidClient == null || msg.isEmpty()) return
        mqttAndroidClient?.publish(topic, msg.toByteArray(), qos, retained)
    }

    override fun connectionLost(cause: Throwable?) {
        mClientListener?.connectLost(cause)
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        if (message == null || mClientListener == null) return
        // The payload is decoded as UTF-8. Nothing is delivered when the message or the listener
        // is null.
        mClientListener?.messageArriver(topic, String(message.payload))
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        if (token == null) {
            return
        }
        // Only the numeric id of the delivered message is passed on.
        mClientListener?.deliveryComplete(token.messageId)
    }


    class miTM : TrustManager, X509TrustManager {
        override fun getAcceptedIssuers(): Array<X509Certificate?>? {
            return null
        }

        fun isServerTrusted(certs: Array<X509Certificate?>?): Boolean {
            return true
        }

        fun isClientTrusted(certs: Array<X509Certificate?>?): Boolean {
            return true
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(certs: Array<X509Certificate?>?, authType: String?) {}
        @Throws(CertificateException::class)
        override fun checkClientTrusted(certs: Array<X509Certificate?>?, authType: String?) {}
    }

    /**
     * Empty, so neither first connects nor reconnects trigger anything here. Success is reported
     * only from the connect action listener.
     */
    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
    }
}
