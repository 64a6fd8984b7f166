/*
 * Builds the download callback for one advertisement resource: on success it passes the resource,
 * file name, upload flag and shared last-item flag to AdvertisementDownloadSuccessTask, run
 * through the view model's launch.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.dynetlib.http.download.DownLoadListener
import com.brirafen.sqlitelib.bean.ZiYuanVo
import java.io.File
import kotlin.jvm.internal.Ref

private class AdvertisementDownloadListener(
    private val model: SysDataViewModel,
    private val vo: ZiYuanVo,
    private val filenames: String,
    private val upFlag: Int,
    private val isLastOne: Ref.BooleanRef
) : DownLoadListener<File>() {
    override fun onDownLoadSuccess(t: File): Int {
        model.launch({
            // isLastOne is passed as the shared reference, so the task reads whatever value it
            // holds when it runs, not when the listener was made.
            AdvertisementDownloadSuccessTask(vo, filenames, upFlag, isLastOne)()
        })
        return 0
    }

    override fun onDownLoadFail(throwable: Throwable) {
    }
}

internal fun SysDataViewModel.downloadAdvertisementListener(vo: ZiYuanVo, filenames: String, upFlag: Int, isLastOne: Ref.BooleanRef): DownLoadListener<File> =
    AdvertisementDownloadListener(this, vo, filenames, upFlag, isLastOne)
