/*
 * Keeps a WebSocket connection to a subclass-supplied URL alive from a started Android service.
 * onCreate starts a one-thread scheduler that calls deviceTimeTask at once and then 30 seconds
 * after each run ends. deviceTimeTask calls connectSocketServer only when neither volatile flag is
 * set. The WebSocket callbacks clear both flags on close or error, so the next tick retries.
 * Status text goes to alarmLocCreate, messages go to onServerMessageArrived, and onDestroy stops
 * the scheduler before closing the client.
 */
package com.brirafen.dynetlib.websocket

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

/**
 *  用于断网后获取网络重新尝试连接WebSocket
 */
abstract class BaseWebSocketService : Service() {
    //1.判断Socket是否连接
    @Volatile
    private var isSocketConnected = false
    @Volatile
    private var isSocketConnecting = false
    private var client: WebSocketClient? = null

    //任务调度执行者
    private var mScheduledExecutorService: ScheduledExecutorService? = null

    override fun onCreate() {
        super.onCreate()
        // A scheduler is created only when none is running, so a second onCreate on this instance
        // does not add another periodic task.
        if (null == mScheduledExecutorService || mScheduledExecutorService!!.isShutdown || mScheduledExecutorService!!.isTerminated) {
            //创建一个定时任务线程池
            mScheduledExecutorService = Executors.newScheduledThreadPool(1)
            // With a fixed delay and one thread, a blocking connect attempt postpones the next
            // check until it returns.
            mScheduledExecutorService?.scheduleWithFixedDelay(
                Runnable {
                    deviceTimeTask(System.currentTimeMillis())
                },
                0,
                30 * 1000,
                TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * 断线后重新连接定时任务
     */
    open fun deviceTimeTask(nowTime: Long) {
        // Subclasses may override this to add periodic work; the base version only starts a
        // connection when both flags are false.
        if (isSocketConnected) {
        } else {
            if (isSocketConnecting) {
            } else {
                connectSocketServer()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The scheduler is stopped first so no tick starts a reconnect while the client closes; the
     * finally clears client even if closeBlocking throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            //停止定时任务
            mScheduledExecutorService?.let { it.shutdownNow() }
            mScheduledExecutorService = null
            //关闭长连接
            client?.let { it.closeBlocking() }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            client = null
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * 创建连接的Socket
     */
    private fun connectSocketServer() {
        // isSocketConnecting stays true until onOpen, onClose or onError resets it, or until the
        // empty-URL path below clears it.
        if (isSocketConnecting) {
            return
        }
        isSocketConnecting = true
        // Clearing the flag here lets the next tick try again once the URL becomes non-empty.
        if (getConnectUrl().isEmpty()) {
            isSocketConnecting = false
            return
        }
        //1.创建连接的对象
        if (client == null) {
            // The URL is read only when the client is first built; later attempts reuse this
            // client, so a changed getConnectUrl result is not picked up.
            client = object : WebSocketClient(URI.create(getConnectUrl())) {
                override fun onOpen(handshakedata: ServerHandshake?) {
                    isSocketConnected = true
                    isSocketConnecting = false
                    //发送报警 本地或服务端
                    alarmLocCreate("连接成功")
                }

                override fun onMessage(message: String?) {
                    // Any incoming message also marks the link as connected.
                    isSocketConnected = true
                    //2.接收消息
                    message?.let {
                        onServerMessageArrived(it)
                    }
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    isSocketConnected = false
                    isSocketConnecting = false
                    //发送报警 本地或服务端
                    alarmLocCreate("连接断开,理由:$reason")
                }

                override fun onError(ex: Exception?) {
                    //发送报警 本地或服务端
                    alarmLocCreate("连接断开,理由:${ex?.message}")
                    isSocketConnected = false
                    isSocketConnecting = false
                }
            }
            //  连接WebSocket的服务器
            client?.connectBlocking()
            //发送报警 本地或服务端
            alarmLocCreate("尝试连接")
        } else {
            // As with connectBlocking, the "尝试连接" alarm is sent only after the blocking call
            // returns, so it can follow the open or error alarm.
            client?.reconnectBlocking()
            //发送报警 本地或服务端
            alarmLocCreate("尝试连接")
        }
    }

    /**
     * 获取连接的地址
     */
    abstract fun getConnectUrl(): String

    /**
     * 服务端接收到的信息
     */
    abstract fun onServerMessageArrived(message: String)

    /**
     * 发送报警 本地或服务端
     */
    abstract fun alarmLocCreate(msg: String?)
}
