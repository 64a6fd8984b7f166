package com.brirafen.devlib.board.serivce

interface IBoardServiceInfo {

    /**
     * Implementations that do not override this get 19200, the same rate Board2Control opens its
     * port with.
     */
    val baudRate: Int get() = 19200


    val devivceSn: String

    val mainBoard: String

    val mainBoard2: String

    val mainBoard3: String

    /**
     * Unlike baudRate this has no default, so every implementation must supply it.
     */
    val mainBoardBaudRate:Int

    val boardNum: Int

    val boardNum2: Int

    val boardMonitorFlag:Boolean

    val lightControl: String


    /**
     * 自检结果
     *
     * @param deskNo
     * @param boxAdressNos
     */
    fun deskSelfCheckResult(deskNo: Int, boxAdressNos: List<Int>)

    /**
     * 报警日志记录
     *
     * @param operateCode
     * @param modelName
     * @param description
     */
    fun alarmLog(operateCode: String, modelName: String, description: String?)




    /**
     * 应用监控事件上传
     *
     * @param name 上传的监控事件类型名称
     * @param startTime 开始时间
     * @param endTime  结束时间
     * @param isError  是否出错
     * @param errorMsg 错误信息
     */
    fun uploadAppNonitorEvent(name: String, startTime: Long, endTime: Long, isError: Int, errorMsg: String)

}
