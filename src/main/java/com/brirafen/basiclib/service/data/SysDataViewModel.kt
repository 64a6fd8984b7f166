/*
 * Runs the device's periodic data exchange with the server: device init, base info and QR code
 * download, log, alarm-log and photo upload, order shadow download and offline confirmation,
 * advertisement list and file download, router and component reporting, and log-file cleanup. Each
 * method hands its work to the inherited launch as a success block plus an error handler. Results
 * go to SysDataRepository, the database controllers, BaseApplication fields or EventBus. Boolean
 * gates let the methods be called over and over: one-shot flags switch off after a run and setters
 * turn them back on. The uploading LiveData values, and the cur* lists that hold the batch in
 * flight, keep upload runs from overlapping and let error handlers lock exactly the rows being
 * sent.
 */
package com.brirafen.basiclib.service.data

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SystemRefreshEvent
import com.brirafen.basiclib.telnet.fourletterstelnet.SXTelnetController
import com.brirafen.basiclib.util.FileUtils
import com.brirafen.basiclib.util.IpAddressUtils
import com.brirafen.basiclib.util.SimInfoUtils
import com.brirafen.basiclib.util.SystemInfoUtils
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.api.IDyBoard
import com.brirafen.devlib.api.IBoard
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.network.HttpApiHelper2
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.OrderShadowBean
import com.brirafen.network.bean.UpInformationBean
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.LogVo
import com.brirafen.sqlitelib.bean.OrderPhotoVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.sqlitelib.controller.ZiYuanController
import com.brirafen.sqlitelib.util.DateUtils
import com.file.FileCmdLogTxt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class SysDataViewModel : BaseViewModel() {

    /**
     * Created on first use; network calls and the lock, unlock and delete steps for logs and
     * photos go through it.
     */
    internal val sysDataRepository by lazy { SysDataRepository() }

    /**
     * Holds the batch currently being sent so the error handlers can lock it. Each log upload
     * fills and clears its own list.
     */
    private val curUploadLog = mutableListOf<LogVo>()
    /**
     * Same role as curUploadLog, for the alarm-log batch of uploadAlarmLog.
     */
    private val curUploadAlarmLog = mutableListOf<LogVo>()
    /**
     * Filled by uploadPhotoToQiNiu with the photo being handled and emptied on each exit path; its
     * error handler passes it to lockPhotos.
     */
    val curUploadPhoto = mutableListOf<OrderPhotoVo>()

    /**
     * Re-entry guards for the three uploads. The checks compare with true, so the initial null
     * counts as not uploading.
     */
    private val logUploading = MutableLiveData<Boolean>()
    private val alarmLogUploading = MutableLiveData<Boolean>()
    private val photoUploading = MutableLiveData<Boolean>()

    /**
     * Within this class only the setter changes it.
     */
    internal var photoUploadFailedCount: Int = 0

    /**
     * Within this class only the setter changes it.
     */
    internal var currentPhotoPackageId: String? = null


    /**
     * Gate for downloadAdvertisementPath. It becomes true when downloadAdvertisement stores a
     * non-empty list and insertZiYuanList returns true. It becomes false on an empty list or when
     * no pending resource row is left.
     */
    private var isNeedDownloadAdvPath: Boolean = false

    fun isNeedDownloadAdvPath(): Boolean {
        return isNeedDownloadAdvPath
    }


    /**
     * Starts true so the first downloadSystemInfo call runs. After a successful update it stays
     * false until setNeedDownloadBaseInfo(true).
     */
    private var isNeedDownloadBaseInfo = true

    fun isNeedDownloadBaseInfo(): Boolean {
        return isNeedDownloadBaseInfo
    }

    fun setNeedDownloadBaseInfo(isNeedDownloadBaseInfo: Boolean) {
        this.isNeedDownloadBaseInfo = isNeedDownloadBaseInfo
    }

    /**
     * Starts true. downloadAdvertisement clears it once the list request returns;
     * checkAdvertisementRes or the setter turns it back on.
     */
    private var isNeedDownloadAdvertisement = true

    fun isNeedDownloadAdvertisement(): Boolean {
        return isNeedDownloadAdvertisement
    }

    fun setNeedDownloadAdvertisement(isNeedDownloadAdvertisement: Boolean) {
        this.isNeedDownloadAdvertisement = isNeedDownloadAdvertisement
    }

    fun setNeedDownloadAdvPath(isNeedDownloadAdvPath: Boolean) {
        this.isNeedDownloadAdvPath = isNeedDownloadAdvPath
    }

    /**
     * upInformation clears it after any attempt, success or failure, so component info goes out
     * once until the setter turns it back on.
     */
    private var isUploadBoardInfo = true

    fun isUploadBoardInfo(): Boolean {
        return isUploadBoardInfo
    }

    fun setUploadBoardInfo(isUploadBoardInfo: Boolean) {
        this.isUploadBoardInfo = isUploadBoardInfo
    }

    fun getPhotoUploadFailedCount(): Int {
        return photoUploadFailedCount
    }

    fun setPhotoUploadFailedCount(photoUploadFailedCount: Int) {
        this.photoUploadFailedCount = photoUploadFailedCount
    }

    fun getCurrentPhotoPackageId(): String? {
        return currentPhotoPackageId
    }

    fun setCurrentPhotoPackageId(currentPhotoPackageId: String?) {
        this.currentPhotoPackageId = currentPhotoPackageId
    }


    /**
     * Gate for getWeChatQrCode: cleared before the request and set back only by the error handler,
     * so only a failed fetch is retried.
     */
    private var isNeedDownloadLogoCode = true
    val upPassWord = MutableLiveData<Long>()

    /**
     * Next log-file cleanup time, as epoch milliseconds in a string, cached from the "clearTime"
     * setting by getCmdClearTime.
     */
    var clearTime = MutableLiveData<String>()
    var isAlreadyClear = MutableLiveData<String>()

    /**
     * 设备初始化，获取设备 token
     */
    fun deviceInit(deviceNo: String, devicePassword: String) {
        // The token is stored on BaseApplication first, then event 1011 is posted carrying the
        // same token; failures go to deviceInitError().
        launch({
            val entity = sysDataRepository.deviceInit(deviceNo, devicePassword)
            BaseApplication.getInstance().deviceToken = entity.token
            EventBus.getDefault().post(FunctionEvent(1011, entity.token))
        }, deviceInitError())
    }

    /**
     * 获取公众号二维码地址
     */
    fun getWeChatQrCode(deviceNo: String, token: String) {
        if (!isNeedDownloadLogoCode) return
        launch({
            // The flag drops before the request, so a second call made while this one runs returns
            // at the guard above.
            isNeedDownloadLogoCode = false
            val entity = sysDataRepository.getWeChatQrCode(deviceNo, token)
            // Saves the returned code URL as the "wechatPickUpQrUrl" system setting.
            SystemSetController.setSysInfo(BaseApplication.getInstance(), "wechatPickUpQrUrl", entity.deviceLogoCode, "获取公众号二维码")
        }, { _, msg ->
            isNeedDownloadLogoCode = true
            LogController.createAlarmLog(BaseApplication.getInstance(), "接口日志", "获取公众号二维码", "异常${msg}")
        })
    }

    // 定时向服务器更新站点基础信息
    fun downloadSystemInfo(deviceNo: String, token: String) {
        if (!isNeedDownloadBaseInfo) return
        launch({
            val entity = sysDataRepository.downloadSystemInfo(deviceNo, token)
            // Flag and switch values are turned into strings with toString before being stored on
            // BaseApplication.
            BaseApplication.getInstance().enableStatus = entity.enableStatus.toString()
            BaseApplication.getInstance().stationName = entity.stationName
            BaseApplication.getInstance().openPickCheckBox = entity.isOpenCellNotClosedTip.toString()
            BaseApplication.getInstance().playVoiceWithStaticCode = entity.isOpenRemotePickupVoiceAlert.toString()
            SystemSetController.resetSystemInfo(BaseApplication.getInstance(), entity)
            LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "站点基础信息更新成功")
            // The flag clears only after the database reset and the log entry succeed. If anything
            // earlier throws, the flag stays true and the next call retries; the refresh event is
            // posted last.
            isNeedDownloadBaseInfo = false
            EventBus.getDefault().post(SystemRefreshEvent(entity))
        }, downloadSystemInfoError())
    }

    // 定时上传日志
    fun uploadLog(deviceNo: String, token: String) {
        if (logUploading.value == true) return
        launch({
            logUploading.value = true
            // Pulls the next batch of type-0 logs. A null or empty result releases the guard and
            // ends the run.
            val list = LogController.queryLogsByType(BaseApplication.getInstance(), 0, 20)
            if (list.isNullOrEmpty()) {
                logUploading.value = false
                return@launch
            }
            // The batch is copied before the network call so that, if uploadLog throws, the error
            // handler can lock these same rows.
            curUploadLog.clear()
            curUploadLog.addAll(list)
            val entity = sysDataRepository.uploadLog(deviceNo, token, list)
            // An accepted batch is deleted and a refused one is locked; unLockLogs releases locked
            // logs through the repository.
            if (entity.excuteResult) {
                sysDataRepository.deleteLogs(list)
            } else {
                sysDataRepository.lockLogs(list)
            }
            curUploadLog.clear()
            logUploading.value = false
        }, { _, _ ->
            sysDataRepository.lockLogs(curUploadLog)
            curUploadLog.clear()
            logUploading.value = false

        })
    }

    // 定时上传告警日志
    fun uploadAlarmLog(deviceNo: String, token: String) {
        if (alarmLogUploading.value == true) return
        launch({
            alarmLogUploading.value = true
            // Same flow as uploadLog, but for type-2 logs with 10 as the second argument.
            val list = LogController.queryLogsByType(BaseApplication.getInstance(), 2, 10)
            if (list.isNullOrEmpty()) {
                alarmLogUploading.value = false
                return@launch
            }
            curUploadAlarmLog.clear()
            curUploadAlarmLog.addAll(list)
            val entity = sysDataRepository.uploadAlarmLogInfo(deviceNo, token, list)
            // Unlike uploadLog, a null response leaves the rows neither deleted nor locked, so the
            // same rows are picked again next time.
            if (entity != null) {
                if (entity.excuteResult) {
                    sysDataRepository.deleteLogs(list)
                } else {
                    sysDataRepository.lockLogs(list)
                }
            }
            curUploadAlarmLog.clear()
            alarmLogUploading.value = false

        }, { _, msg ->
            if (curUploadAlarmLog.size > 0) sysDataRepository.lockLogs(curUploadAlarmLog)
            curUploadAlarmLog.clear()
            alarmLogUploading.value = false
            Log.e("dataTimeTask", "HTTP-Sys-message=$msg")
        })
    }

    /**
     * 下载订单影子表
     */
    fun getOrderShadow() {
        launch({
            // A null list ends the run without writing anything.
            val orderShadowList: List<OrderShadowBean>? = sysDataRepository.getOrderShadow()
            if (orderShadowList != null) {
                val orderShadowVoList: MutableList<OrderShadowVo> = mutableListOf()
                for (bean in orderShadowList) {
                    // The start time is parsed from the server's date string; a missing value is
                    // stored as 0.
                    val startChargingTime = bean.startChargingTime?.let { DateUtils.strToNetDateLong(it) } ?: 0L
                    // The second column joins cellSn, cellId, cellType and receiverMobile with
                    // commas, writing "0" for each missing field. For example, sn "A01", id null,
                    // type "1" and mobile null give "A01,0,1,0".
                    val orderShadowVo = OrderShadowVo(
                            0L,
                            (bean.cellSn
                                    ?: "0") + "," + (bean.cellId ?: "0") + "," + (bean.cellType ?: "0") + "," + (bean.receiverMobile ?: "0"),
                            bean.password.toString(),
                            bean.expressNumber.toString(),
                            startChargingTime,
                            bean.sendOrderId ?: "0",
                            bean.expressId ?: "0",
                            0,
                            0)
                    orderShadowVoList.add(orderShadowVo)
                }
                // Inserts only when at least one row was built.
                if (orderShadowVoList.isNotEmpty()) {
                    OrderShadowController.insertListOrderShadow(BaseApplication.getInstance(), orderShadowVoList)
                }
            }
        }, getOrderShadowError())
    }

    /**
     * 上传离线出库订单状态
     */
    fun offLineOutOrderConfirmStatus() {
        launch({
            // Reads the shadow rows that are flagged for upload; a null or empty result means
            // there is nothing to confirm.
            val orderShadowList = OrderShadowController.queryUpFlagByOrder(BaseApplication.getInstance())
            if (null == orderShadowList || orderShadowList.size <= 0) return@launch
            val entity = sysDataRepository.offLineOutOrderConfirmStatus(orderShadowList)
            if ((null != entity) && (entity.excuteResult)) {
                // The rows sent are deleted only after the server accepts the batch.
                OrderShadowController.deleteData(BaseApplication.getInstance(), orderShadowList)
                // Builds one log line listing the password and order id of every confirmed row.
                val orderOutStringBuff: StringBuilder = StringBuilder()
                for (orderShadowVo in orderShadowList) {
                    orderOutStringBuff
                            .append("取件码：${orderShadowVo.password}、单号：${orderShadowVo.orderId}；")
                }
                LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "离线取件确认订单", "出库确认订单成功：$orderOutStringBuff")
            }
        }, offLineOutOrderConfirmStatusError())
    }

    /**
     * 定时上传签收图片
     */
    fun uploadPhotoToQiNiu(deviceNo: String, token: String) {
        if (photoUploading.value == true) return
        launch({
            photoUploading.value = true
            // Asks the controller for upload-flagged photos, but this run handles only element 0.
            val orderPhotoList = OrderPhotoController.getPhotoListByUpFlag(BaseApplication.getInstance(), 1, 1)
            if (orderPhotoList.isNullOrEmpty()) {
                photoUploading.value = false
                return@launch
            }
            curUploadPhoto.clear()
            curUploadPhoto.addAll(orderPhotoList)
            // The stored URL decides the path: if it is empty, the local file is uploaded with a
            // fresh token; otherwise the URL itself is submitted.
            val picUrl = orderPhotoList[0].imgUrl
            // 图片地址为空时上传本地图片，否则提交 Http 开头的图片地址
            if (picUrl.isNullOrEmpty()) {
                // The local path is Constant.orderImagePath, then "/", then picPath.
                val photoSrc = Constant.orderImagePath + "/" + orderPhotoList[0].picPath
                if (!FileUtils.getInstance().fileIsExists(photoSrc)) {
                    // 图片不存在 结束当前业务
                    LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "上传签收图片失败：${orderPhotoList[0].picPath},图片丢失")
                    // A missing file drops every photo row of that package, so it is not picked
                    // again.
                    OrderPhotoController.deletePhotoByPackageId(BaseApplication.getInstance(), orderPhotoList[0].packageId)
                    photoUploading.value = false
                    return@launch
                }
                // The token is fetched inside this block, but the upload runs in a separate
                // coroutine on Dispatchers.Default that this block does not wait for. The guard is
                // released and curUploadPhoto cleared while that upload may still be running.
                val qiNiuTokenEntity = sysDataRepository.getQiNiuToken(deviceNo, token, orderPhotoList[0].picPath)
                viewModelScope.launch(Dispatchers.Default) {
                    uploadPhotoToQiNiuPhoto(orderPhotoList, qiNiuTokenEntity, deviceNo, token)
                }
                photoUploading.value = false
                curUploadPhoto.clear()
                photoUploading.value = false
            } else {
                // The prefix check ignores case ("Http") and the suffix must be ".jpg". Other
                // URLs are locked so the next tick moves on to later photos.
                if (!picUrl.startsWith("Http", ignoreCase = true)) {
                    sysDataRepository.lockPhotos(curUploadPhoto)
                    curUploadPhoto.clear()
                    photoUploading.value = false
                    return@launch
                } else if (!picUrl.endsWith(".jpg")) {
                    sysDataRepository.lockPhotos(curUploadPhoto)
                    curUploadPhoto.clear()
                    photoUploading.value = false
                    return@launch
                }
                // Sends the package id, express id and URL. The wrapper must report isSuccess and
                // carry non-null data before excuteResult is read.
                val baseEntityWithValueResponse = sysDataRepository.uploadPhotoUriToDiYi(deviceNo, token, orderPhotoList[0].packageId, orderPhotoList[0].expressId, orderPhotoList[0].imgUrl)
                if (baseEntityWithValueResponse.isSuccess && null != baseEntityWithValueResponse.data) {
                    val entity = baseEntityWithValueResponse.data
                    // On acceptance the package's photo rows are deleted. A refusal only logs an
                    // alarm; the row is neither deleted nor locked, so it comes first again next
                    // run.
                    if (entity.excuteResult) {
                        LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "上传签收图片成功:${orderPhotoList[0].picPath}")
                        OrderPhotoController.deletePhotoByPackageId(BaseApplication.getInstance(), orderPhotoList[0].packageId)
                    } else {
                        LogController.createAlarmLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "上传签收图片到示例平台失败:${entity.excuteMsg},图片地址：${orderPhotoList[0].picPath}")
                    }
                } else {
                    LogController.createAlarmLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "上传签收图片到示例平台失败:${baseEntityWithValueResponse.message},图片地址：${orderPhotoList[0].picPath}")
                    // For a failed response carrying that specific message text, the package's
                    // photo rows are deleted; any other failure keeps them for the next run.
                    if (baseEntityWithValueResponse.message.contains("没有查询到订单信息")) {
                        OrderPhotoController.deletePhotoByPackageId(BaseApplication.getInstance(), orderPhotoList[0].packageId);
                    }
                }
                curUploadPhoto.clear()
                photoUploading.value = false
                return@launch
            }
        }, { _, msg ->
            sysDataRepository.lockPhotos(curUploadPhoto)
            curUploadPhoto.clear()
            photoUploading.value = false
            Log.e("dataTimeTask", "HTTP-Sys-message=$msg")
        })
    }

    /**
     * 次日更新
     */
    fun updateAdminPassword(lastUpdatePassWord: Long, deviceNo: String, token: String) {
        // Both sides are in seconds; the task runs only once at least 86400 s have passed.
        // Example: last 1000 and now 87399 differ by 86399 and return; at 87400 it proceeds.
        if (System.currentTimeMillis() / 1000 - lastUpdatePassWord < 24 * 60 * 60) return
        // Launched without an error handler; the task receives this view model.
        launch(updateAdminPasswordTask(lastUpdatePassWord, this, deviceNo, token))
    }

    // 解除锁定的日志
    fun unLockLogs() {
        // Launched without an error handler.
        launch({
            sysDataRepository.unLockLogs()
        })
    }

    /**
     * 下载广告资源
     */
    fun downloadAdvertisement(deviceNo: String, token: String) {
        if (!isNeedDownloadAdvertisement) return
        launch({
            // The flag clears only after the request returns, so a thrown request leaves it true
            // and the next call retries.
            val ziYuanEntityList = sysDataRepository.downloadAdvertisement(deviceNo, token)
            isNeedDownloadAdvertisement = false
            // An empty list removes all stored resources, closes the file-download gate, marks the
            // ads for refresh, posts event 1004 and logs an alarm.
            if (ziYuanEntityList.isEmpty()) {
                isNeedDownloadAdvPath = false
                ZiYuanController.deleteAllZiYuans(BaseApplication.getInstance())
                BaseApplication.getInstance().setNeedRefreshAdv(true)
                EventBus.getDefault().post(FunctionEvent(1004, "通知首页更新广告"))
                LogController.createAlarmLog(BaseApplication.getInstance(), "接口日志", "定时任务服务", "设备未配置广告资源")
            } else {
                // Each entity becomes a ZiYuanVo with id 0L; null content and null localPath are
                // stored as "".
                val ziyuanDaoList: MutableList<ZiYuanVo> = mutableListOf()
                for (targetItem in ziYuanEntityList) {
                    val ziyuanDao = ZiYuanVo(
                            0L,
                            targetItem.advertisingId,
                            targetItem.advBelonged,
                            targetItem.advertisingSite,
                            targetItem.advertisingFileType,
                            targetItem.advertisingName,
                            if (targetItem.advertisingContent.isNullOrEmpty()) "" else targetItem.advertisingContent,
                            targetItem.advertisingLinkType,
                            targetItem.advertisingFilePath,
                            targetItem.sort,
                            targetItem.validTimeType,
                            targetItem.byTime,
                            targetItem.startTime,
                            targetItem.endTime,
                            targetItem.upFlag,
                            if (targetItem.localPath.isNullOrEmpty()) "" else targetItem.localPath,
                            targetItem.downloadCount)
                    ziyuanDaoList.add(ziyuanDao)
                }
                // The insert result becomes the gate that lets downloadAdvertisementPath start
                // fetching files.
                isNeedDownloadAdvPath = ZiYuanController.insertZiYuanList(BaseApplication.getInstance(), ziyuanDaoList)
                return@launch
            }
        })
    }

    /**
     * Turns the list download back on for the next downloadAdvertisement call.
     */
    fun checkAdvertisementRes() {
        isNeedDownloadAdvertisement = true
    }

    /**
     * 下载广告资源文件
     */
    fun downloadAdvertisementPath(deviceNo: String, token: String) {
        // Needs the gate open and both deviceNo and token non-empty; otherwise nothing is
        // launched.
        if (!isNeedDownloadAdvPath) return
        if (deviceNo.isNotEmpty() && token.isNotEmpty()) {
            launch({
                // One pending resource row is handled per call; none left closes the gate.
                val targetItem = ZiYuanController.getUpFlagZiYuanListWithLimit(BaseApplication.getInstance())
                if (null == targetItem) {
                    isNeedDownloadAdvPath = false
                    return@launch
                }
                // Only file types 1 and 2 with a non-empty path are handled here; rows of any
                // other type, or with an empty path, fall through to the delete at the end.
                if (targetItem.advertisingFileType == 1 || targetItem.advertisingFileType == 2) {
                    if (targetItem.advertisingFilePath != "") {
                        // Both columns are comma-separated lists. A remote entry counts as
                        // downloaded when any local entry ends with its file name.
                        val advPathA = targetItem.advertisingFilePath.split(",")
                        val localPathA = targetItem.localPath.split(",")
                        if (advPathA.isNotEmpty()) {
                            // 查找第一个尚未下载到本地的资源
                            var pathUrl = ""
                            var fileName = ""
                            var isNeedDownloadFlag: Boolean = false
                            val lastPath = Ref.BooleanRef()
                            // Picks the first entry that starts with lowercase "http" and has no
                            // local copy; its file name is the text after the last "/". Example:
                            // entries ending a.mp4 and b.mp4 with a local path ending a.mp4 choose
                            // b.mp4, which is at the last index, so lastPath becomes true.
                            for (advPath in advPathA.indices) {
                                if ((advPathA[advPath] != "") && advPathA[advPath].startsWith("http")) {
                                    fileName = advPathA[advPath].substring(advPathA[advPath].lastIndexOf("/") + 1)
                                    var isDownloaded = false
                                    if (localPathA.isNotEmpty()) {
                                        for (targetPath in localPathA) {
                                            isDownloaded = targetPath.endsWith(fileName)
                                            if (isDownloaded) break
                                        }
                                    }
                                    if (!isDownloaded) {
                                        isNeedDownloadFlag = true
                                        pathUrl = advPathA[advPath]
                                        if (advPath == (advPathA.size - 1)) {
                                            lastPath.element = true
                                        }
                                        break
                                    }
                                }
                            }
                            // When every file is present, the run returns without deleting the row
                            // and leaves the gate as it is.
                            if (!isNeedDownloadFlag) return@launch
                            // 1 when the chosen file is the last entry, 2 otherwise. Both this
                            // value and lastPath go to the listener, which handles the outcome of
                            // the download.
                            val allDownloadFlag = if (lastPath.element) 1 else 2
                            // Line breaks ("\r\n") are stripped from the URL. The file is saved as
                            // fileName under SYSTEM_NEW_RESOURCE_PATH/advertisingSite/download/.
                            HttpApiHelper2.downLoadFile(pathUrl.replace("\r\n", "")).let { params ->
                                DyRequestApi.commitDownloadRequest(
                                        params,
                                        Constant.SYSTEM_NEW_RESOURCE_PATH + "/" + targetItem.advertisingSite + "/download/",
                                        fileName, downloadAdvertisementListener(targetItem, fileName, allDownloadFlag, lastPath))
                            }

                            return@launch
                        }
                    }
                }
                // 删除不符合条件的广告资源
                ZiYuanController.deleteZiYuanById(BaseApplication.getInstance(), targetItem.advertisingId)
            })
        }
    }

    /**
     * These router methods only forward to the repository and return nothing to the caller.
     */
    fun getCMRouterICCID() {
        sysDataRepository.getCMRouterICCID()
    }

    @Throws(InterruptedException::class)
    fun getSXRouterICCID() {
        sysDataRepository.getSXRouterICCID()
    }

    fun onSXUpdateConfig() {
        sysDataRepository.onSXUpdateConfig()
    }

    fun onSXReboot() {
        sysDataRepository.onSXReboot()
    }

    /**
     * 上传路由器信息
     */
    fun uploadDeviceRouterConfigSetting(deviceNo: String, token: String, mRouterType: Int, mICCID: String?) {
        if (deviceNo.isNotEmpty() && token.isNotEmpty()) {
            launch({
                val entity = sysDataRepository.uploadDeviceRouterConfigSetting(deviceNo, token, mRouterType, mICCID)
                // On success, the ICCID (null stored as "") and the router type are saved under
                // keys read from string resources. The type description depends only on whether
                // mRouterType is 1.
                if (entity.excuteResult) {
                    // 后台修改成功
                    var key = BaseApplication.getInstance().getString(R.string.Card_ICCID)
                    SystemSetController.setSysInfo(BaseApplication.getInstance(), key, mICCID ?: "", "ICCID")
                    key = BaseApplication.getInstance().getString(R.string.RouterProduct)
                    SystemSetController.setSysInfo(BaseApplication.getInstance(), key, "" + mRouterType,
                            if (mRouterType == 1) "四信路由器" else "才茂路由器")
                }
            })
        }
    }

    /**
     * 上报配置信息
     */

    private val informationList = mutableListOf<UpInformationBean>()

    /**
     * Runs only while isUploadBoardInfo is true and deviceSn is non-empty.
     */
    fun upInformation(deviceSn: String) {
        if (!isUploadBoardInfo) return
        if (deviceSn.isEmpty()) return

        // The list is a shared field that is emptied on every call and then refilled inside the
        // launched block.
        informationList.clear()
        launch({
            // 上传安卓品牌设备序列号
            informationList.add(UpInformationBean(SystemInfoUtils.getCPUSerial(), 9, SystemInfoUtils.getDeviceBrand()))
            // 上传锁控板uid
            val board: IBoard? = DyControlCenter.getInstance().mBoard
            // Only a present board whose port is closed gets the single placeholder; a null board
            // goes on to the per-board loop.
            if (board != null && !board.isDeviceOpened()) {
                informationList.addAll(listOf(UpInformationBean("未知锁控板，串口未开启", 10, "锁控板品牌")))
            } else {
                // One entry per board index from 1 to the count; a count of 0 or less adds none.
                val closeCount = sysDataRepository.getDeskCount()
                for (k in 1..closeCount) {
                    when {
                        // UIDs are read only for sdk_type 0 or 8; other types get a placeholder.
                        // An empty UID or "-3" counts as unknown, and the placeholder records the
                        // returned value.
                        BaseApplication.getInstance().sdk_type == 0 || BaseApplication.getInstance().sdk_type == 8 -> {
                            val dyBoard: IDyBoard? = DyBoxApi.getInstance().mBoard
                            val boardUid = dyBoard?.getBoardUid(k)
                            if (!boardUid.isNullOrEmpty() && (boardUid != "-3")) {
                                informationList.add(UpInformationBean(boardUid, 10, "锁控板品牌"))
                            } else {
                                informationList.add(UpInformationBean("${k}号锁控板未知:$boardUid", 10, "锁控板品牌"))
                            }
                        }
                        else -> {
                            informationList.add(UpInformationBean("${k}号锁控板未知", 10, "锁控板品牌"))
                        }
                    }
                }
            }
            // 上传sim卡
            val simCodeTemp = SimInfoUtils(BaseApplication.getInstance().applicationContext).simSerialNumber
            val simNameTemp = SimInfoUtils(BaseApplication.getInstance().applicationContext).networkOperatorName
            // Code 18 carries the SIM serial and the operator name; an empty serial gets a
            // placeholder with the same name.
            if (!simCodeTemp.isNullOrEmpty()) {
                informationList.add(UpInformationBean(simCodeTemp, 18, simNameTemp))
            } else {
                informationList.add(UpInformationBean("未知sim卡，未安装sim卡", 18, simNameTemp))
            }
            // 上传锁控板协议类型
            informationList.add(UpInformationBean(BaseApplication.getInstance().sdk_type.toString(), 19, "锁锁控板协议类型"))

            // The response data is cast to BaseEntity?. Success is logged only when the data is
            // present and excuteResult is true.
            val upInfo = sysDataRepository.upInformation(deviceSn, informationList)
            val data = upInfo.data as BaseEntity?
            if (data != null && data.excuteResult) {
                LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "上报元器件信息", "上报元器件信息成功")
            } else {
                LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "上报元器件信息", "上报元器件信息失败")
            }
            // Cleared on every completed attempt; the error handler clears it too.
            isUploadBoardInfo = false
        }, { _, _ ->
            LogController.createOperateLog(BaseApplication.getInstance(), "接口日志", "上报元器件信息", "上报元器件信息失败")
            isUploadBoardInfo = false

        })
    }

    fun getCmdClearTime() {
        launch({
            // On first use, the cached time is loaded from the setting. If the setting is empty,
            // it is first set to now plus 10 days (864,000,000 ms).
            if (clearTime.value.isNullOrEmpty()) {
                // 10天后时间
                val sysInfo = SystemSetController.getSysInfo(BaseApplication.getInstance(), "clearTime")
                if ((sysInfo ?: "").isEmpty()) {
                    SystemSetController.setSysInfo(BaseApplication.getInstance(), "clearTime", (System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L).toString())
                }
                clearTime.value = SystemSetController.getSysInfo(BaseApplication.getInstance(), "clearTime")
            }
            val clearTimeValue = clearTime.value
            // Once the time is reached, old log files are deleted and the next time becomes now
            // plus 10 days, both in the setting and in the cache.
            if (clearTimeValue != null && System.currentTimeMillis() >= clearTimeValue.toLong()) {
                // 删除日志
                FileCmdLogTxt.deleteLoseValueLogFile()
                // 重置时间
                val nextClearTime = (System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L).toString()
                SystemSetController.setSysInfo(BaseApplication.getInstance(), "clearTime", nextClearTime)
                clearTime.value = nextClearTime
            }
        }, getCmdClearTimeError())
    }


    fun sendUdpBroadcast(deviceSn: String) {
        // Forwards deviceSn to IpAddressUtils.sendUdpBroadcast.
        IpAddressUtils.sendUdpBroadcast(deviceSn)
    }

    @Throws(InterruptedException::class)
    fun telnetManage() {
        // runBlocking blocks the calling thread until the station name is read; a null name is
        // passed on as "".
        val stationName = runBlocking {
            telnetManageStationName()
        }
        SXTelnetController(0, stationName ?: "").ping()
    }

    fun postConfirmPutIn(postCode: String, payOrderNo: String, cellSn: String) {
        launch({
            val postConfirmPutInBean = sysDataRepository.postConfirmPutIn(postCode, payOrderNo, cellSn)
            // Both outcomes are written as operation logs, the failure one with excuteMsg; thrown
            // errors go to postConfirmPutInError().
            if (postConfirmPutInBean.excuteResult) {
                // 投件成功
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "用户寄件", "物品投柜超时自动确认寄件成功")
            } else {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "用户寄件", "超时物品投柜自动确认寄件调用失败：${postConfirmPutInBean.excuteMsg}")
            }
        }, postConfirmPutInError())
    }

}
