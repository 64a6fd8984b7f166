/*
 * Holds one process-wide LvChengSdkCenter, created by init and returned by getInstance; it keeps
 * the context, the isAuto flag and an ILvChengBoard.
 */
package com.brirafen.commonsdk.lvcheng

import android.content.Context
import com.brirafen.commonsdk.lvcheng.api.ILvChengBoard
import com.brirafen.commonsdk.lvcheng.board.LvChengBoard

class LvChengSdkCenter private constructor(private var mContext: Context, var isAuto: Boolean) {
    var mBoard: ILvChengBoard = LvChengBoard()

    companion object {
        @Volatile
        private var mInstance: LvChengSdkCenter? = null

        // Double-checked locking means only the first call creates the instance; later calls with
        // another context or isAuto change nothing.
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = LvChengSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): LvChengSdkCenter {
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }
    }
}
