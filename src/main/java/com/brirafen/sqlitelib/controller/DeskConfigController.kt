/*
 * Passes desk-configuration reads and writes to deskConfigDao on the MiniDatabase instance for the
 * given context. Only getMainDeskNo adds logic of its own.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context

import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.DeskConfigVo

object DeskConfigController {

    suspend fun deleteAllDeskConfigInfo(context: Context) {
        MiniDatabase.getInstance(context).deskConfigDao().deleteAllDeskConfig()
    }

    suspend fun addDeskConfig(context: Context, deskConfigVo: DeskConfigVo) {
        MiniDatabase.getInstance(context).deskConfigDao().insertDeskConfig(deskConfigVo)
    }

    suspend fun queryAllSize(context: Context): Int {
        return MiniDatabase.getInstance(context).deskConfigDao().queryAllSize()
    }

    /**
     * This method is not suspend, so the DAO query runs on the caller's thread.
     */
    fun queryAllInfo(context: Context): List<DeskConfigVo> {
        return MiniDatabase.getInstance(context).deskConfigDao().queryAllInfo()
    }

    /**
     * 获取主控柜Id
     */
    suspend fun getMainDeskNo(context: Context): Int {
        // A null from the DAO becomes 0.
        return MiniDatabase.getInstance(context).deskConfigDao().getMainDeskNo() ?: 0
    }

}
