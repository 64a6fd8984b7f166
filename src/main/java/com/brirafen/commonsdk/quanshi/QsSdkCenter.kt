/*
 * Keeps one process-wide QsSdkCenter holding an unopened QsBoard and the auto flag. init must run
 * before getInstance, which otherwise throws IllegalAccessException; the board still needs
 * openBoardDevice before use.
 */
package com.brirafen.commonsdk.quanshi

import android.content.Context
import com.brirafen.commonsdk.quanshi.api.IQsBoard
import com.brirafen.commonsdk.quanshi.board.QsBoard

class QsSdkCenter private constructor(private var mContext: Context, auto: Boolean) {
    var isAuto: Boolean = false
    var mBoard: IQsBoard? = null

    companion object {
        @Volatile
        private var mInstance: QsSdkCenter? = null

        fun init(context: Context,auto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QsSdkCenter(context,auto)
                    }
                }
            }
        }

        fun getInstance(): QsSdkCenter {
            return if (null == mInstance) {
                throw IllegalAccessException("driver is not initialized")
            } else {
                mInstance!!
            }
        }
    }

    init {
        mBoard = QsBoard()
        isAuto = auto
    }
}
