package com.brirafen.commonsdk.api

/**
 * 附加功能接口：扫码头接口
 */
interface IDyScan {

    /**
     * 打开通信
     */
    fun openScanDevice(comPath: String): Int

    /**
     * 关闭并释放当前扫码头
     */
    fun closeAndReleaseScan()

    /**
     * 打开扫码灯光
     */
    fun openScanLight(): Int

    /**
     * 关闭扫码灯光
     */
    fun closeScanLight(): Int

    /**
     * 注册扫码监听
     * @param tag:每次注册时需要传入一个tag用于保证监听类准确回调到指定实例类
     * @param mListener 注册监听
     * @param timeoutMills 结果超时时间
     */
    fun registerReceiver(tag: String, mListener: IDyScanListener, timeoutMills: Long)

    /**
     * 取消扫码监听
     * @param tag:每次注册时需要传入一个tag用于保证监听类准确回调到指定实例类
     */
    fun unRegisterReceiver(tag: String)

    /**
     * 是否已经开启
     */
    fun isScanOpened(): Boolean
}
