/*
 * Keeps the local order-shadow table in line with a list from the server and gives single-row
 * query, update and delete helpers. getDao fetches the DAO again on every call, so nothing is
 * cached in this object. insertListOrderShadow reads every stored row first and then deletes,
 * updates or inserts each row by orderId. The delete helpers accept null input and do nothing with
 * it.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.OrderShadowVo

object OrderShadowController {

    /**
     * This runs on every call, so each operation makes its own call to MiniDatabase.getInstance.
     */
    private fun getDao(context: Context) = MiniDatabase.getInstance(context).orderShadowDao()

    suspend fun insertOrderShadow(context: Context, orderShadowVo: OrderShadowVo) = getDao(context).insertOrderShadow(orderShadowVo)

    // 与服务端列表同步：删除服务端已不存在的记录，更新已有的记录，插入新增的记录
    suspend fun insertListOrderShadow(context: Context, orderVo: List<OrderShadowVo>) {
        // When the local table is empty, the whole server list goes in with one bulk insert and no
        // comparison is done.
        val entityList = getDao(context).queryAllInfo()
        if (entityList.isNullOrEmpty()) {
            getDao(context).insertListOrderShadow(orderVo)
        } else {
            val dbPickUpCode = ArrayList<String>()
            for (item in entityList) {
                dbPickUpCode.add(item.orderId)
            }
            val serverPickUpCode = ArrayList<String>()
            for (item in orderVo) {
                serverPickUpCode.add(item.orderId)
            }
            // contains on an ArrayList is a linear scan, so this step grows with local size times
            // server size. Example: local ids {A,B} and server ids {B,C} delete A, update B and
            // insert C.
            val deletePickUpCodeList = dbPickUpCode.filter { !serverPickUpCode.contains(it) }
            for (item in deletePickUpCodeList) {
                deleteOrderIDByOrder(context, item)
            }
            // dbPickUpCode is never changed inside this loop, so an orderId that is new and
            // appears twice in the server list is passed to insertOrderShadow twice.
            for (item in orderVo) {
                if (dbPickUpCode.contains(item.orderId)) {
                    // Only these six fields are copied onto the existing row, and the remaining
                    // columns keep their stored values.
                    getDao(context).updateOrderNoByData(
                        item.orderId,
                        item.cellId,
                        item.password,
                        item.expireTime,
                        item.packageId,
                        item.expressId
                    )
                } else {
                    insertOrderShadow(context, item)
                }
            }
        }
    }

    suspend fun queryPickUpCodeByOrder(context: Context, pickUpCode: String) = getDao(context).queryPickUpCodeByOrder(pickUpCode)

    suspend fun queryUpFlagByOrder(context: Context) = getDao(context).queryUpFlagByOrder()

    suspend fun queryOrderByOrder(context: Context, orderId: String) = getDao(context).queryOrderByOrder(orderId)

    suspend fun updateOrderIDCodeByUpFlag(context: Context, pickUpCode: String, upFlag: Int) = getDao(context).updateOrderIDCodeByUpFlag(pickUpCode, upFlag)

    suspend fun deleteUpFlagByOrder(context: Context, upFlag: Int)=getDao(context).deleteUpFlagByOrder(upFlag)

    suspend fun deleteUpFlagByOrder(context: Context)=getDao(context).deleteUpFlagByOrder()

    /**
     * The call does nothing when no row matches pickUpCode.
     */
    suspend fun addCreateTime(context: Context, pickUpCode: String) {
        val pickUpCodeEntity = queryPickUpCodeByOrder(context, pickUpCode)
        if (pickUpCodeEntity != null) {
            // This value uses milliseconds, not seconds: cellId "12" becomes "12,1700000000000".
            val cellIdDate = pickUpCodeEntity.cellId + "," + System.currentTimeMillis()
            getDao(context).addCreateTime(pickUpCode, cellIdDate)
        }
    }

    suspend fun deleteOrderIDByOrder(context: Context, orderId: String?){
        if (orderId!=null){
            getDao(context).deleteOrderByData(orderId)
        }
    }

    suspend fun deleteData(context: Context, list:List<OrderShadowVo>?){
        // A null list returns at once, and otherwise each item is deleted with its own DAO call.
        if (list==null)return
        for (item in list) {
            getDao(context).deleteData(item)
        }
    }

    suspend fun deleteAll(context: Context){
        getDao(context).deleteAll()
    }
}
