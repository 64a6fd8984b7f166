/*
 * Room access to the box_list table: suspend lookups of one box by desk and logical number, by
 * desk address pair or by boxNo, a per-desk list, a row count, insert with replace, an address
 * update and a full delete.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.BoxVo

@Dao
interface BoxDao {


    /**
     * Rows come back sorted by logicBoxNo, and a desk with no boxes gives an empty list.
     */
    @Query("Select * From box_list Where deskNo=:deskNo order by logicBoxNo")
    suspend fun queryBoxList4DeskNo(deskNo: Int): MutableList<BoxVo>

    @Query("Select * From box_list Where deskNo=:deskNo and logicBoxNo=:deskBoxNo")
    suspend fun queryBoxInfoByLogic(deskNo: Int, deskBoxNo: Int): BoxVo?

    @Query("Select * From box_list Where deskAddressNo=:deskAddressNo and deskAddressBoxNo=:deskAddressBoxNo")
    suspend fun queryBoxInfoByAddress(deskAddressNo: Int, deskAddressBoxNo: Int): BoxVo?

    @Query("Select * From box_list Where boxNo=:cellSn")
    suspend fun queryBoxInfoByBoxNo(cellSn: Int): BoxVo?

    @Query("Select Count(id) From box_list")
    suspend fun queryAllSize(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBox(boxVo: BoxVo)

    /**
     * Matches on deskNo and logicBoxNo, then writes the address pair that queryBoxInfoByAddress
     * later searches on; if no row matches, nothing changes.
     */
    @Query("Update box_list Set deskAddressNo = :deskAddressNo, deskAddressBoxNo = :deskBoxAddressNo Where deskNo=:deskNo and logicBoxNo=:deskBoxNo")
    suspend fun updateBoxAddressInfo(deskNo: Int, deskBoxNo: Int, deskAddressNo: Int, deskBoxAddressNo: Int)

    @Query("delete from box_list")
    suspend fun deleteAllBoxInfo()
}
