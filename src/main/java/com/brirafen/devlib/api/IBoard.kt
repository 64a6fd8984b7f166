package com.brirafen.devlib.api

import com.brirafen.devlib.bean.PowerStatusVo

/**
 * 控制板接口
 */
interface IBoard {

    /**
     * 限制格口机同时打开数量
     */
    fun setLimitNum(board1: Int, board2: Int)

    /**
     * 打开Android端串口
     *
     * @param comPath 串口路径
     * @return < 0连接错误，0已经连接，> 0连接成功并且为串口描述符号
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 打开Android端串口
     *
     * @param comPath  串口路径
     * @param baudRate 波特率
     */
    fun openBoardDevice(comPath: String, baudRate: Int): Int

    /**
     * Unlike openBoardDevice, this variant states no return convention, so don't assume the <0 / 0
     * / >0 reading for its result.
     */
    fun openBoardDevice2(comPath: String): Int

    /**
     * Same as openBoardDevice2: no return convention is stated for this Int.
     */
    fun openBoardDevice3(comPath: String): Int

    /**
     * 判断Android端串口是否打开
     *
     * @return true为已开启，false为未开启
     */
    fun isDeviceOpened(): Boolean

    /**
     * 关闭释放Android串口
     */
    fun closeAndReleaseBoard()

    /**
     * 开箱
     *
     * @param deskNo    控制【上下板】的行数
     * @param deskBoxNo 控制【上下板】格口序号
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 获取箱内物品状态
     * 控制器返回值共两个字节字符串，为4位十六进制数，范围 [0~9 A~F]
     * 返回值的低地址字节为第1~8格口状态，返回值的高地址字节为第9~16格口状态
     * bit0 : 对应第 1(9) 格口状态，bit7 : 对应第 8(16) 格口状态
     * 1为有货，0为无货，例如返回值为"AAAA"，1010 1010 1010 1010，就如下所示
     * 9 1 10 2 11 3 12 4 13 5 14 6 15 7 16 8 有货
     *
     * @param deskNo    控制【上下板】的行数
     * @param deskBoxNo 控制【上下板】格口序号
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 开关指定【上板】或者【下板】的灯光
     *
     * @param isOpen    是否打开灯光
     * @param deskNo    开关灯的行数
     * @param deskBoxNo 开关灯的序号1-16
     * @return 1成功，0失败
     */
    fun openOrCloseLight(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String

    /**
     * 开关单个格口的灯光颜色
     * @param deskNo    格口线号：0~f
     * @param deskBoxNo 格口序号：0~f
     * @param red       红灯光高低电平
     * @param green     绿灯光高低电平
     * @param blue      蓝灯光高低电平
     */
    fun controllerOpenDeskBoxLightColor(deskNo: Int, deskBoxNo: Int, red: Int, green: Int, blue: Int): Int

    /**
     * 关闭顶灯，就是顶部全亮的那盏灯
     *
     * @param isOpen
     */
    fun openOrCloseTopLight(isOpen: Boolean): String

    /**
     * 打开关闭设备全灯
     *
     * @param isOpen
     */
    fun openOrCloseFullLight(isOpen: Boolean): String

    /**
     * 打开关闭设备广告灯
     *
     * @param isOpen
     */
    fun openOrCloseAdvLight(isOpen: Boolean): String

    /**
     * Takes only a flag and returns nothing, so the caller gets no confirmation back.
     */
    fun doubleFaceEnable(doubleFaceEnable: Boolean)

    /**
     * Takes only a flag and returns nothing, so the caller gets no confirmation back.
     */
    fun lockOppositeStatus(lockOppositeStatus: Boolean)

    /**
     * 获取指定【上板】或者【下板】的温湿度
     *
     * @param deskNo 行数
     */
    fun checkTemperatureForMeal(deskNo: Int): String

    /**
     * 获取指定【上板】或者【下板】的电压
     *
     * @param deskNo 行数
     */
    fun checkVoltageForMeal(deskNo: Int): String

    /**
     * 打开指定【上板】或者【下板】的箱门
     *
     * @param deskNo    行数
     * @param deskBoxNo 箱门序号
     */
    fun openBoxForMeal(deskNo: Int, deskBoxNo: Int): String

    /**
     * 获取指定【上板】或者【下板】所有箱门的状态
     *
     * @param deskNo 行数
     */
    fun checkBoxGoodsStatusCoding(deskNo: Int): String

    /**
     * 获取指定【上板】或者【下板】所有箱门的状态
     *
     * @param deskNo 行数
     */
    fun checkBoxGoodsStatusCodingForMail(deskNo: Int): String

    /**
     * 调平初始化 (获取状态—> 解析状态-> 执行状态300次->再获取状态—> 解析状态)
     */
    fun checkBoxGoodsStatusInit()

    /**
     * Returns a String, while checkBoxStatus with the same arguments returns an Int, so the two
     * results are not interchangeable. In the bit layout documented below, a low byte of 0x05
     * (0000 0101) means boxes 1 and 3 hold goods and boxes 2 and 4–8 are empty.
     */
    fun checkBoxGoodsStatus(deskNo: Int, deskBoxNo: Int): String

    /**
     * 带返回值的获取箱内物品状态
     *
     * 控制器返回值共两个字节字符串，为4位十六进制数，范围 [0~9 A~F]
     * 返回值的低地址字节为第1~8格口状态，返回值的高地址字节为第9-16格口状态
     * bit0 : 对应第 1(9) 格口状态，bit7 : 对应第 8(16) 格口状态
     * 1为有货，0为无货，例如返回值为"AAAA"，1010 1010 1010 1010，就如下所示
     * 9 1 10 2 11 3 12 4 13 5 14 6 15 7 16 8 有货
     *
     * @param deskNo 行数
     */
    fun checkBoxMatchForMailResult(deskNo: Int): String

    /**
     * 带返回值的获取箱内物品状态
     *
     * @param deskNo    行数
     * @param deskBoxNo 箱门序号
     * @return 状态 0：为占用 1：未占用
     */
    fun checkBoxStatusForMeal(deskNo: Int, deskBoxNo: Int): String

    /**
     * 打开指定【上板】或者【下板】的箱门，有查询功能
     *
     * @param deskNo    行数
     * @param deskBoxNo 箱门序号
     */
    fun openBoxWithMonitor(deskNo: Int, deskBoxNo: Int): String
    /**
     * 获取指定【上板】或者【下板】的箱门状态
     *
     * @param deskNo    行数
     * @param deskBoxNo 箱门序号
     */
    fun checkBoxStatusWithMonitor(deskNo: Int, deskBoxNo: Int): String
    /**
     * 获取指定【上板】或者【下板】所有箱门的状态
     *
     * @param deskNo 行数
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String
    /**
     * 获取指定【上板】或者【下板】所有箱门的状态
     *
     * @param deskNo 行数
     */
    fun checkDeskAllBoxStatusWithMonitor(deskNo: Int): String

    /**
     * 获取指定【上板】或者【下板】的信息
     *
     * @param deskNo 行数
     */
    fun checkDeskBoardInfos(deskNo: Int): String

    /**
     * 开关指定【上板】或者【下板】加热
     *
     * @param isOpen 是否打开
     * @param deskNo 行
     * @return 1成功，0失败
     */
    fun openOrCloseHeating(isOpen: Boolean, deskNo: Int): String

    /**
     * 开关指定【上板】或者【下板】风扇
     *
     * @param isOpen 是否打开
     * @param deskNo 行
     * @return 1成功，0失败
     */
    fun openOrCloseFanFunction(isOpen: Boolean, deskNo: Int): String

    /**
     * 开关指定【上板】或者【下板】紫外灯
     *
     * @param isOpen 是否打开
     * @param deskNo 行
     */
    fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int): String

