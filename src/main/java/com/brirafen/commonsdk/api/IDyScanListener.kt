package com.brirafen.commonsdk.api

/**
 * Called with each scan result for the tag passed to IDyScan.registerReceiver.
 */
interface IDyScanListener {

    /**
     * 注册后的接收结果监听
     * @param data 收到的扫描结果
     */
    fun onScanResultCallback(data: String)
}
