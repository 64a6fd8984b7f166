package com.brirafen.commonsdk.api

/**
 * 附加功能接口：读卡器接口
 */
interface IDyReadCard {

    /**
     * 打开通信
     */
    fun openIdCardDevice(comPath: String): Int

    /**
     * 关闭读卡器并销毁
     */
    fun closeAndReleaseIdCard()

    /**
     * 开始读卡
     */
    fun startRead(mListener: IIdCardListener, timeoutMills: Long)

    /**
     * 停止读卡
     */
    fun stopRead()
}
