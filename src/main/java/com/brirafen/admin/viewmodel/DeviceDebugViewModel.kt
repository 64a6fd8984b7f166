/*
 * Reads serial-port, baud-rate and desk-number settings from the system settings store into a
 * DeviceDebugModel, lists the driver's available serial ports, and writes edited values back. Each
 * public method launches its own coroutine in viewModelScope, so the work stops when the ViewModel
 * is cleared. Results reach observers through the two LiveData fields: getDeviceInfo fills
 * debugViewModelData and getSerialPortList fills devicesPath. The three save methods each write
 * one key-value pair, and only saveSerialPort also posts a ControlEvent on the default EventBus.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.admin.R
import com.brirafen.admin.model.DeviceDebugModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeviceDebugViewModel : BaseViewModel() {
    /**
     * Holds the port names from the last getSerialPortList call; that method never sets it to
     * null, and an empty array stands for either no ports or a failed lookup.
     */
    val devicesPath = MutableLiveData<Array<String?>>()
    /**
     * Each getDeviceInfo call puts a newly built DeviceDebugModel here instead of changing the
     * previous one.
     */
    val debugViewModelData = MutableLiveData<DeviceDebugModel>()

    /**
     * 获取设备信息
     */
    fun getDeviceInfo() {
        // The eight lookups run one after another in this coroutine, and each key is a string
        // resource read through the application instance.
        viewModelScope.launch {
            val boardSerialPort = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.com_main_board)
            )
            val boardSerialPort2 = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.com_main_board2)
            )
            val numBoard = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.num_board)
            )
            val scannerSerialPort = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.com_scan)
            )
            val idCardSerialPort = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.com_idcard)
            )
            val boardBaudRate = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.baudrate_board)
            )
            val scannerBaudRate = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.baudrate_scan)
            )
            val idCardBaudRate = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.baudrate_idcard)
            )
            val debugModel = DeviceDebugModel()
            debugModel.boardSerialPort.set(boardSerialPort)
            debugModel.boardSerialPort2.set(boardSerialPort2)
            // When the application reports double-faced check, the stored desk number is ignored
            // and the fixed value "100" is shown; otherwise numBoard passes through unchanged,
            // even if it is null or empty.
            val num =
                if (BaseApplication.getInstance().isDoubleFacedCheck) "100" else numBoard
            debugModel.deskNum.set(num)
            debugModel.scannerSerialPort.set(scannerSerialPort)
            debugModel.boardBaudRate.set(boardBaudRate)
            debugModel.scannerBaudRate.set(scannerBaudRate)
            debugModel.idCardSerialPort.set(idCardSerialPort)
            debugModel.idCardBaudRate.set(idCardBaudRate)
            // setValue works here without postValue because viewModelScope launches on the main
            // dispatcher.
            debugViewModelData.setValue(debugModel)
        }
    }

    fun getSerialPortList() {
        viewModelScope.launch {
            var ports: Array<String?>? = null
            // The exception is caught here, so the finally block publishes an empty list and the
            // coroutine completes normally.
            try {
                val dyBoxService = DyBoxApi.getInstance()
                ports = dyBoxService.deviceDriverComList
            } catch (e: Exception) {
                ports = null
            } finally {
                // An empty list is published even when the lookup fails
                devicesPath.value = ports ?: arrayOfNulls(0)
            }
        }
    }

    /**
     * 保存串口
     */
    fun saveSerialPort(deviceType: String, value: String) {
        viewModelScope.launch {
            // The event below is posted only after setSysInfo returns.
            SystemSetController.setSysInfo(BaseApplication.getInstance(), deviceType, value)
            // The event carries code 1000 and a fixed message; no other save method in this class
            // emits it.
            val event = ControlEvent(1000, "\u91cd\u65b0\u914d\u7f6e\u4e86\u4e32\u53e3\u6216\u8005\u6ce2\u7279\u7387")
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 保存
     */
    fun saveBoardSerialPort(deviceType: String, value: String) {
        viewModelScope.launch {
            // Unlike saveSerialPort, this writes the setting without posting a ControlEvent, so
            // subscribers to that event are not told of the change.
            SystemSetController.setSysInfo(BaseApplication.getInstance(), deviceType, value)
        }
    }

    /**
     * 保存波特率
     */
    fun saveBaudRate(deviceType: String, value: String) {
        viewModelScope.launch {
            // This is the same plain write as saveBoardSerialPort; the deviceType argument is used
            // as the key, so it decides which setting changes.
            SystemSetController.setSysInfo(BaseApplication.getInstance(), deviceType, value)
        }
    }
}
