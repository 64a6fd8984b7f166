/*
 * Mutable record of one box's cabinet and box numbers, addresses and status flags, where each flag
 * is an Int using 1 and 0 as its comment defines.
 */
package com.brirafen.view.desk

data class BoxState(var deskNo:Int, //所属柜子编号
                    var  deskBoxNo:Int,//每个柜子对应的快递柜或者货柜编号
                    var deskAdress:Int=0, //柜子地址
                     var deskBoxAdress:Int=0, //快递箱地址
                    var opened:Int =1,//1表示打开，0表示锁定
                    var locked:Int=0,//1表示锁定，0表示没有锁定
                    var occupy:Int=0,//柜子占用 1表示占用，0表示空闲
                    var failed:Int=0//柜子状态 1，失败，0正常
) {
    /**
     * Prints all eight fields in declaration order as name=value pairs.
     */
    override fun toString(): String {
        return "BoxState(deskNo=$deskNo, deskBoxNo=$deskBoxNo, deskAdress=$deskAdress, deskBoxAdress=$deskBoxAdress, opened=$opened, locked=$locked, occupy=$occupy, failed=$failed)"
    }

}
