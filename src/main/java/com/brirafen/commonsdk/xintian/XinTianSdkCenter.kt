/*
 * Keeps one process-wide board controller, created by init and fetched through getInstance; init
 * must run before getInstance.
 */
package com.brirafen.commonsdk.xintian

import android.content.Context
import com.brirafen.commonsdk.xintian.api.IXinTianBoard
import com.brirafen.commonsdk.xintian.board.XinTianBoard

class XinTianSdkCenter private constructor(
    private var mContext: Context?,
    var isAuto: Boolean
) {

    /**
     * Each instance builds its own board, so the singleton owns exactly one.
     */
    var mBoard: IXinTianBoard? = XinTianBoard()


    companion object {

        @Volatile
        private var mInstance: XinTianSdkCenter? = null

        fun getInstance(): XinTianSdkCenter {
            // Throws until init has stored an instance.
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }

        /**
         * @param mContext 应用上下文
         */
        fun init(mContext: Context?, isAuto: Boolean) {
            // Double-checked locking; later calls, even with different arguments, keep the first
            // instance.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = XinTianSdkCenter(mContext, isAuto)
                    }
                }
            }
        }
    }

}
