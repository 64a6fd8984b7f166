/*
 * Keeps one process-wide holder for the locker board driver, which init creates and getInstance
 * returns. init must run first, because getInstance throws IllegalAccessException while no
 * instance exists.
 */
package com.brirafen.commonsdk.jinlinbao

import android.content.Context
import com.brirafen.commonsdk.jinlinbao.api.IJinLinBaoBoard
import com.brirafen.commonsdk.jinlinbao.board.JinLinBaoBoard

class JinLinBaoSdkCenter private constructor(private var mContext: Context, var isAuto: Boolean) {

    var mBoard: IJinLinBaoBoard? = JinLinBaoBoard()

    companion object {

        @Volatile
        private var mInstance: JinLinBaoSdkCenter? = null

        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                // The second null check under the lock, together with @Volatile, keeps concurrent
                // init calls to a single instance. Later calls keep the first context and isAuto.
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = JinLinBaoSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): JinLinBaoSdkCenter {
            if (mInstance == null) {
                throw IllegalAccessException("driver is not initialized")
            }
            return mInstance!!
        }
    }
}
