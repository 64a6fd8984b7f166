/*
 * Holds one process-wide BaDaSdkCenter that bundles a BaDaBoard driver, exposed as mBoard, with a
 * context and an isAuto flag. Call init before getInstance, which throws IllegalAccessException
 * until then. Double-checked locking on the volatile field means only the first init call creates
 * the instance. Arguments passed to later init calls are ignored.
 */
package com.brirafen.commonsdk.bada

import android.content.Context
import com.brirafen.commonsdk.bada.api.IBaDaBoard
import com.brirafen.commonsdk.bada.board.BaDaBoard

class BaDaSdkCenter private constructor(context: Context?, isAuto: Boolean) {

    private var mContext: Context? = null
    var isAuto = false
    var mBoard: IBaDaBoard? = null

    companion object {
        @Volatile
        private var mInstance: BaDaSdkCenter? = null
        fun init(context: Context?, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = BaDaSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): BaDaSdkCenter {
            if (mInstance == null) {
                throw IllegalAccessException("driver is not initialized")
            }
            return mInstance!!
        }
    }

    init {
        this.isAuto = isAuto
        mBoard = BaDaBoard()
        mContext = context
    }
}
