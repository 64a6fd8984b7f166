/*
 * Uploads the first queued signature photo to QiNiu, then passes the QiNiu result message, with
 * the package and express ids, to uploadPhotoUriToDiYi. QiNiu failures are counted across calls in
 * the view model's photoUploadFailedCount, keyed by currentPhotoPackageId, so the count only grows
 * when the same package keeps failing. Local photo rows are deleted in three cases: full success,
 * the third QiNiu failure, or the server reporting no order.
 */
package com.brirafen.basiclib.service.data

import android.content.Context

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.FileUtils
import com.brirafen.network.bean.QiNiuTokenEntity
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.OrderPhotoVo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController

import java.io.File

/**
 * Only photoList[0] is read, so the list must be non-empty.
 */
suspend fun SysDataViewModel.uploadPhotoToQiNiuPhoto(
    photoList: MutableList<OrderPhotoVo>, finalQiNiuToken: QiNiuTokenEntity, deviceNo: String,
    token: String
) {
    val qiniuResult = sysDataRepository.uploadPhotoToQiNiu(
        photoList[0].picPath,
        Constant.orderImagePath + "/" + photoList[0].picPath, finalQiNiuToken
    )
    if (!qiniuResult.excuteResult) {//上传失败
        // Example: package A has failed twice, then B fails, so the count resets to 0 and B
        // becomes current. B's next three failures count 1, 2 and 3.
        if (currentPhotoPackageId != null && currentPhotoPackageId != photoList[0].packageId) {
            photoUploadFailedCount = 0
        } else {
            photoUploadFailedCount++
        }
        LogController.createAlarmLog(
            BaseApplication.getInstance(), "接口日志", "定时任务服务",
            "上传签收图片到七牛失败:${qiniuResult.excuteMsg},id:${currentPhotoPackageId},失败次数：$photoUploadFailedCount"
        )
        // On the third failure the package's rows are dropped and no lock is taken.
        if (photoUploadFailedCount >= 3) {
            OrderPhotoController.deletePhotoByPackageId(
                BaseApplication.getInstance(),
                photoList[0].packageId
            )
            LogController.createAlarmLog(
                BaseApplication.getInstance(),
                "接口日志",
                "上传签收图片到七牛异常",
                "失败次数：$photoUploadFailedCount,删除数据库当前数据"
            )
            photoUploadFailedCount = 0
            return
        }
        currentPhotoPackageId = photoList[0].packageId
        sysDataRepository.lockPhotos(curUploadPhoto)
    } else {
        // The local image file is deleted as soon as QiNiu accepts it, before the second call's
        // outcome is known.
        FileUtils.getInstance()
            .delAppointFile(File(Constant.orderImagePath + "/" + photoList[0].picPath))
        val response = sysDataRepository.uploadPhotoUriToDiYi(
            deviceNo, token, photoList[0].packageId,
            photoList[0].expressId, qiniuResult.excuteMsg
        )
        // Success needs a successful response, non-null data and a true excuteResult.
        if (response.isSuccess && null != response.data) {
            val r = response.data!!
            if (r.excuteResult) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(), "接口日志", "定时任务服务",
                    "上传签收图片成功：${photoList[0].picPath}"
                )
                OrderPhotoController.deletePhotoByPackageId(
                    BaseApplication.getInstance(),
                    photoList[0].packageId
                )
            } else {
                LogController.createAlarmLog(
                    BaseApplication.getInstance(), "接口日志", "定时任务服务",
                    "上传签收图片失败:${r.excuteMsg},图片地址:${photoList[0].picPath}"
                )
                // The rows are kept and updated with the QiNiu result message.
                OrderPhotoController.updateLockedUriPic(
                    BaseApplication.getInstance(),
                    photoList[0].packageId,
                    qiniuResult.excuteMsg
                )

            }

        } else {
            LogController.createAlarmLog(
                BaseApplication.getInstance(), "接口日志", "定时任务服务",
                "上传签收图片失败:${response.message},图片地址:${photoList[0].picPath}"
            )
            // Only a message containing this text drops the rows; other failures leave them in
            // place.
            if (response.message.contains("没有查询到订单信息")) {
                OrderPhotoController.deletePhotoByPackageId(
                    BaseApplication.getInstance(),
                    photoList[0].packageId
                )
            }

        }
    }

}
