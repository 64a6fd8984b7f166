/*
 * Holds observable settings for device debugging: serial port names, the current desk number and
 * baud rates. setData copies another instance's values into this instance's existing fields, so
 * anything observing them sees the change.
 */
package com.brirafen.admin.model

import android.text.TextUtils
import androidx.databinding.ObservableField

/**
 *@类名       DeviceDebugModel
 *@包名       com.brirafen.admin.model
 */
data class DeviceDebugModel(
    //控制板串口
    val boardSerialPort: ObservableField<String> = ObservableField(""),
    //控制板串口2
    val boardSerialPort2: ObservableField<String> = ObservableField(""),
    //扫码枪串口
    val scannerSerialPort: ObservableField<String> = ObservableField(""),
    //身份证识别串口
    val idCardSerialPort: ObservableField<String> = ObservableField(""),
    //当前格口
    val deskNum: ObservableField<String> = ObservableField(""),
    //控制板波特率
    val boardBaudRate: ObservableField<String> = ObservableField("19200"),
    //扫码枪波特率
    val scannerBaudRate: ObservableField<String> = ObservableField("9600"),
    //身份证波特率
    val idCardBaudRate: ObservableField<String> = ObservableField("9600")
) {
    /**
     * Calls set on each existing field rather than replacing it, so observers already attached
     * here stay attached. The four port names are always copied, even when empty.
     */
    fun setData(model: DeviceDebugModel) {
        this.boardSerialPort.set(model.boardSerialPort.get())
        this.boardSerialPort2.set(model.boardSerialPort2.get())
        this.scannerSerialPort.set(model.scannerSerialPort.get())
        this.idCardSerialPort.set(model.idCardSerialPort.get())
        // Desk number and baud rates are copied only when the source value is non-empty
        // (TextUtils.isEmpty treats null and "" alike). For example, if model.boardBaudRate holds
        // "", this.boardBaudRate keeps its current value, such as the default "19200".
        if (!TextUtils.isEmpty(model.deskNum.get()))
            this.deskNum.set(model.deskNum.get())
        if (!TextUtils.isEmpty(model.boardBaudRate.get()))
            this.boardBaudRate.set(model.boardBaudRate.get())
        if (!TextUtils.isEmpty(model.scannerBaudRate.get()))
            this.scannerBaudRate.set(model.scannerBaudRate.get())
        if (!TextUtils.isEmpty(model.idCardBaudRate.get()))
            this.idCardBaudRate.set(model.idCardBaudRate.get())
    }
}
