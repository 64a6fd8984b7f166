package com.brirafen.commonsdk.api

import com.brirafen.commonsdk.bean.BoxVo
import com.brirafen.commonsdk.bean.DeskVo

/**
 * 格口板接口，（用于固定格口板和格口柜）
 */
interface IDyBoard {

    /*****************************************格口板相关接口****************************************************/
    /**
     * 初始化板子类型
     */
    fun initBoxCompile()

    /**
     * 打开通信
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * Another way to open the board link. Success codes vary by method: openBox uses 0,
     * deskCompile and boxCompile use 1, so check each method's own list.
     */
    fun openBoardDevice2(comPath: String): Int

    /**
     * 获取当前格口板通信UID
     */
    fun getBoardUid(deskNo: Int): String

    /**
     * 开始板子通信心跳
     */
    fun watchDogAliveHear(alveTime: Int): Int

    /**
     * 关闭并释放当前板子资源
     */
    fun closeAndReleaseBoard()

    /**
     * 获取当前格口板编号里所有格口编号
     */
    fun getDeskBoxConfigList(deskNo: Int): MutableList<BoxVo>

    /**
     * 根据配置文件设置每个板子控制格口板的数量
     */
    fun setBoardDeskNumLimit(deskNum: Int)

    /**
     * 格口匹配（仅针对匹配后的板子）
     */
    fun deskBoxMatch(deskNo: Int): String

    /**
     * 查询指定格口状态
     * @return 0：成功 关；1：成功 开；-1 格口编号超出；-2 通信错误。-3执行失败（当前非匹配状态）
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 打开柜子
     * @return 0:柜门打开成功 -1 未查询到板子 -2 格口板执行错误 -3 格口编号超出 -4 格口已打开 -5 未匹配；
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 是否是双面柜
     */
    fun doubleFaceEnable(doubleFaceEnable: Boolean)

    /**
     * Setter only, like doubleFaceEnable. This interface declares no getter for the value.
     */
    fun lockOppositeStatus(lockOppositeStatus: Boolean)

    /**************************************格口柜相关接口*********************************************/
    /**
     * 初始化柜子类型
     */
    fun initDeskCompile()

    /**
     * 获取桌子配置
     */
    fun getDeskConfigList(): MutableList<DeskVo>

    /**
     * 桌子编码（查询有多少张桌子）
     *
     * @return 1:成功，0：失败,后续操作无法进行
     */
    fun deskCompile(deskNo: Int): Int

    /**
     * 判断指定桌子是否开启
     * @return -1 未开启 -2通信失败 0 关闭 1 开启
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String

    /**
     * 开所有桌子灯
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 开指定桌子灯
     * @return 0 打开成功
     * -1 当前没有桌子
     * -2指定桌子编号错误
     * -3 未匹配
     * -4通信错误
     * -5 操作失败
     */
    fun openDeskLight(deskNo: Int): Int

    /**
     * 关指定桌子灯
     */
    fun closeDeskLight(deskNo: Int): Int

    /**
     * 格口总数编码
     * @return int 1 成功 0 失败
     */
    fun boxCompile(deskBoxNo: Int): Int

    /**
     * 桌子编码(查询有多少张格口板)并匹配格口，一步到位
     * 适用于双面柜
     */
    fun deskCompileAndMatch(deskNo: Int): String

    /**
     * 格口柜控制风扇（0主桌 1副桌 其他？）
     */
    fun openOrCloseMainDeskFan(mainDeskNo: Int, isOpen: Boolean): Int

    /**
     * 桌子编码（查询有多少张桌子并格口编码，一步到位）
     */
    fun deskCompileWithMatch(deskNo: Int): String
}
