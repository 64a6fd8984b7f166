/*
 * Holds one process-wide BeiChaoSdkCenter with a freshly created, unopened BeiChaoBoard. init must
 * run before getInstance, which throws IllegalAccessException otherwise. Double-checked locking on
 * the volatile field means only the first init call takes effect, and later arguments are ignored.
 */
package com.brirafen.commonsdk.beichao

import android.content.Context
import com.brirafen.commonsdk.beichao.api.IBeiChaoBoard
import com.brirafen.commonsdk.beichao.board.BeiChaoBoard

class BeiChaoSdkCenter private constructor(private var mContext: Context?, var isAuto: Boolean) {

    var mBoard: IBeiChaoBoard? = null

    init {
        mBoard = BeiChaoBoard()
    }

    companion object {
        @Volatile
        private var mInstance: BeiChaoSdkCenter? = null

        fun init(context: Context?, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = BeiChaoSdkCenter(context, isAuto)
                    }
                }
            }
        }

        // 获取实例
        fun getInstance():BeiChaoSdkCenter{
            if (mInstance != null) {
                return mInstance!!
            } else {
                throw  IllegalAccessException("driver is not initialized")
            }
        }
    }

}
