package com.brirafen.devlib.api

/**
 * openScanDevice uses 9600 baud when no rate is given.
 */
interface IScan {

    /**
     * 打开Android端串口
     * @param comPath 串口路径
     * @return < 0连接错误，0已经连接，> 0连接成功并且为串口描述符号
     */
    fun openScanDevice(comPath: String,baudrate:Int = 9600): Int

    /**
     * 判断Android端串口是否打开
     * @return true为已开启，false为未开启
     */
    fun isScanOpened(): Boolean

    /**
     * 关闭广播状态，相当于关闭发射器，相当于关闭扫描头滚轮的可以扫描的亮灯和喇叭
     * @return 1成功，0失败
     */
    fun closeScanLight():Int

    /**
     * 开启广播状态，相当于开启发射器，相当于开启扫描头滚轮的可以扫描的亮灯和喇叭
     * @return 1成功，0失败
     */
    fun openScanLight():Int

    /**
     * The tag is the key unRegisterReceiver uses to remove this listener.
     */
    fun registerReceiver(tag: String, mListener: IScanListener, timeoutMills: Long)

    fun unRegisterReceiver(tag: String)

    /**
     * 关闭释放Android串口
     */
    fun closeAndReleaseScan()

}
