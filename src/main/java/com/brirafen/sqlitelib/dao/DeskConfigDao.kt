/*
 * Room access to config_list: insert with replace, read or count all rows, clear the table and
 * fetch the deskNo flagged as main desk.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.DeskConfigVo

@Dao
interface DeskConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDeskConfig(deskConfigVo: DeskConfigVo)

    /**
     * Not a suspend function, so the query runs on the calling thread.
     */
    @Query("Select * from config_list")
    fun queryAllInfo(): MutableList<DeskConfigVo>

    @Query("Select Count(id) from config_list")
    suspend fun queryAllSize(): Int

    @Query("delete from config_list")
    suspend fun deleteAllDeskConfig()

    /**
     * Null when no row has isMainDesk = 1; if several rows do, Room returns the first row's value.
     */
    @Query("select deskNo from config_list where isMainDesk = 1")
    suspend fun getMainDeskNo(): Int?
}
