/*
 * Runs the Android service that drives the locker hardware through DyBoxApi and receives scanner
 * results. On creation it reads the stored SDK type, initialises DyBoxApi, opens the scanner on a
 * background coroutine and starts the camera, either directly or by posting a ControlEvent. The
 * overridden board getters read stored system settings synchronously with runBlocking and fall
 * back to defaults when a setting is missing. EventBus carries traffic in both directions: scanned
 * codes go out as FunctionEvent, ControlEvent 1000 reopens the scanner, and CameraEvent 1002
 * takes, watermarks and records an order photo. onDestroy releases the scanner and the camera.
 */
package com.brirafen.basiclib.service.device

import android.content.Intent
import android.text.TextUtils

import com.brirafen.basiclib.BuildConfig
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.util.ImgWaterMarkUtils
import com.brirafen.basiclib.util.LogUtil
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.api.IDevOpenListener
import com.brirafen.commonsdk.api.IDyScanListener
import com.brirafen.commonsdk.api.ITakePictureListener
import com.brirafen.commonsdk.board.serivce.CommonBoardService
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.dynetlib.monitor.DyMonitor
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.brirafen.sqlitelib.controller.SystemSetController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 硬件驱动服务
 */
class DeviceControlService : CommonBoardService(), IDyScanListener {
    /**
     * Key used both to unregister and to register the scan receiver, so each reopen drops any
     * earlier registration under this tag before adding a new one.
     */
    private val scannerTag = "ScannerTag"

    override fun onCreate() {
        super.onCreate()
        // runBlocking holds onCreate until the setting is read and DyBoxApi is initialised, so the
        // scanner and camera calls below run against an initialised SDK.
        runBlocking {
            val sdkType =
                SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    getString(R.string.sdk_type)
                )
            DyBoxApi.getInstance().init(
                BaseApplication.getInstance(), if (TextUtils.isEmpty(sdkType)) {
                    // A missing or empty sdk_type falls back to 0; any other text goes through
                    // toInt, which throws NumberFormatException if it is not numeric.
                    0
                } else {
                    sdkType!!.toInt()
                },
                BuildConfig.IS_AUTO_TEST
            )
        }
        openOrCloseScanDevice(true)

