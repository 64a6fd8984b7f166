/*
 * A single shared executor for runnables, created lazily with double-checked locking in
 * getInstance.
 */
package com.brirafen.devlib.pool

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CmdThreadPool {
    private val threadPool: ThreadPoolExecutor

    init {
        // Extra threads beyond 3, up to 10, start only when the 100-slot queue is full; tasks
        // arriving when both are full are rejected.
        threadPool = ThreadPoolExecutor(3, 10, 1, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(100))

    }

    fun execute(runnable: Runnable) {
        threadPool.execute(runnable)
    }

    companion object {

        private var mInstance: CmdThreadPool? = null
        fun getInstance(): CmdThreadPool {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = CmdThreadPool()
                    }
                }
            }
            return mInstance!!
        }
    }
}
