/*
 * Singleton that owns one shared LinkedBlockingDeque feeding a fixed number of MqttCmdExecutor
 * threads, plus two maps pruned by age: cmdHistory for spotting repeated message ids and asyncData
 * for keyed result data. init must run before startWork and addTask; until then startWork does
 * nothing and addTask returns 0.
 */
package com.brirafen.dynetlib.mqtt.queue

import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque

class MqttQueueManager {

    private var mQueue: BlockingQueue<MqttMsgBean>? = null

    private val cmdHistory = ConcurrentHashMap<String, MqttMsgBean>()//命令历史，防止MID重复

    /**
     * Sized by init's windowSize, so up to that many messages are processed at once from the one
     * queue.
     */
    private var executorWindows: Array<MqttCmdExecutor?>? = null

    private val asyncData = ConcurrentHashMap<String, MqttMsgBean>()//保存类似子进程的关联数据（指令结果等操作）

    fun init(windowSize: Int): MqttQueueManager {
        mQueue = LinkedBlockingDeque()
        executorWindows = arrayOfNulls(windowSize)
        return this
    }

    /**
     * Each slot gets a new executor that shares the queue and listener, and it starts immediately.
     */
    fun startWork(mListener: IMqttCmdExcuteListener?) {
        executorWindows?.indices?.forEach {
            executorWindows?.let { array ->

                array[it] = MqttCmdExecutor(mQueue, mListener)
            }
            executorWindows?.get(it)?.start()
        }
    }

    /**
     * Signals each executor to exit; messages still queued stay in the queue.
     */
    fun stopWork() {
        executorWindows?.indices?.forEach {
            executorWindows?.get(it)?.exit()
        }
    }

    fun addTask(task: MqttMsgBean?): Int {
        // A task equal to one already queued is skipped; a null task with an initialized queue
        // throws from the !! assertion. The returned count is the queue size afterwards.
        if (mQueue?.contains(task) != true) {
            mQueue?.add(task!!)
        }
        return mQueue?.size ?: 0
    }

    fun getMsgData(key: String) = asyncData[key]

    fun addMsgData(key: String, msg: String?) {
        // Pruning runs before the insert, and an existing key is overwritten.
        checkAndClearMsgDataList()
        asyncData[key] = MqttMsgBean(key, msg)
    }

    fun removeMsgData(key: String) {
        asyncData.remove(key)
    }

    /**
     * 清理msg data，避免管理job数据过多
     */
    private fun checkAndClearMsgDataList() {
        val maxsize = 20
        // Runs only above 20 entries and removes those older than 60 s, so the map can stay above
        // 20 if all entries are recent.
        if (asyncData.size > maxsize) {//超过20个则检测清理
            val maxtime = 60 * 1000
            val values = asyncData.iterator()
            val currentTimeMillis = System.currentTimeMillis()
            var value: MutableMap.MutableEntry<String, MqttMsgBean>
            while (values.hasNext()) {
                value = values.next()
                if (value.value?.run { currentTimeMillis - this.createTime > maxtime } == true) {
                    values.remove()
                }
            }
        }
    }

    /**
     * 添加历史命令
     *
     * @param key
     * @param value
     * @param createTime
     */
    fun addHistoryMid(key: String, value: String, createTime: Long): Boolean {
        // Returns false for empty input or an exact repeat, and true otherwise.
        if (key.isEmpty() || value.isEmpty()) {
            return false
        }
        var isSuccess = true
        checkAndClearHistoryCmdList()
        val bean = cmdHistory[key]
        // For example, ("m1","a") is stored and returns true, repeating it returns false, and
        // ("m1","b") replaces the entry without the passed createTime and returns true.
        if (bean == null) {
            cmdHistory[key] = MqttMsgBean(key, value, createTime)
        } else if (bean.topic == key && bean.msg == value) {
            isSuccess = false
        } else {
            cmdHistory[key] = MqttMsgBean(key, value)
        }
        return isSuccess
    }

    /**
     * 清理cmd历史，避免数据过多
     */
    private fun checkAndClearHistoryCmdList() {
        val maxsize = 30
        // Runs only above 30 entries and removes those older than 60 s.
        if (cmdHistory.size > maxsize) {//超过30个则检测清理
            val values = cmdHistory.iterator()
            var value: MutableMap.MutableEntry<String, MqttMsgBean>
            val currentTimeMillis = System.currentTimeMillis()
            while (values.hasNext()) {
                value = values.next()
                if (currentTimeMillis - value.value.createTime > 60 * 1000) {//超过60s的命令 去除历史
                    values.remove()
                }
            }
        }
    }

    companion object {
        /**
         * Lazily created under a lock; getInstance exposes the same object to Java callers.
         */
        @get:JvmName("instance")
        val instance: MqttQueueManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MqttQueueManager()
        }
        @JvmStatic fun getInstance(): MqttQueueManager = instance
    }

}
