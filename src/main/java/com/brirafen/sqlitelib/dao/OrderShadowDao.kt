/*
 * Room access to order_shadow: rows are stored with replace, found by orderNo or pickUpCode,
 * rewritten by cellNo, and removed by entity, orderNo, cellNo or upFlag. Rows with upFlag 3 form a
 * batch that can be listed, given one new orderNo and upFlag together, or deleted at once.
 */
package com.brirafen.sqlitelib.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirafen.sqlitelib.bean.OrderShadowVo

/**
 * Single-row lookups return null when nothing matches and the first row when several match.
 */
@Dao
interface OrderShadowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrderShadow(orderVo: OrderShadowVo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertListOrderShadow(orderVo: List<OrderShadowVo>)

    @Query("Select * from order_shadow")
    suspend fun queryAllInfo(): MutableList<OrderShadowVo>

    @Query("delete from order_shadow")
    suspend fun deleteAll()

    /**
     * Room matches the entity on its primary key only, so the other fields of bean play no part.
     */
    @Delete
    suspend fun deleteData(bean: OrderShadowVo)

    //删除源单号
    @Query("delete from order_shadow where orderNo=:order")
    suspend fun deleteOrderByData(order: String)

    //查询源单号
    @Query("select * from order_shadow where orderNo=:order")
    suspend fun queryOrderByOrder(order: String): OrderShadowVo?

    //查询取件号
    @Query("select * from order_shadow where pickUpCode=:pickUpCode")
    suspend fun queryPickUpCodeByOrder(pickUpCode: String): OrderShadowVo?

    //更新下发的Flag
    @Query("update order_shadow set orderNo=:orderId,upFlag=:upFlag where upFlag=3")
    suspend fun updateOrderIDCodeByUpFlag(orderId: String, upFlag: Int)

    //更新下发的序列号
    @Query("Update order_shadow Set orderNo=:orderId, password = :password, upTime = :expireTime, packageNo = :packageId, expressId = :expressId Where cellNo=:cellId")
    suspend fun updateOrderNoByData(
        orderId: String,
        cellId: String,
        password: String,
        expireTime: Long,
        packageId: String,
        expressId: String
    )

    //删除下发的序列号
    @Query("delete from order_shadow where upFlag =:upFlag")
    suspend fun deleteUpFlagByOrder(upFlag: Int)

    /**
     * Removes every row whose cellNo equals cellId or whose orderNo equals pickUpCode, so one call
     * can delete two different rows.
     */
    @Query("delete from order_shadow where cellNo=:cellId or orderNo=:pickUpCode")
    suspend fun addCreateTime(pickUpCode: String, cellId: String)

    //查询下发的序列号
    @Query("select * from order_shadow where upFlag =3")
    suspend fun queryUpFlagByOrder(): MutableList<OrderShadowVo>

    /**
     * Fixed to upFlag 3, the same set that queryUpFlagByOrder returns; the overload that takes a
     * parameter deletes rows with any given flag.
     */
    @Query("delete from order_shadow where upFlag =3")
    suspend fun deleteUpFlagByOrder()
}
