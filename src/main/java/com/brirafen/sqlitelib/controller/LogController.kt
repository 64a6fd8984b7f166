/*
 * Writes log rows and reads, flags or deletes them through the log dao of the shared MiniDatabase.
 * The three create methods build a LogVo stamped with the current time in milliseconds and insert
 * it in GlobalScope, so they return before the write happens and its failures do not reach the
 * caller. The other methods suspend until their dao call returns.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.LogVo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 日志表
 */
object LogController {
    /**
     * 创建操作记录
     */
    fun createOperateLog(
        context: Context,
        operateCode: String,
        modelName: String,
        description: String
    ) {
        GlobalScope.launch {
            // The operate log uses 0 as the second argument; the alarm and system creators use 2
            // and 1 and share every other fixed value.
            MiniDatabase.getInstance(context).logDao().insertLog(LogVo(
                0,
                0,
                operateCode,
                modelName,
                description,
                System.currentTimeMillis(),
                0
            ))
        }

    }

    /**
     * 创建告警记录
     */
    fun createAlarmLog(
        context: Context,
        operateCode: String,
        modelName: String,
        description: String
    ) {
        GlobalScope.launch {
            MiniDatabase.getInstance(context).logDao().insertLog(
                LogVo(
                    0,
                    2,
                    operateCode,
                    modelName,
                    description,
                    System.currentTimeMillis(),
                    0
                )
            )
        }
    }

    /**
     * 创建系统记录
     */
    fun createSystemLog(
        context: Context,
        operateCode: String,
        modelName: String,
        description: String
    ) {
        GlobalScope.launch {
            MiniDatabase.getInstance(context).logDao().insertLog(
                LogVo(
                    0,
                    1,
                    operateCode,
                    modelName,
                    description,
                    System.currentTimeMillis(),
                    0
                )
            )
        }

    }

    /**
     * 查询日志
     *
     * @param logType  日志类型
     * @param pageSize 查询条数
     */
    suspend fun queryLogsByType(
        context: Context,
        logType: Int,
        pageSize: Int
    ): List<LogVo> {
        // logType and pageSize go to the dao unchanged; no range check is made here, so zero or
        // negative values arrive there as given.
        return MiniDatabase.getInstance(context).logDao().queryLogsByType(logType, pageSize)
    }

    /**
     * 更改日志的状态
     *
     * @param logId 日志ID
     * @param flag  0-未上传数据 1-上传成功 2-上传失败
     */
    suspend fun updateLogUpFlag(context: Context, logId: Long, flag: Int) {
        // The flag is not checked, so values outside 0 to 2 are not rejected here.
        MiniDatabase.getInstance(context).logDao().updateLogUpFlag(logId, flag)
    }

    /**
     * 解除日志锁定
     */
    suspend fun unLockLogs(context: Context) {
        MiniDatabase.getInstance(context).logDao().unLockLogs()
    }

    /**
     * 删除日志数据
     */
    suspend fun deleteLogById(context: Context, logId: Long) {
        // No existence check is made here; the id goes straight to the dao.
        MiniDatabase.getInstance(context).logDao().deleteLogById(logId)
    }
}
