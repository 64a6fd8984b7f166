/*
 * Shares one unbounded queue of command packages among a fixed number of BoardCmdExecutor threads.
 * init must run before startWork, which fills each window slot with a new started thread bound to
 * that queue and listener. addTask feeds the queue, and stopWork asks every thread to exit.
 */
package com.brirafen.devlib.board.queue

import com.brirafen.devlib.bean.CmdPackage

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque

/**
 * 串口指令执行管理器
 *
 */
class BoardQueueManager {

    private var mQueue: BlockingQueue<CmdPackage>? = null

    private var taskExecutorWindows: Array<BoardCmdExecutor?>? = null

    fun init(windowSize: Int) : BoardQueueManager {
        mQueue = LinkedBlockingDeque()
        taskExecutorWindows = arrayOfNulls(windowSize) //定义执行线程窗口
        return this
    }

    fun startWork(mListener: ICmdExecuteListener?) {
        var i = 0
        taskExecutorWindows?.let {
            while (i < it.size) {
                it[i] = BoardCmdExecutor(mQueue,mListener)
                it[i]?.start()
                i++
            }
        }

    }

    fun stopWork() {
        var i = 0
        taskExecutorWindows?.let {
            while (i < it.size) {
                it[i]?.exit()
                i++
            }
        }
    }

    fun addTask(task: CmdPackage): Int {
        // A package already in the queue, compared by equals, is not added again, but the returned
        // size counts it either way.
        if (mQueue?.contains(task) != true) {
            mQueue?.add(task)
        }
        // Returns 0 if init has not run.
        return mQueue?.size ?: 0
    }


    companion object {

        val instance: BoardQueueManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BoardQueueManager()
        }

        // The JVM name differs from the getter of instance, which is also getInstance().
        @JvmName("obtainInstance") fun getInstance() = instance
    }
}
