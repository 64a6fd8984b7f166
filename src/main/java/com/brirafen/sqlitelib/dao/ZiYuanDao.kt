/*
 * Room access to the ZiYuan table: rows are inserted with replace, listed, filtered by
 * advertisingSite and a date window, given new start and end strings or a new upFlag and
 * localPath, and deleted by advertisingId or all at once. getUpFlagZiYuanListWithLimit picks one
 * row whose upFlag is not 1 and whose downLoadCount is under 5. updateDownloadCount bumps
 * downLoadCount on a row chosen by that same filter, so after five bumps a row drops out of both.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.ZiYuanVo

/**
 * queryZiYuanByAdvertisingSite is not suspend and compares dates by day in local time. An empty
 * by4String4 or by4String5 leaves that side of the window open, while a string that DATE() cannot
 * parse gives NULL and drops the row.
 */
@Dao
interface ZiYuanDao {

    @Query("select * from ZiYuan")
    suspend fun queryAllZiYuans(): List<ZiYuanVo>

    // 根据广告投放范围（广告位）获取广告资源
    @Query("select * from ZiYuan where advertisingSite = :advertisingSite AND (( DATE('now','localtime') >= DATE(by4String4) OR by4String4 = '' ) AND  ( DATE('now','localtime') <= DATE(by4String5) OR by4String5 = '' ))")
    fun queryZiYuanByAdvertisingSite(advertisingSite: Int): MutableList<ZiYuanVo>

    /**
     * Returns null when no row has this advertisingId.
     */
    @Query("select * from ZiYuan where advertisingId = :advertisingId")
    suspend fun queryZiYuanByAdvertisingId(advertisingId: Int): ZiYuanVo?

    // 只更新开始和结束时间字段，其他字段保持不变
    @Query("UPDATE ZiYuan SET by4String4 = :startTime, by4String5 = :endTime WHERE advertisingId = :advertisingId")
    suspend fun updateTime(advertisingId: Int, startTime: String, endTime: String)

    //批量插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertZiYuans(ziYuanVos: MutableList<ZiYuanVo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertZiYuan(ziYuanVo: ZiYuanVo)

    @Query("delete from ZiYuan")
    suspend fun deleteAllZiYuans()

    @Query("delete from ZiYuan where advertisingId = :advertisingId")
    suspend fun deleteZiYuanById(advertisingId: Int)

    /**
     * Setting upFlag to 1 here takes the row out of getUpFlagZiYuanListWithLimit.
     */
    @Query("UPDATE ZiYuan SET upFlag = :upFlag, localPath = :localPath WHERE advertisingId = :advertisingId")
    suspend fun updateFlag(upFlag: Int, localPath: String, advertisingId: Int)

    // 查找第一条 upFlag 不为 1 且 downLoadCount 小于 5 的记录
    @Query("SELECT * FROM ZiYuan WHERE upFlag != 1 AND downLoadCount < 5 LIMIT 1")
    suspend fun getUpFlagZiYuanListWithLimit(): ZiYuanVo?

    @Query("UPDATE ZiYuan SET downLoadCount = downLoadCount + 1 WHERE advertisingId = (SELECT advertisingId FROM ZiYuan WHERE upFlag != 1 AND downLoadCount < 5 LIMIT 1)")
    suspend fun updateDownloadCount()
}