    /**
     * 开关指定【上板】或者【下板】紫外灯
     *
     * @param isOpen    是否打开
     * @param deskNo    行
     * @param deskBoxNo 格口序号
     * @return 1成功，0失败
     */
    fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String

    /**
     * 开关指定【上板】或者【下板】灯光，老柜机
     *
     * @param isOpen    是否打开
     * @param deskNo    行
     * @param deskBoxNo 序号1-16
     * @return 1成功，0失败
     */
    fun xieChengOpenOrCloseLightForMeal(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String

    /**
     * 开关指定【上板】或者【下板】灯光，新柜机
     *
     * @param isOpen    是否打开
     * @param deskNo    行
     * @param deskBoxNo 序号1-16
     * @return 1成功，0失败
     */
    fun xieChengOpenOrCloseLightForMealByNew(
        isOpen: Boolean,
        deskNo: Int,
        deskBoxNo: Int
    ): String

    /**
     * 开关指定【上板】或者【下板】紫外灯，新柜机
     *
     * @param isOpen    是否打开
     * @param deskNo    行
     * @param deskBoxNo 序号1-16
     * @return 1成功，0失败
     */
    fun xieChengOpenOrCloseUltravioletLightForMealByNew(
        isOpen: Boolean,
        deskNo: Int,
        deskBoxNo: Int
    ): String

    /**
     * 开关指定【上板】或者【下板】温控，老柜机
     *
     * @param isOpen 是否打开
     * @param deskNo 行
     * @return 1成功，0失败
     */
    fun xieChengOpenOrCloseTemperatureController(
        isOpen: Boolean,
        deskNo: Int
    ): String

    /**
     * 格口机自检
     *
     * @param deskNo 行数
     */
    fun deskCompileWithMatch(deskNo: Int): String

    /**
     * 自检并获取状态
     *
     * @param deskNo 行
     */
    fun deskCompileAndMatch(deskNo: Int): String

    /**
     * Takes a Long, but the unit of timeOut is not stated, so check existing callers before
     * changing the values passed.
     */
    fun setDeskCompileAndMatchTime(timeOut: Long)

    /**
     * 自检并获取状态
     *
     * @param deskNo 行
     */
    fun deskCompileAndMatchWithMonitor(deskNo: Int): String

    /**
     * 自检并获取状态
     *
     * @param deskNo 行
     */
    fun deskCompileWithMatchWithMonitor(deskNo: Int): String

    /**
     * Returns a String, like deskCompileWithMatch and deskCompileAndMatch, while deskCompile
     * returns an Int.
     */
    fun deskBoxMatch(deskNo: Int): String

    /**
     * 开箱门
     *
     * @param deskNo
     * @param deskBoxNo
     */
    fun xieChengOpenBoxForMeal(deskNo: Int, deskBoxNo: Int): String

    /**
     * 获取当前箱子温度
     *
     * @param deskNo
     */
    fun xieChengCheckDeskTemperature(deskNo: Int): String

    /**
     * 设置当前设备温度
     *
     * @param deskNo
     * @param temperature
     */
    fun xieChengTemperature(deskNo: Int, temperature: Int): String

    /**
     * 打开关闭风扇
     *
     * @param isOpen 是否打开
     */
    fun factoryOpenOrCloseFan(isOpen: Boolean): String
    /**
     * 获取电源状态用 <可用于蓝屏>
     **/
    fun factoryPowerStatus(): PowerStatusVo?
    /**
     * 底板MCU复位指令 <可用于蓝屏>
     **/
    fun factoryRestartPower(): String

    /**
     * 上下板灯光分别打开
     *
     * @return 1成功，0失败
     */
    fun openDeskLight(deskNo: Int): Int

    /**
     * @param isOpen true联动控制上下板灯光，false联动控制上下板灯光全灭
     * @return 1成功，0失败
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 上下板灯光分别关闭
     *
     * @return 1成功，0失败
     */
    fun closeDeskLight(deskNo: Int): Int

    /**
     * 设置格口灯光颜色
     *
     * @param colorCmd 00 红色 01 绿色 02 蓝色
     *                 03 黄色 04 粉色 05 绿蓝色
     *                 06 白色
     */
    fun boxControllerLightColor(deskNo: Int, deskBoxNo: Int, colorCmd: Int): Int

    /**
     * 风扇控制
     *
     * @param fanCmd 0 停止，1 开启
     */
    fun boxControllerFan(deskNo: Int, deskBoxNo: Int, fanCmd: Int): Int

    /**
     * No success value is stated for the returned Int, and no unit is given for alveTime.
     */
    fun watchDogAliveHear(alveTime: Int): Int

    /**
     * 解除门死锁
     * @param deskBoxNo
     * @return
     */
    fun boxCompile(deskBoxNo: Int): Int

    /**
     * Returns an Int, unlike deskCompileWithMatch and deskCompileAndMatch, which return Strings
     * for the same deskNo.
     */
    fun deskCompile(deskNo: Int): Int

    /**
     * Takes no arguments and returns nothing, so no outcome reaches the caller.
     */
    fun initDeskCompile()

    /**
     * Takes no arguments and returns nothing, so no outcome reaches the caller.
     */
    fun initBoxCompile()


    /**
     * equipmentType and openClose are raw Ints, and the accepted values are not listed in this
     * interface.
     */
    fun diBaoBoardJoinCmd(deskNo: Int, equipmentType: Int, openClose: Int): Int

    /**
     * 获取控制板 uid 信息
     *
     * @param deskNo
     */
    fun getBoardUid(deskNo: Int): String

    /**
     * 未知指令
     *
     * @param deskNo
     */
    fun diBaoGetUid(deskNo: Int): String

    /**
     * 打开箱门
     *
     * @param deskNo
     * @param deskBoxNo
     * @return
     */
    fun diBaoOpenBox(deskNo: Int, deskBoxNo: Int): String

    /**
     * 获取箱门状态
     * @param deskNo
     * @param deskBoxNo
     * @return
     */
    fun diBaoCheckBoxStatus(deskNo: Int, deskBoxNo: Int): String

    /**
     * 获取所有状态
     *
     * @param deskNo
     * @return
     */
    fun diBaoCheckDeskAllBoxStatus(deskNo: Int): String


    /**
     * 下载文件数据
     *
     * @param deskNo
     * @param dataArr
     */
    @Throws(InterruptedException::class)
    fun getDownloadBin(deskNo: Int, dataArr: ByteArray): String

    /**
     * 文件crc校验
     *
     * @param deskNo
     */
    fun getBinCrc(deskNo: Int): String

    /**
     * 清空数据
     *
     * @param deskNo
     */
    fun getCleanOtaData(deskNo: Int): String

    /**
     * 重启升级
     *
     * @param deskNo
     */
    fun getUpdateReboot(deskNo: Int): String

    /**
     * 获取固件版本
     *
     * @param deskNo
     */
    fun getBoardBinVersion(deskNo: Int): String

    /**
     * 标记故障门
     *
     * @param isMark       是否标记
     * @param functionCode 功能码
     */
    fun markOrCancelFailed(isMark: Boolean, functionCode: Int): String


}
