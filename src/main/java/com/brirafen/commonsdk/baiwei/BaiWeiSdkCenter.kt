/*
 * Keeps a single shared BaiWeiSdkCenter that owns a BaiWeiBoard as mBoard, plus a context and an
 * isAuto flag. init builds it under a lock on the volatile field, so only the first call takes
 * effect. getInstance throws IllegalAccessException when called before init. Later init arguments
 * never replace the stored ones.
 */
package com.brirafen.commonsdk.baiwei

import android.content.Context
import com.brirafen.commonsdk.baiwei.api.IBaiWeiBoard
import com.brirafen.commonsdk.baiwei.board.BaiWeiBoard

class BaiWeiSdkCenter private constructor(context: Context?, isAuto: Boolean) {

    private var mContext: Context? = null
    var isAuto = false
    var mBoard: IBaiWeiBoard? = null

    companion object {
        @Volatile
        private var mInstance: BaiWeiSdkCenter? = null
        fun init(context: Context?, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = BaiWeiSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): BaiWeiSdkCenter {
            if (mInstance == null) {
                throw IllegalAccessException("driver is not initialized")
            }
            return mInstance!!
        }
    }

    init {
        this.isAuto = isAuto
        mBoard = BaiWeiBoard()
        mContext = context
    }
}
