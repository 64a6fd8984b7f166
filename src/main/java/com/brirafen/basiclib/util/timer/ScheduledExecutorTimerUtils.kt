/*
 * Runs a one-shot delayed callback on a shared singleton timer. initTimer creates the scheduled
 * pool when none exists or the old one was shut down, then schedules the listener's onSchedule
 * after the given number of seconds. onDestroy ends the pool and clears the listener.
 */
package com.brirafen.basiclib.util.timer

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Description : {首次初始化 mScheduledExecutorService = Executors.newScheduledThreadPool(1)
 * 设置监听 设置OnScheduledExecutorTimerListener}
 */
class ScheduledExecutorTimerUtils {

    companion object {
        fun getInstance() = ScheduledExecutorTimerUtil.instance

        object ScheduledExecutorTimerUtil {
            val instance = ScheduledExecutorTimerUtils()
        }
    }

    private var mScheduledExecutorService: ScheduledExecutorService? = null

    private var listener: OnScheduledExecutorTimerListener? = null

    /**
     * 若对象已被释放或者未初始化则初始化
     *
     * @param seconds        定时时间
     * @param corePoolSize   线程池数量
     */
    fun initTimer(seconds: Long = 10L, corePoolSize: Int = 1) {
        // corePoolSize only takes effect when a new pool is created here.
        if (mScheduledExecutorService == null || mScheduledExecutorService!!.isShutdown) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(corePoolSize)
        }
        //执行定时任务-单次
        mScheduledExecutorService?.schedule({ listener?.onSchedule() }, seconds, TimeUnit.SECONDS)

    }

    /**
     * 释放对象
     */
    fun onDestroy() {
        mScheduledExecutorService?.shutdown()
        // shutdownNow removes delayed tasks still in the queue, so a pending onSchedule does not
        // fire after onDestroy.
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = null
        setOnScheduledExecutorTimerListener(null)
    }

    interface OnScheduledExecutorTimerListener {
        /**
         * 执行定时任务
         */
        fun onSchedule()
    }

    fun setOnScheduledExecutorTimerListener(listener: OnScheduledExecutorTimerListener?) {
        this.listener = listener
    }

}
