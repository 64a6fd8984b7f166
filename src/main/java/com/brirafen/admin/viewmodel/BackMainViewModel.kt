/*
 * Loads admin settings from the system-settings store into LiveData or application-wide state, and
 * fills in serial-port settings for known main boards. Every coroutine here goes through the base
 * class's launch with an empty error handler; the first two also hide the dialog.
 * diYiBoardSerialPort lists serial device paths and picks a path mapping by Build.MODEL. For each
 * matching path it calls a board helper that reads the stored key synchronously and writes
 * defaults only when that value is empty. setMainColorType saves the chosen color index under the
 * same key getSysType reads, then applies it at once.
 */
package com.brirafen.admin.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.devices.serialport.SerialPortFinder
import kotlinx.coroutines.runBlocking

class BackMainViewModel : BaseViewModel() {

    /**
     * Filled only by getCompanyName; the UI observes it for the title text.
     */
    val companyName = MutableLiveData<String>()
    private val deviceModel = Build.MODEL


    fun getCompanyName(){
        launch({
            val sysInfo = SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(com.brirafen.basiclib.R.string.company_full_name)
            )
            // With no stored name a fixed title is used; because the two literals differ, the
            // comparison is false and the second title is the one shown. Otherwise the stored name
            // gets the suffix appended.
            companyName.value = if (sysInfo.isNullOrEmpty()) {
                if ("CabinetOne" == "CabinetTwo") {
                    "示例甲智能柜后台管理"
                } else {
                    "示例乙智能柜后台管理"
                }
            } else {
                "$sysInfo${"智能柜后台管理"}"
            }
        }, { _, _ ->

        }, isShowDialog = false)
    }

    fun getSysType() {
        launch({
            val sdkTypeKey = BaseApplication.instance.getString(com.brirafen.basiclib.R.string.sdk_type)
            val sysInfo = SystemSetController.getSysInfo(BaseApplication.instance, sdkTypeKey)
            // A missing value maps to 0, but non-numeric stored text makes toInt throw, leaving
            // the sdk type unchanged.
            BaseApplication.instance.setSdk_type(if (sysInfo.isNullOrEmpty()) 0 else sysInfo.toInt())
            val sysMainColor = SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(R.string.mainColorType)
            )
            BaseApplication.instance.setMainColorType(if (sysMainColor.isNullOrEmpty()) 0 else sysMainColor.toInt())
        }, { _, _ -> }, isShowDialog = false)
    }


    /**
     * 用于适配主板
     */
    fun diYiBoardSerialPort() {
        val mSerialPortFinder = SerialPortFinder()
        val devices = mSerialPortFinder.allDevicesPath
        // Without any serial device no coroutine is started and nothing is saved.
        if (devices == null || devices.isEmpty()) {
            return
        }
        launch({
            // Models are matched by substring, and each path is tested against all three patterns;
            // a model outside these three branches saves nothing.
            if (deviceModel.contains("SABRESD-MX6DQ")) {
                for (tempDevInfo in devices) {
                    if (tempDevInfo.contains("/dev/ttymxc1")) {
                        boardComValue1(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttymxc2")) {
                        boardComValue2(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttymxc3")) {
                        boardComScanner(tempDevInfo)
                    }
                }

            } else if (deviceModel.contains("NK-L210")) {
                for (tempDevInfo in devices) {
                    if (tempDevInfo.contains("/dev/ttyXRUSB1")) {
                        boardComValue1(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttyXRUSB2")) {
                        boardComValue2(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttyXRUSB3")) {
                        boardComScanner(tempDevInfo)
                    }
                }
            } else if (deviceModel.contains("CM580-6BF")) {
                for (tempDevInfo in devices) {
                    if (tempDevInfo.contains("/dev/ttyS3")) {
                        boardComValue1(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttyS4")) {
                        boardComValue2(tempDevInfo)
                    }
                    if (tempDevInfo.contains("/dev/ttyS0")) {
                        boardComScanner(tempDevInfo)
                    }
                }
            }
        }, { _, _ -> })
    }

    /**
     * Each call starts its own coroutine, and a failed write is dropped by the empty error
     * handler.
     */
    private fun saveSerialPortInfo(key: String, value: String, remark: String) {
        launch({
            SystemSetController.setSysInfo(BaseApplication.instance, key, value, remark)
        }, { _, _ -> })
    }

    private fun boardComValue1(serialPath: String) {
        // runBlocking blocks the calling thread until the read returns, so the emptiness check
        // sees the stored value before deciding to write.
        val value = runBlocking {
            SystemSetController.getSysInfo(
                BaseApplication.instance, BaseApplication.instance.getString(R.string.com_main_board)
            )
        }
        // Defaults are written only when the stored text is empty, so a port already configured is
        // left as it is.
        if (value.toString().isEmpty()) {
            saveSerialPortInfo(
                BaseApplication.instance.getString(R.string.com_main_board), serialPath,
                "自动配置主控板串口"
            )
            // The board count default of "100" is saved only together with a newly detected
            // main-board port.
            saveSerialPortInfo(
                BaseApplication.instance.getString(R.string.num_board),
                "100",
                "自动配置主控板数量"
            )
        }
    }

    private fun boardComValue2(serialPath: String) {
        val value = runBlocking {
            SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(R.string.com_main_board2)
            )
        }
        // Second board gets only its port; no count is written for it.
        if (value.toString().isEmpty()) {
            saveSerialPortInfo(
                BaseApplication.instance.getString(R.string.com_main_board2),
                serialPath,
                "自动配置主控板2串口"
            )
        }
    }

    private fun boardComScanner(serialPath: String) {
        val value = runBlocking {
            SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(R.string.com_scan)
            )
        }
        if (value.toString().isEmpty()) {
            saveSerialPortInfo(
                BaseApplication.instance.getString(R.string.com_scan),
                serialPath,
                "自动配置扫描仪串口"
            )
            // A newly detected scanner port also gets a default baud rate of 9600.
            saveSerialPortInfo(
                BaseApplication.instance.getString(R.string.baudrate_scan),
                "9600",
                "自动配置扫描仪波特率"
            )
        }
    }

    fun setMainColorType(position: Int) {
        launch({
            val key = BaseApplication.instance.getString(R.string.mainColorType)
            // Stored as text, so getSysType can parse it back with toInt on the next start.
            SystemSetController.setSysInfo(BaseApplication.instance, key, position.toString())
            BaseApplication.instance.setMainColorType(position)
        }, { _, _ -> })
    }

}
