/*
 * Provides order-photo database access, where each call looks up the photo DAO through
 * MiniDatabase.getInstance(context) and hands the work to it. Saving a photo is fire-and-forget:
 * it starts its own coroutine and returns before the row is written. All the other operations are
 * suspend functions, so callers must run them from a coroutine and receive the DAO's result
 * directly.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.OrderPhotoVo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OrderPhotoController {

    fun insertOrderPhoto(
        context: Context,
        cellSn: String,
        password: String,
        preSendOrderId: String,
        expressNo: String,
        expressCompanyId: String,
        localPathName: String,
    ) {
        // GlobalScope is tied to no lifecycle, so the insert keeps running after the caller's
        // screen is gone, and the caller gets no result or error back.
        GlobalScope.launch {
            val dao = MiniDatabase.getInstance(context).orderPhotoDao()
            // The timestamp is stored in whole seconds (1700000000123 ms becomes 1700000000), and
            // the local path is passed in the same call.
            val orderPhotoVo = OrderPhotoVo(
                0L,
                0,
                cellSn,
                password,
                preSendOrderId,
                expressNo,
                expressCompanyId,
                System.currentTimeMillis() / 1000,
                localPathName,
                "",
                0,
                1
            )
            dao.insertOrderPhoto(orderPhotoVo)
        }
    }

    /**
     * pageSize is passed straight through, so how many rows come back per call is decided by the
     * DAO query.
     */
    suspend fun getPhotoListByUpFlag(context: Context, upFlag: Int, pageSize: Int) =  MiniDatabase.getInstance(context).orderPhotoDao().getPhotoListByUpFlag(upFlag,pageSize)

    suspend fun updateLockedUriPic(context: Context, expressNo: String, imgUri: String) = MiniDatabase.getInstance(context).orderPhotoDao().updateLockedUriPic(expressNo, imgUri)

    suspend fun deletePhotoByPackageId(context: Context, expressNo: String) =  MiniDatabase.getInstance(context).orderPhotoDao().deletePhotoByPackageId(expressNo)

    suspend fun unLockPhotos(context: Context) = MiniDatabase.getInstance(context).orderPhotoDao().unLockPhotos()

    suspend fun updatePhotoUpFlag(context: Context, expressNo: String, flag: Int) = MiniDatabase.getInstance(context).orderPhotoDao().updatePhotoUpFlag(expressNo, flag)

}
