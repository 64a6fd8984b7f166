/*
 * Worker thread that takes messages one at a time from a shared blocking queue and hands each to
 * the listener. It keeps running until exit() clears the flag and interrupts the blocked take.
 */
package com.brirafen.dynetlib.mqtt.queue

import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean

import java.util.concurrent.BlockingQueue

/**
 * 类描述：mqtt指令处理核心类
 */
class MqttCmdExecutor(private var mQueue: BlockingQueue<MqttMsgBean>?, private var mListener: IMqttCmdExcuteListener?) : Thread() {
    private var lastLogCreate: Long = 0
    @Volatile
    private var isRunFlag = true
    override fun run() {
        var task: MqttMsgBean?
        while (isRunFlag) {
            task = null
            try {
                task = mQueue?.take()
                mListener?.onMqttCmdExcute(task)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // An interrupt that arrives while the flag is still set is ignored, so only exit()
                // ends the loop.
                if (isRunFlag) {
                    continue
                }
                interrupt()
                break
            } catch (e: Exception) {
                // Other errors reach onError at most once every five minutes (300000 ms) per
                // executor; the rest are dropped.
                if (isRunFlag && !isInterrupted && System.currentTimeMillis() - lastLogCreate > 5 * 60 * 1000) {
                    lastLogCreate = System.currentTimeMillis()
                    mListener?.onError(e)
                }
            }
        }
    }

    fun exit() {
        isRunFlag = false
        interrupt()
    }
}
