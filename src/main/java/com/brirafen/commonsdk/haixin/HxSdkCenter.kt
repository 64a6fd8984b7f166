/*
 * Keeps one process-wide HxSdkCenter, whose mBoard is a new HxBoard; init must run before instance
 * is read, since instance throws IllegalAccessException until then.
 */
package com.brirafen.commonsdk.haixin

import android.content.Context
import com.brirafen.commonsdk.haixin.api.IHxBoard
import com.brirafen.commonsdk.haixin.board.HxBoard

/**
 * @description: Hx SDK相关
 */
class HxSdkCenter private constructor(private var mContext: Context, var isAuto: Boolean) {
    var mBoard: IHxBoard = HxBoard()

    companion object{
        @Volatile
        private var mInstance: HxSdkCenter? = null
        // Double-checked locking on the volatile field means only the first call creates the
        // object, and later calls with other arguments are ignored.
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = HxSdkCenter(context, isAuto)
                    }
                }
            }
        }

        val instance: HxSdkCenter
            get() = mInstance ?: throw IllegalAccessException("driver is not initialized")
        @JvmName("obtainInstance") fun getInstance() = instance
    }


}
