/*
 * Room access to SystemSet_table: insert one or many rows with replace, read all rows, read one by
 * its key column, or clear the table.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.SystemSetVo

@Dao
interface SystemSetDao {
    /**
     * Replace deletes any row that clashes on its primary key or a unique column before inserting,
     * so every field of systemSetVo overwrites the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSystemSet(systemSetVo: SystemSetVo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSystemSets(systemSetVos: MutableList<SystemSetVo>)

    @Query("SELECT * FROM SystemSet_table")
    suspend fun queryAllSystemSets(): MutableList<SystemSetVo>

    /**
     * Null when no row has this key.
     */
    @Query("SELECT * FROM SystemSet_table WHERE key = :key")
    suspend fun querySystemSetByKey(key: String): SystemSetVo?

    @Query("DELETE FROM SystemSet_table")
    suspend fun deleteAllSystemSets()
}
