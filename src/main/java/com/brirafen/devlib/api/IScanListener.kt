package com.brirafen.devlib.api

/**
 * 扫码结果回调
 */
interface IScanListener {

    /**
     * @param data 一次扫码的内容
     */
    fun onScanResultCallback(data: String)
}
