/*
 * Room access to the LightAlarm table: read all rows unordered or by ascending id, insert with
 * replace, set one row's Status by id, and clear the table.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.LightAlarmVo

@Dao
interface LightAlarmDao {
    /**
     * There is no ORDER BY, so rows come in whatever order SQLite yields;
     * getAllLightAlarmVosByIdAsc fixes the order.
     */
    @Query("SELECT * FROM LightAlarm")
    suspend fun getAllLightAlarmVos(): MutableList<LightAlarmVo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLightAlarm(lightAlarmVo: LightAlarmVo)

    @Query("DELETE FROM LightAlarm")
    suspend fun deleteAllLightAlarms()

    @Query("SELECT * FROM LightAlarm Order By id ASC")
    suspend fun getAllLightAlarmVosByIdAsc(): MutableList<LightAlarmVo>

    @Query("UPDATE LightAlarm SET Status = :status WHERE id = :id")
    suspend fun updateLightAlarmStatusByID(status: Int, id: Long)
}
