package com.brirafen.commonsdk.beichao.api

/**
 * The checkBoxStatus codes 0 to 3 pack two flags: bit 0 set means the door is open, and bit 1 set
 * means a parcel is stored. openBox and checkBoxStatus both use -3 for an unopened device.
 */
interface IBeiChaoBoard{
    /**
     *打开设备
     * @param comPath
     * @return
     */
    fun openBoardDevice(comPath: String): Int

    /***
     *关闭所有设备
     */
    fun closeAndReleaseBoard()

    /**
     *判断设备是否打开
     * @return
     */
    fun isDeviceOpened(): Boolean


    /**
     *握手设备，检测串口和设备是否连接正常
     * @param deskNo 板号
     * @return
     */
    fun handshakeBoard(deskNo: Int): Boolean
    /**
     *
     * 打开单个门（锁舌）,打开命令同单次开门一致
     * @param deskNo
     * @param deskBoxNo
     * @return      0 命令发送成功，与命令接收成功无关、 -3 设备未打开
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     *
     * 检测箱门状态
     * @param deskNo
     * @param deskBox
     * @return       0：表示箱门关闭，格口未存放快递包裹、1：表示箱门打开，格口未存放快递包裹
    2：表示箱门关闭，格口存放快递包裹、3：表示箱门打开，格口存放快递包裹、 -3 设备未打开
     */
    fun checkBoxStatus(deskNo: Int, deskBox: Int): Int

}
