package com.brirafen.devlib.api

import com.brirafen.devlib.bean.GateInfo
import java.util.ArrayList

/**
 * 格口机相关接口
 */
interface IGate {

    /**
     * 打开Android端串口
     * @param comPath 串口路径
     * @return < 0连接错误，0已经连接，> 0连接成功并且为串口描述符号
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * This call takes a single listener, and pushed messages reach it through
     * onGateAutoUploadMessage. The calls below declare InterruptedException, so Java callers must
     * catch or declare it. Of these calls, only getPassCount, clearPassCount, openDoor and
     * cancelIsAlwaysOpenMode are not deprecated. A door opened with isAlwaysOpen = true stays open
     * until cancelIsAlwaysOpenMode is called for the same devDesk.
     */
    fun setGateAutoUploadMessageListener(listener: IGateAutoUploadMessageListener?)

    /**
     * 判断Android端串口是否打开
     * @return true为已开启，false为未开启
     */
    fun isDeviceOpened(): Boolean

    /**
     * 关闭释放Android串口
     */
    fun closeAndReleaseBoard()

    /**
     * 获取当前格口机通过设备数量
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @return String 通过数量，如OK,5
     */
    @Throws(InterruptedException::class)
    fun getPassCount(devDesk: Int): String?

    /**
     * 清除当前格口机通过设备数量
     * @return String 清零成功OK
     */
    @Throws(InterruptedException::class)
    fun clearPassCount(devDesk: Int): String?

    /**
     * 获取格口机设备信息
     * @return 查询状态成功接口会返回状态码：返回OK
     */
    @Deprecated("暂不使用，硬件更换暂不支持", ReplaceWith(""))
    @Throws(InterruptedException::class)
    fun getDeviceInfos(devDesk: Int? = 0, result: ArrayList<GateInfo>): String?

    /**
     * 使能红外灯触发开门，关闭红外灯触发开门
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @param isOutside 是否是外门
     * @return 返回关闭状态
     */
    @Deprecated("暂不使用，硬件更换暂不支持", ReplaceWith(""))
    @Throws(InterruptedException::class)
    fun closeInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String?

    /**
     * 打开格口机门
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @param isOutside 是否是外门
     * @param isAlwaysOpen 是否常开
     * @return 返回打开状态
     */
    @Throws(InterruptedException::class)
    fun openDoor(devDesk: Int, isOutside: Boolean, isAlwaysOpen: Boolean): String?

    /**
     * 关闭格口机门
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @param isOutside 是否是外门
     * @return 返回关闭状态
     */
    @Deprecated("暂不使用，硬件更换暂不支持", ReplaceWith(""))
    @Throws(InterruptedException::class)
    fun closeDoor(devDesk: Int, isOutside: Boolean): String?

    /**
     * 使能红外灯触发开门，开启红外灯触发开门
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @param isOutside 是否是外门
     * @return 返回关闭状态
     */
    @Deprecated("暂不使用，硬件更换暂不支持", ReplaceWith(""))
    @Throws(InterruptedException::class)
    fun openInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String?

    /**
     * 取消门的常开状态
     * @param devDesk 打开的设备的单元，0、1，因为可能关联几个单元门啥的，可能打开其中的1个门，默认为0
     * @return 返回关闭状态
     */
    @Throws(InterruptedException::class)
    fun cancelIsAlwaysOpenMode(devDesk: Int): String?

}
