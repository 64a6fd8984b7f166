/*
 * Declares what a concrete board service provides: the board paths, desk count, light setting and
 * device serial read by CommonBoardService, plus callbacks for open success, monitoring uploads
 * and alarms.
 */
package com.brirafen.commonsdk.board.serivce

interface IBoardServiceInfo {
    fun getDeskNum():String?

    fun getMainBoard():String?

    fun getMainBoard2():String?

    fun getLightControl():String?

    fun getDevivceSn():String

    fun deskSelfCheckResult(deskNo:Int,boxAdressNos:MutableList<Int>)

    fun boardOpenSuccess()

    fun uploadAppNonitorEvent(name: String, startTime:Long, endTime: Long,isError:Int,errorMsg:String)

    @Throws(InterruptedException::class)
    fun getMainBoardBaudRate():Int

    fun alarmLog(operateCode: String, modelName: String, description: String)
}
