/*
 * Room access to log_list: single or batch insert with replace, newest-first reads per type,
 * per-row flag updates, a bulk status reset, and deletes by id or of every row.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.LogVo

@Dao
interface LogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(logVo: LogVo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLogs(logVo: MutableList<LogVo>)

    @Query("delete from log_list")
    suspend fun deleteAllLogs()

    @Query("delete from log_list where id=:id")
    suspend fun deleteLogById(id: Long)

    /**
     * Sorted by upTime descending, so pageSize keeps only the newest rows of that type.
     */
    @Query("Select * From log_list Where type=:logType order by upTime DESC limit :pageSize")
    suspend fun queryLogsByType(logType: Int, pageSize: Int): MutableList<LogVo>

    @Query("Update log_list Set status=0")
    suspend fun unLockLogs()

    /**
     * Each call adds 1 to tryTimes, whatever flag is written.
     */
    @Query("Update log_list Set upFlag=:flag,tryTimes=tryTimes+1 Where id=:id")
    suspend fun updateLogUpFlag(id: Long, flag: Int)
}
