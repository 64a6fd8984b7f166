/*
 * Holds a single TYBSdkCenter per process, which init creates with double-checked locking on the
 * volatile mInstance; later init calls, and their arguments, are ignored.
 */
package com.brirafen.commonsdk.tengyunbao

import android.content.Context
import com.brirafen.commonsdk.tengyunbao.api.ITYBBoard
import com.brirafen.commonsdk.tengyunbao.board.TYBBoard

class TYBSdkCenter private constructor(private var mContext: Context?, var isAuto: Boolean) {
    var mBoard: ITYBBoard? = TYBBoard()

    companion object {
        @Volatile
        private var mInstance: TYBSdkCenter? = null

        fun init(context: Context?, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        val center = TYBSdkCenter(context, isAuto)
                        mInstance = center
                    }
                }
            }
        }

        val instance: TYBSdkCenter
            get() {
                // Reading this before init throws instead of returning null.
                return mInstance ?: throw IllegalAccessException("driver is not initialized")
            }
        // The property already produces a JVM getInstance getter, so this function is renamed to
        // obtainInstance to avoid a clash.
        @JvmName("obtainInstance") fun getInstance() = instance
    }

}
