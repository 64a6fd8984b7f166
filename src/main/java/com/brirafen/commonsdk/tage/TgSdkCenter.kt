/*
 * Holds one process-wide set of device controllers: a board, a scanner and an ID-card reader, all
 * created together when the instance is first built. Callers must call init before reading
 * instance, which otherwise throws IllegalAccessException. The board is only constructed here and
 * still has to be opened through its own openBoardDevice.
 */
package com.brirafen.commonsdk.tage

import android.content.Context

import com.brirafen.commonsdk.tage.board.TgBoard
import com.brirafen.commonsdk.tage.idcard.TgIReadCard
import com.brirafen.commonsdk.tage.idcard.TgIdCardControl
import com.brirafen.commonsdk.tage.scan.TgScanControl
import com.brirafen.devlib.api.IScan

class TgSdkCenter private constructor(mContext: Context?, isAuto: Boolean) {
    var mContext: Context?
    var mBoard: TgBoard?
    var mScanner: IScan? = null
    var mIdCard: TgIReadCard? = null
    var isAuto = false

    init {
        this.mContext = mContext
        this.isAuto = isAuto
        mBoard = TgBoard()
        mScanner = TgScanControl()
        mIdCard = TgIdCardControl()
    }

    companion object {
        // 单例对象
        @Volatile
        private var mInstance: TgSdkCenter? = null

        /**
         * Uses double-checked locking with the volatile field, so only the first call builds the
         * instance. Later calls change nothing, even when they pass another context or isAuto.
         */
        fun init(context: Context?, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = TgSdkCenter(context, isAuto)
                    }
                }
            }
        }

        @get:Throws(IllegalAccessException::class)
        val instance: TgSdkCenter
            get() {
                val center = mInstance
                if (center != null) {
                    return center
                }
                throw IllegalAccessException("driver is not initialized")
            }
    }
}
