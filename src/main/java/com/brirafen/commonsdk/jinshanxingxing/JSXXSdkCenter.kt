/*
 * Keeps one process-wide instance created by init() with double-checked locking on a volatile
 * field, and exposes its board through mBoard; getInstance() throws until init() has run.
 */
package com.brirafen.commonsdk.jinshanxingxing

import android.content.Context
import com.brirafen.commonsdk.jinshanxingxing.api.IJSXXBoard
import com.brirafen.commonsdk.jinshanxingxing.board.JSXXBoard

/**
 * @Description: 硬件 板子SDK 封装  同步接口.
 */
class JSXXSdkCenter private constructor(private val mContext: Context, var isAuto: Boolean) {

    // 板子接口
    var mBoard: IJSXXBoard = JSXXBoard()

    companion object {
        @Volatile
        private var mInstance: JSXXSdkCenter? = null

        // Only the first call builds the instance; later calls are ignored, so their context and
        // isAuto never take effect.
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = JSXXSdkCenter(context, isAuto)
                    }
                }
            }
        }

        fun getInstance(): JSXXSdkCenter {
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }
    }
}
