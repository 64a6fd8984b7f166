/*
 * Keeps one process-wide instance, created by init with a Context and isAuto flag and returned by
 * getInstance, which throws IllegalAccessException until init has run; each instance starts with a
 * GeGeBoard.
 */
package com.brirafen.commonsdk.gege

import android.content.Context

import com.brirafen.commonsdk.gege.api.IGeGeBoard
import com.brirafen.commonsdk.gege.board.GeGeBoard

class GeGeSdkCenter private constructor(private var mContext: Context, var isAuto: Boolean) {

    var mBoard: IGeGeBoard = GeGeBoard()

    companion object {
        @Volatile
        private var mInstance: GeGeSdkCenter? = null

        /**
         * 初始化
         */
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    // The second check inside the lock stops two racing calls from both
                    // constructing; later init calls change nothing, including context and isAuto.
                    if (mInstance == null) {
                        mInstance = GeGeSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): GeGeSdkCenter {
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }
    }
}
