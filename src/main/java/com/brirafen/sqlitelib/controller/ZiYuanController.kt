/*
 * Keeps a local table of resource records (ZiYuanVo) in step with a list fetched from a server,
 * and wraps single DAO calls for deletion, lookup, flag updates and play checks. Every method gets
 * the DAO from the MiniDatabase singleton for the given context. insertZiYuanList does the
 * reconciliation. It keeps matching rows, replaces rows whose file path changed or whose local
 * files are missing, inserts new items, and removes rows the server no longer lists, along with
 * their files.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context

import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.util.DateUtils
import com.brirafen.sqlitelib.util.FileTools

object ZiYuanController {
    /**
     * Returns true if any server item was inserted, or if a matched local row has upFlag 0.
     * localZiYuans is a snapshot taken before any change, so both passes below see the rows as
     * they were on entry.
     */
    suspend fun insertZiYuanList(context: Context, ziYuans: MutableList<ZiYuanVo>): Boolean {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        val localZiYuans = ziyuanDao.queryAllZiYuans()
        var isUpdate = false
        for (serZiYuanItem in ziYuans) {
            var isAddNew = true
            for (sqlZiyuanItem in localZiYuans) {
                // A server item is compared with every local row. A match on id with a different
                // file path, or with broken local files, deletes that row so it can be re-inserted
                // below.
                if (serZiYuanItem.advertisingId == sqlZiyuanItem.advertisingId) {
                    if (serZiYuanItem.advertisingFilePath == sqlZiyuanItem.advertisingFilePath) {
                        var isContainsError = false
                        // 本地文件缺失任意一个即视为损坏
                        if (sqlZiyuanItem.localPath != null && sqlZiyuanItem.localPath != "") {
                            val filePaths = sqlZiyuanItem.localPath.split(",")
                            for (filePath in filePaths) {
                                if (!FileTools.isFileExist(filePath)) {
                                    isContainsError = true
                                    break
                                }
                            }
                        }
                        // isAddNew stays true, so the server copy is inserted again after this
                        // loop.
                        if (isContainsError) {
                            FileTools.deleteAllLocalPathFile(sqlZiyuanItem.localPath)
                            ziyuanDao.deleteZiYuanById(sqlZiyuanItem.advertisingId)
                            isAddNew = true
                            if(sqlZiyuanItem.upFlag == 0){
                                isUpdate = true
                            }
                        } else {
                            // Files are intact, so the row is kept and only its start and end
                            // times are taken from the server.
                            isAddNew = false
                            ziyuanDao.updateTime(
                                    serZiYuanItem.advertisingId,
                                    serZiYuanItem.startTime,
                                    serZiYuanItem.endTime
                            )
                            if (sqlZiyuanItem.upFlag == 0) {
                                isUpdate = true
                            }
                        }

                    } else {
                        FileTools.deleteAllLocalPathFile(sqlZiyuanItem.localPath)
                        ziyuanDao.deleteZiYuanById(sqlZiyuanItem.advertisingId)
                        isAddNew = true
                    }
                }
            }
            // The fresh lookup stops duplicates. If the server list repeats an id, the first copy
            // is inserted and the second finds that row and is skipped.
            if (isAddNew && ziyuanDao.queryZiYuanByAdvertisingId(serZiYuanItem.advertisingId) == null) {
                ziyuanDao.insertZiYuan(serZiYuanItem)
                isUpdate = true
            }
        }

        // 删除本地不存在云端的
        for (sqlZiyuanItem in localZiYuans) {
            var isDelete = true
            for (serZiYuanItem in ziYuans) {
                if (serZiYuanItem.advertisingId == sqlZiyuanItem.advertisingId) {
                    isDelete = false
                    break
                }
            }
            if(isDelete){
                val list = sqlZiyuanItem.localPath.split(",")
                // Both branches delete every listed path. A path with no comma is deleted as one
                // file.
                if (sqlZiyuanItem.localPath.contains(",")) {
                    for (file in list){
                        FileTools.deleteFile(file)
                    }
                } else {
                    FileTools.deleteFile(sqlZiyuanItem.localPath)
                }
                ziyuanDao.deleteZiYuanById(sqlZiyuanItem.advertisingId)
            }
        }

        return isUpdate
    }

    suspend fun deleteZiYuanById(context: Context, advertisingId: Int) {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        ziyuanDao.deleteZiYuanById(advertisingId)
    }

    suspend fun deleteAllZiYuans(context: Context) {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        ziyuanDao.deleteAllZiYuans()
    }

    /**
     * 获取留守资源，主副屏幕资源
     * @return 主副屏幕资源
     */
    fun getMainLocalZiYuanList(context: Context): MutableList<ZiYuanVo> {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        // Queries site 1. A null result becomes an empty list. Unlike the other methods, this one
        // is not suspend.
        return ziyuanDao.queryZiYuanByAdvertisingSite(1) ?: mutableListOf()
    }

    suspend fun getUpFlagZiYuanListWithLimit(context:Context):ZiYuanVo?{
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        // The download-count update runs before every fetch of the record.
        ziyuanDao.updateDownloadCount()
        return ziyuanDao.getUpFlagZiYuanListWithLimit()
    }

    suspend fun updateZiYuanUpFlag(context:Context ,upFlag:Int,localPath:String,advertisingId: Int){
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        // Stores the given upFlag and localPath on the row with this id.
        ziyuanDao.updateFlag(upFlag,localPath, advertisingId)
    }


    suspend fun isCanPlay(context:Context, advertisingId: Int): Boolean {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        val ziYuanVo = ziyuanDao.queryZiYuanByAdvertisingId(advertisingId)
        // Needs an existing row. Any validTimeType other than 1 (for example 2) plays regardless
        // of dates. Type 1 also needs DateUtils.isTimeUnOut to accept the start and end times.
        return ziYuanVo != null && (ziYuanVo.validTimeType != 1 || DateUtils.isTimeUnOut(
                ziYuanVo.startTime,
                ziYuanVo.endTime
        ))
    }

    suspend fun isAbsent(context:Context, advertisingId: Int): Boolean {
        var db = MiniDatabase.getInstance(context)
        var ziyuanDao = db.ziYuanDao()
        // True only when no row exists for the id.
        return ziyuanDao.queryZiYuanByAdvertisingId(advertisingId) == null
    }


    suspend fun updateDownloadCount(context: Context)  {
        val db = MiniDatabase.getInstance(context)
        val ziyuanDao = db.ziYuanDao()
        ziyuanDao.updateDownloadCount()
    }
}
