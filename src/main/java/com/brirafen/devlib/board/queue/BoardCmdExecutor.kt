/*
 * Runs a worker thread that takes command packages one at a time from a queue it may share with
 * other executors and passes each to the listener until exit() stops it.
 */
package com.brirafen.devlib.board.queue

import com.brirafen.devlib.bean.CmdPackage

import java.util.concurrent.BlockingQueue

/**
 * 串口指令执行处理器
 */
class BoardCmdExecutor(private var mQueue: BlockingQueue<CmdPackage>?,private var mListener: ICmdExecuteListener?) : Thread(){

    private var lastLogCreate: Long = 0

    /**
     * This is volatile so that a false written by exit() on another thread is seen by the loop.
     */
    @Volatile
    private var isRunFlag = true

    override fun run() {
        while (isRunFlag) {
            try {
                //阻塞等待获取CmdPackage
                val cp = mQueue?.take()

                mListener?.onCmdExecute(cp)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Only an interrupt that comes after exit() ends the loop; any other interrupt is
                // printed and the thread goes back to waiting.
                if (!isRunFlag) {
                    interrupt()
                    break
                }
            }catch (e:Exception){
                //防止一直打印错误日志
                if (isRunFlag && !isInterrupted) {
                    // Reports at most one error per 300000 ms, and because lastLogCreate starts at
                    // 0 the first error is reported at once.
                    if (System.currentTimeMillis() - lastLogCreate > 300000) {
                        lastLogCreate = System.currentTimeMillis()
                        mListener?.onError(e)
                    }
                }
            }
        }
    }

    fun exit() {
        // The flag is cleared before the interrupt so that the woken take() lands in the catch
        // with isRunFlag false and breaks.
        isRunFlag = false
        interrupt()
    }
}
