/*
 * Holds one process-wide DeWoSdkCenter, built by the first init call from a context and an isAuto
 * flag, with a new DeWoBoard as mBoard. Later init calls are ignored, and getInstance throws
 * IllegalAccessException until init has run.
 */
package com.brirafen.commonsdk.dewo

import android.content.Context
import com.brirafen.commonsdk.dewo.api.IDeWoBoard
import com.brirafen.commonsdk.dewo.board.DeWoBoard

class DeWoSdkCenter private constructor(private var mContext: Context?, var isAuto: Boolean) {

    var mBoard: IDeWoBoard? = DeWoBoard()

    companion object {
        @Volatile
        private var mInstance: DeWoSdkCenter? = null

        fun init(context: Context?, isAuto: Boolean) {
            // The second null check inside the lock, with @Volatile, stops two threads that race
            // past the first check from creating two instances.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = DeWoSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): DeWoSdkCenter {
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }
    }
}
