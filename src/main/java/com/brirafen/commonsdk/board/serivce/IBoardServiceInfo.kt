package com.brirafen.commonsdk.board.serivce

/**
 * Settings and callbacks the concrete board service must provide to CommonBoardService.
 */
interface IBoardServiceInfo {
    val deskNum:String?

    val mainBoard:String?

    val mainBoard2:String?

    val lightControl:String?

    val devivceSn:String

    fun deskSelfCheckResult(deskNo:Int,boxAdressNos:List<Int>)

    fun boardOpenSuccess()

    fun uploadAppNonitorEvent(name: String, startTime:Long, endTime: Long,isError:Int,errorMsg:String)

    @Throws(InterruptedException::class)
    fun getMainBoardBaudRate():Int

    fun alarmLog(operateCode: String, modelName: String, description: String)
}
