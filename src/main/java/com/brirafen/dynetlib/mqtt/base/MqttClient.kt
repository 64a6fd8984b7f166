/*
 * Wraps a Paho Android MQTT client: callers set it up once through the nested Builder, then
 * connect, subscribe, publish and close it. Every result is reported through one ClientListener.
 * The constructor copies the Builder values, creates the MqttAndroidClient and its
 * MqttConnectOptions, and registers this object as the Paho callback. Broker events and the
 * outcomes of connect and subscribe are passed to the listener. After close() the client reference
 * is null, so connect, subscribe and publish do nothing and isConnected() returns false.
 */
package com.brirafen.dynetlib.mqtt.base

import android.content.Context

import com.brirafen.dynetlib.mqtt.inter.ClientListener

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import kotlin.text.Charsets

import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttClient(builder: Builder) : MqttCallbackExtended {
    private val mContext: Context
    private var serverUrl: String = ""
    private var userName: String = ""
    private var passWord: String = ""
    private var clientId: String = ""
    private var supportSSL: Boolean = false
    private var autoReconnect: Boolean = false
    /**
     * The defaults 10 and 20 here never apply, because init always overwrites them with the
     * Builder's values, whose defaults are 20 and 30.
     */
    private var connectTimeOut: Int = 10
    private var keepAliveInterval: Int = 20
    private var cleanSession: Boolean = true
    private var mClientListener: ClientListener? = null
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var mqttConnectOptions: MqttConnectOptions? = null

    init {
        this.mContext = builder.mContext
        this.serverUrl = builder.serverUrl
        this.userName = builder.userName
        this.passWord = builder.passWord
        this.clientId = builder.clientId
        this.supportSSL = builder.supportSSL
        this.connectTimeOut = builder.connectTimeOut

        this.keepAliveInterval = builder.keepAliveInterval
        this.cleanSession = builder.cleanSession
        this.autoReconnect = builder.autoReconnect
        this.mClientListener = builder.mClientListener

        // The Paho client is created here, so serverUrl and clientId must already be set on the
        // Builder. Registering this object as the callback routes connectionLost, messageArrived
        // and deliveryComplete below to the listener.
        mqttAndroidClient = MqttAndroidClient(mContext, this.serverUrl, this.clientId)
        mqttAndroidClient?.setCallback(this)

        mqttConnectOptions = MqttConnectOptions()
        mqttConnectOptions?.isCleanSession = cleanSession
        mqttConnectOptions?.connectionTimeout = connectTimeOut
        mqttConnectOptions?.keepAliveInterval = keepAliveInterval
        // An empty userName or passWord is simply not set on the options. For example, userName ""
        // with passWord "x" sends only a password.
        if (userName.isNotEmpty()) {
            mqttConnectOptions?.userName = userName
        }
        if (passWord.isNotEmpty()) {
            mqttConnectOptions?.password = passWord.toCharArray()
        }
        if (supportSSL) {
            try {
                val sslContext = SSLContext.getInstance("SSL")
                // Default platform trust managers validate the server certificate
                sslContext.init(null, null, null)
                mqttConnectOptions?.socketFactory = sslContext.socketFactory
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
        }
        mqttConnectOptions?.isAutomaticReconnect = autoReconnect
    }

    /**
     * Paho calls this after each completed connect, including automatic reconnects. Nothing is
     * forwarded, so the listener learns of a connect only through the success callback in
     * connect().
     */
    override fun connectComplete(reconnect: Boolean, serverURI: String) {
    }

    override fun connectionLost(cause: Throwable?) {
        cause?.printStackTrace()
        // The listener receives the same cause that was printed, which may be null.
        mClientListener?.connectLost(cause)
    }

    override fun messageArrived(topic: String, message: MqttMessage?) {
        // A null message is dropped without telling the listener. Otherwise the payload bytes are
        // decoded as UTF-8 before being handed over with the topic.
        if(message == null) return
        mClientListener?.let {
            it.messageArriver(topic, String(message.payload, Charsets.UTF_8))
        }
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        // Only the token's message id reaches the listener, so callers must match it to their own
        // publishes if they need to.
        if(token == null) return
        mClientListener?.let {
            it.deliveryComplete(token.messageId)
        }
    }

    /**
     *连接mqtt服务器
     */
    @Throws(Exception::class)
    fun connect() {
        // The call is asynchronous: it returns at once, and the outcome arrives later through
        // connectSuccess or connectFailed. After close() the null client makes this a no-op, with
        // no listener call.
        mqttAndroidClient?.connect(mqttConnectOptions, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mClientListener?.connectSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mClientListener?.connectFailed(exception)
            }
        })
    }

    /**
     *销毁本类注意
     */
    fun close() {
        // The steps run in order: unregister resources, pause briefly, disconnect, then close. An
        // exception skips the remaining steps, including clearing the listener, but the finally
        // block still drops the client reference.
        try {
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
        // This calls close(), so a disconnected instance cannot connect again; a new one has to be
        // built through the Builder.
        close()
    }

    /**
     *判断连接状态
     */
    fun isConnected(): Boolean {
        var b = false
        try {
            // An exception while checking is treated the same as not connected, so the method
            // never throws.
            if (null != mqttAndroidClient && mqttAndroidClient!!.isConnected) {
                b = true
            }
        } catch (e: Exception) {

        }
        return b
    }

    /**
     * 订阅主题，消息质量均为1
     * @param topics 主题
     */
    @Throws(MqttException::class)
    fun subscribe(topics: List<String>?) {
        // A null or empty list returns without any listener call. For ["a","b"], the qos array
        // becomes [1,1].
        if (topics == null || topics.isEmpty()) return
        val topicSize = topics.size
        val qos = IntArray(topicSize)
        for (i in 0 until topicSize) {
            qos[i] = 1
        }
        subscribe(topics.toTypedArray(), qos)
    }

    @Throws(MqttException::class)
    fun subscribe(topics: Array<String>?, qos: IntArray?) {
        if (mqttAndroidClient == null) {
            return
        }
        // The topics and qos arrays are passed through as given. One success or failure callback
        // covers the whole batch, and it does not say which topic it concerns.
        mqttAndroidClient?.subscribe(topics, qos, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mClientListener?.messageSubcribeSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mClientListener?.messageSubcribeFailed()
            }
        })
    }

    /**
     * 发送消息
     *
     * @param topic 主题
     * @param qos 消息质量
     * @param retained 是否服务器应继续保存的消息
     * @param msg 内容消息
     */
    @Throws(MqttException::class)
    fun publish(topic: String?, qos: Int, retained: Boolean, msg: String) {
        // An empty msg or a closed client makes this return silently. When a message is sent,
        // nothing is reported here; completion arrives later through deliveryComplete.
        if (mqttAndroidClient == null || msg.isEmpty()) return
        mqttAndroidClient?.publish(topic, msg.toByteArray(Charsets.UTF_8), qos, retained)
    }

    /**
     *mqqt连接--给其设置默认参数
     */
    class Builder(val mContext: Context) {
        /**
         * Every setter below returns this for chaining. The fields are public, so they can also be
         * assigned directly before builder() is called.
         */
        var serverUrl: String = ""
        var userName: String = ""
        var passWord: String = ""
        var clientId: String = ""
        var supportSSL: Boolean = false //默认不使用SSL
        var autoReconnect: Boolean = false //默认情况下不进行重新连接
        var mClientListener: ClientListener? = null

        /**
         * These are the timeout and keep-alive values a client actually gets when the Builder is
         * left unchanged.
         */
        var connectTimeOut: Int = 20 //默认连接时间20S
        var keepAliveInterval: Int = 30 //默认保持连接时长30s
        var cleanSession: Boolean = true //默认情况下不保存seission状态


        fun serverUrl(serverUrl: String): Builder {
            this.serverUrl = serverUrl
            return this
        }

        fun clientId(clientId: String): Builder {
            this.clientId = clientId
            return this
        }

        fun userName(userName: String): Builder {
            this.userName = userName
            return this
        }

        fun passWord(passWord: String): Builder {
            this.passWord = passWord
            return this
        }

        fun connectTimeout(connectTimeOut: Int): Builder {
            this.connectTimeOut = connectTimeOut
            return this
        }

        fun keepAliveInterval(keepAliveInterval: Int): Builder {
            this.keepAliveInterval = keepAliveInterval
            return this
        }

        fun cleanSession(cleanSession: Boolean): Builder {
            this.cleanSession = cleanSession
            return this
        }

        fun autoReconnect(autoReconnect: Boolean): Builder {
            this.autoReconnect = autoReconnect
            return this
        }

        fun supportSSL(supportSSL: Boolean): Builder {
            this.supportSSL = supportSSL
            return this
        }

        fun clientListener(mClientListener: ClientListener?): Builder {
            this.mClientListener = mClientListener
            return this
        }

        fun builder(): MqttClient {
            // Each call creates a separate MqttClient with its own MqttAndroidClient, using the
            // Builder's values at that moment.
            return MqttClient(this)
        }
    }

    /**
     *SSL证书
     */
    class miTM : TrustManager, X509TrustManager {

        override fun getAcceptedIssuers(): Array<X509Certificate>? {
            return null
        }

        fun isServerTrusted(certs: Array<X509Certificate>?): Boolean {
            return true
        }

        fun isClientTrusted(certs: Array<X509Certificate>?): Boolean {
            return true
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(certs: Array<X509Certificate>?, authType: String?) {

        }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(certs: Array<X509Certificate>?, authType: String?) {

        }

    }

}
