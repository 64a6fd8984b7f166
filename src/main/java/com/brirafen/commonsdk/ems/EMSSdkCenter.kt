/*
 * Holds one process-wide instance that keeps the context, the isAuto flag and an EMSBoard as the
 * board API. init must run before getInstance.
 */
package com.brirafen.commonsdk.ems

import android.content.Context
import com.brirafen.commonsdk.ems.api.IEMSBoard
import com.brirafen.commonsdk.ems.board.EMSBoard

class EMSSdkCenter private constructor(private var mContext: Context, var isAuto: Boolean) {

    var mBoard: IEMSBoard = EMSBoard()

    companion object {
        @Volatile
        private var mInstance: EMSSdkCenter? = null
        // Double-checked locking on the volatile field: only the first call creates the instance,
        // and later calls with other arguments are ignored.
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = EMSSdkCenter(context, isAuto)
                    }
                }
            }
        }

        @Throws(IllegalAccessException::class)
        fun getInstance(): EMSSdkCenter {
            // Throws until init has run.
            return mInstance?:throw IllegalAccessException("driver is not initialized")
        }
    }
    
}
