/*
 * Every method gets the database from MiniDatabase.getInstance for the given context and passes
 * its arguments unchanged to the box DAO, returning whatever the DAO returns. All methods are
 * suspend functions, so callers must run them inside a coroutine. No validation or mapping happens
 * here.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context

import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.BoxVo

object BoxController {

    suspend fun deleteAllBox(context: Context) {
        MiniDatabase.getInstance(context).boxDao().deleteAllBoxInfo()
    }

    suspend fun insertNewBoxVo(context: Context, boxVo: BoxVo) {
        MiniDatabase.getInstance(context).boxDao().insertBox(boxVo)
    }

    suspend fun queryAllSize(context: Context): Int {
        return MiniDatabase.getInstance(context).boxDao().queryAllSize()
    }

    suspend fun queryBoxList4DeskNo(context: Context, deskNo: Int): List<BoxVo> {
        return MiniDatabase.getInstance(context).boxDao().queryBoxList4DeskNo(deskNo)
    }

    /**
     * The four numbers are passed by position, so their order here must match the DAO signature.
     */
    suspend fun updateBoxAddressInfo(context: Context, deskNo: Int, deskBoxNo: Int, deskAddressNo: Int, deskBoxAddressNo: Int) {
        MiniDatabase.getInstance(context).boxDao()
            .updateBoxAddressInfo(deskNo, deskBoxNo, deskAddressNo, deskBoxAddressNo)
    }

    /**
     * The cellSn argument goes to the DAO's box-number lookup. Callers must handle a null result.
     */
    suspend fun queryBoxInfoByBoxNo(context: Context, cellSn: Int): BoxVo? {
        return MiniDatabase.getInstance(context).boxDao().queryBoxInfoByBoxNo(cellSn)
    }

    /**
     * This looks a box up by the address pair, while queryBoxInfoByLogic below uses the deskNo and
     * deskBoxNo pair. Both return null-capable results.
     */
    suspend fun queryBoxInfoByAddress(
        context: Context,
        deskAddressNo: Int,
        deskAddressBoxNo: Int,
    ): BoxVo? {
        return MiniDatabase.getInstance(context).boxDao()
            .queryBoxInfoByAddress(deskAddressNo, deskAddressBoxNo)
    }

    suspend fun queryBoxInfoByLogic(
        context: Context,
        deskNo: Int,
        deskBoxNo: Int,
    ): BoxVo? {
        return MiniDatabase.getInstance(context).boxDao()
            .queryBoxInfoByLogic(deskNo, deskBoxNo)
    }
}
