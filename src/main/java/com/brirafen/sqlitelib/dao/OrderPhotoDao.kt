/*
 * Room access to OrderPhoto rows grouped by packageNo: photos are inserted, read in pages by
 * upFlag, flagged, given a by4String1 value and deleted per package, and every lock can be cleared
 * at once. The page query skips rows with isLock set or with by4Int1 at 5 or more.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brirafen.sqlitelib.bean.OrderPhotoVo

@Dao
interface OrderPhotoDao {

    //插入图片
    @Insert
    suspend fun insertOrderPhoto(photoVo: OrderPhotoVo)

    //获取待上传的图片
    @Query("SELECT * FROM OrderPhoto where upFlag =:upFlag and by4Int1 < 5 and isLock = 0 limit :pageSize")
    suspend fun getPhotoListByUpFlag(upFlag: Int, pageSize: Int): MutableList<OrderPhotoVo>

    //删除图片
    @Query("delete from OrderPhoto where packageNo=:packageId")
    suspend fun deletePhotoByPackageId(packageId: String)

    //更新上传状态
    @Query("update OrderPhoto set upFlag =:flag,upTime=upTime + 1 where packageNo=:packageId")
    suspend fun updatePhotoUpFlag(packageId: String, flag: Int)

    /**
     * Resets isLock on all rows, so each becomes eligible again for getPhotoListByUpFlag if its
     * upFlag and by4Int1 still match.
     */
    @Query("update OrderPhoto set isLock = 0")
    suspend fun unLockPhotos()

    /**
     * Only by4String1 changes, and it changes on every row that shares this packageNo.
     */
    @Query("update OrderPhoto set by4String1 = :uri where packageNo=:packageId")
    suspend fun updateLockedUriPic(packageId: String, uri: String)
}
