/*
 * Holds one process-wide FrSdkCenter that carries an FrBoard and the isAuto flag, and init must
 * run before instance is read.
 */
package com.brirafen.commonsdk.furen

import android.content.Context
import com.brirafen.commonsdk.furen.api.IFrBoard
import com.brirafen.commonsdk.furen.board.FrBoard

class FrSdkCenter private constructor(private val mContext: Context?, isAuto: Boolean) {
    var mBoard: IFrBoard = FrBoard()
    var isAuto = false

    companion object {
        @Volatile
        private var mInstance: FrSdkCenter? = null
        fun init(context: Context?, isAuto: Boolean) {
            // Double-checked locking on the volatile field means only the first init creates the
            // center, and later calls' context and isAuto are ignored.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = FrSdkCenter(context, isAuto)
                    }
                }
            }
        }

        val instance: FrSdkCenter
            get() {
                if (mInstance == null) {
                    throw IllegalAccessException("driver is not initialized")
                }
                return mInstance!!
            }
        /**
         * The instance property already compiles to getInstance() on the JVM, so Java sees this
         * function as obtainInstance.
         */
        @JvmName("obtainInstance") fun getInstance() = instance
    }

    init {
        this.isAuto = isAuto
    }
}