        //打开摄像头
        if (ScreenModelUtils.getInstance().diYiModel()) {
            EventBus.getDefault().post(ControlEvent(7000, "打开相机"))
        } else {
            DyBoxApi.getInstance().mCamera?.startCamera(
                object : IDevOpenListener {
                    override fun onResult(resulr: Boolean) {
                        // A failed open is only recorded as an alarm log; nothing retries it.
                        if (!resulr) {
                            LogController.createAlarmLog(
                                applicationContext,
                                "告警日志",
                                "设备控制服务",
                                "摄像头打开失败"
                            )
                        }
                    }
                }
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Settings are re-read and the SDK re-initialised on every start command, and the lock
        // status is pushed to the board before init runs.
        runBlocking {
            val sdkType =
                SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    getString(R.string.sdk_type)
                )

            val lockStatus = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                getString(R.string.lockOppositeStatus)
            )
            // A missing or empty setting becomes "false"; String.toBoolean is true only for "true"
            // (case ignored), so any other stored text also means false.
            DyBoxApi.getInstance().mBoard?.lockOppositeStatus(
                (if (lockStatus.isNullOrEmpty()) {
                    "false"
                } else {
                    lockStatus
                }).toBoolean()
            )
            DyBoxApi.getInstance().init(
                BaseApplication.getInstance(),
                if (TextUtils.isEmpty(sdkType)) {
                    0
                } else {
                    sdkType!!.toInt()
                },
                BuildConfig.IS_AUTO_TEST
            )
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun alarmLog(operateCode: String, modelName: String, description: String) {

        LogUtil.e(operateCode + modelName + description)
        // The alarm goes both to logcat and to the stored alarm log.
        LogController.createAlarmLog(applicationContext, operateCode, modelName, description)
    }

    override fun boardOpenSuccess() {
        // Reading the main desk number touches the database, so it runs in a coroutine and the
        // board callback returns at once; the event then carries that desk number.
        GlobalScope.launch {
            var no = DeskConfigController.getMainDeskNo(applicationContext)
            EventBus.getDefault().post(BoardDriveEvent(1000, "openFan", 15, no, 0))
        }
    }

    override fun getMainBoard(): String {
        // A missing setting yields an empty string, never null.
        return runBlocking {
            (SystemSetController.getSysInfo(
                applicationContext,
                getString(R.string.com_main_board)
            )) ?: ""
        }
    }

    override fun getMainBoard2(): String {
        return runBlocking {
            (SystemSetController.getSysInfo(
                applicationContext,
                getString(R.string.com_main_board2)
            ) ?: "")
        }
    }

    override fun getDeskNum(): String {
        // Only the exact stored text "true" enables double-face mode.
        val isDouble = runBlocking {
            (SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                getString(R.string.is_double_face)
            ) ?: "") == "true"
        }
        // Reading the desk count also pushes the double-face flag to the board as a side effect.
        DyBoxApi.getInstance().mBoard?.doubleFaceEnable(isDouble)

        // Double-face mode always reports "100"; otherwise the stored num_board value is returned,
        // or "" when it is unset.
        return if (isDouble) {
            "100"
        } else {
            runBlocking {
                (SystemSetController.getSysInfo(
                    applicationContext,
                    getString(com.brirafen.basiclib.R.string.num_board)
                )) ?: ""
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun getMainBoardBaudRate(): Int {
        val baudrate = runBlocking {
            (SystemSetController.getSysInfo(
                applicationContext,
                getString(com.brirafen.basiclib.R.string.baudrate_board)
            )) ?: ""
        }
        // An empty setting falls back to 19200; a stored "9600" returns 9600.
        return if (TextUtils.isEmpty(baudrate)) {
            19200
        } else {
            baudrate!!.toInt()
        }
    }

    override fun getDevivceSn(): String {
        return BaseApplication.getInstance().deviceSn
    }

    /**
     * Closing is synchronous, while opening runs on a background coroutine and finishes later.
     */
    private fun openOrCloseScanDevice(isOpen: Boolean) {
        if (isOpen) {
            openScanner()
        } else {
            DyBoxApi.getInstance().mScanner?.closeAndReleaseScan()
        }
    }

    private fun openScanner() {
        GlobalScope.launch(Dispatchers.Default) {
            val scanPort =
                SystemSetController.getSysInfo(
                    applicationContext,
                    getString(R.string.com_scan)
                )
            // With SDK type 3 the scanner is opened even when no port is stored (an empty string
            // is passed); other types skip opening when the port is empty.
            if (BaseApplication.getInstance().sdk_type == 3) {
                DyBoxApi.getInstance().mScanner?.unRegisterReceiver(scannerTag)
                val openState = DyBoxApi.getInstance().mScanner?.openScanDevice(scanPort ?: "")
                // Only a return value of 0 counts as success; null (no scanner) or any other value
                // writes an operate log entry and leaves no receiver registered.
                if (openState == null || openState != 0) {
                    LogController.createOperateLog(
                        applicationContext,
                        "告警日志",
                        "设备控制服务",
                        "扫描器打开失败，影响扫码功能"
                    )
                } else {
                    // Registers this service so results arrive in onScanResultCallback.
                    DyBoxApi.getInstance().mScanner?.registerReceiver(
                        scannerTag,
                        this@DeviceControlService,
                        0
                    )
                }
            } else {
                if (!scanPort.isNullOrEmpty()) {
                    DyBoxApi.getInstance().mScanner?.unRegisterReceiver(scannerTag)
                    val openState = DyBoxApi.getInstance().mScanner?.openScanDevice(scanPort)
                    if (openState == null || openState != 0) {
                        LogController.createOperateLog(
                            applicationContext,
                            "告警日志",
                            "设备控制服务",
                            "扫描器打开失败，影响扫码功能"
                        )
                    } else {
                        DyBoxApi.getInstance().mScanner?.registerReceiver(
                            scannerTag,
                            this@DeviceControlService,
                            0
                        )
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The scanner is released first, then the camera.
        openOrCloseScanDevice(false)
        DyBoxApi.getInstance().mCamera?.closeAndReleaseCamera()
    }

    override fun uploadAppNonitorEvent(
        name: String,
        startTime: Long,
        endTime: Long,
        isError: Int,
        errorMsg: String
    ) {
        DyMonitor.getInstance()
            .createAppNonitorEvent(name, startTime, endTime, isError, errorMsg)
    }

    override fun onScanResultCallback(data: String) {
        // "dy$…" codes are forwarded as-is. Because '$' fails the regex below, they are not posted
        // twice.
        if (data.startsWith("dy$")) {
            EventBus.getDefault().post(FunctionEvent(1000, data))
        }
        if (!data.startsWith("http")) {
            if (data.matches(Regex("[a-zA-Z0-9\u4E00-\u9FA5- ]+"))) {
                EventBus.getDefault().post(FunctionEvent(1000, data))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ControlEvent?) {
        event?.let {
            // Only code 1000 reopens the scanner; other control codes are ignored here.
            if (event.getCode() == 1000) {
                openOrCloseScanDevice(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CameraEvent) {
        if (event.code == 1002) {
            // expressNo and msg are force-unwrapped, so a null value throws. With expressNo "SF1"
            // and a clock reading of 123 ms, the file becomes "SF1_123.jpg".
            if (event.expressNo!!.isNotEmpty()) {
                val fileName = event.expressNo + "_" + System.currentTimeMillis() + ".jpg"
                takePhoto(
                    event.cellSn, event.password,
                    event.preSendOrderId, event.expressNo, event.expressCompanyId,
                    Constant.orderImagePath, fileName, event.msg!!
                )
            }
        }
    }

    /**
     * 拍照
     * @param cellSn String
     * @param password String
     * @param preSendOrderId String
     * @param expressNo String
     * @param expressCompanyId String
     * @param imgPath String
     * @param imgName String
     * @param msg String
     */
    private fun takePhoto(
        cellSn: String, password: String,
        preSendOrderId: String, expressNo: String, expressCompanyId: String, imgPath: String, imgName: String,
        msg: String
    ) {
        // The picture is saved as imgPath/imgName. On success, stamping and the database insert
        // run on an IO coroutine, off the listener's thread.
        DyBoxApi.getInstance().mCamera?.takePicWihtoutPreview(
            imgPath,
            imgName,
            object : ITakePictureListener {
                override fun onPicture(result: Boolean) {
                    if (result) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // The watermark text is msg, a hyphen, then the express number, drawn
                            // at the top-right corner.
                            val tag = msg + "-" + expressNo
                            val stampedPath =
                                ImgWaterMarkUtils.drawTextToRightTop(imgPath + "/" + imgName, tag)

                            // A photo record is inserted only when stamping returned a path; the
                            // record stores the bare file name, not the full path.
                            if (stampedPath != null) {
                                OrderPhotoController.insertOrderPhoto(
                                    BaseApplication.getInstance(),
                                    cellSn, password,
                                    preSendOrderId,
                                    expressNo, expressCompanyId, imgName
                                )
                            }
                        }
                    } else {
                        // A failed capture is logged with msg and the express number, and no
                        // record is written.
                        LogController.createAlarmLog(
                            BaseApplication.getInstance(), "告警日志", "设备控制服务",
                            "$msg,单号$expressNo,拍照失败"
                        )
                    }
                }
            }
        )
    }

    /**
     * Light control always reports "all".
     */
    override fun getLightControl(): String = "all"

    /**
     * Self-check results are accepted and ignored.
     */
    override fun deskSelfCheckResult(deskNo: Int, boxAdressNos: MutableList<Int>) {

    }
}
