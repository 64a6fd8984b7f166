/*
 * Holds one process-wide center that carries the context, the isAuto flag and the board driver
 * exposed as INewPointBoard.
 */
package com.brirafen.commonsdk.newpoint

import android.content.Context
import com.brirafen.commonsdk.newpoint.api.INewPointBoard
import com.brirafen.commonsdk.newpoint.board.NewPointBoard

/**
 *    desc   :  新版本格口组合调度中心
 */
class NewPointSdkCenter private constructor(
    private var mContext: Context,
    var isAuto: Boolean
) {

    var mBoard: INewPointBoard = NewPointBoard()

    companion object {

        @Volatile
        private var mInstance: NewPointSdkCenter? = null

        // Double-checked locking: only the first call creates the instance, so later calls cannot
        // change the context or isAuto.
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = NewPointSdkCenter(context, isAuto)
                    }
                }
            }
        }

        // Throws IllegalAccessException until init has run.
        val instance: NewPointSdkCenter
            get() = if (mInstance != null) mInstance!!
            else throw IllegalAccessException("driver is not initialized")
        @JvmName("obtainInstance") fun getInstance() = instance
    }

}
