package com.brirafen.devlib.api

/**
 * 身份证读卡器接口（底层）
 */
interface IReadCard {

    /**
     * 打开读卡器串口
     * @return 0 成功，1 失败
     */
    fun openIdCardDevice(comPath: String): Int

    /**
     * 关闭并释放读卡器
     */
    fun closeAndReleaseIdCard()

    /**
     * 开始读卡，timeoutMills 内读到卡或超时后回调一次
     */
    fun startRead(mListener: IReadCardListener, timeoutMills: Long)

    /**
     * 停止读卡
     */
    fun stopRead()
}
