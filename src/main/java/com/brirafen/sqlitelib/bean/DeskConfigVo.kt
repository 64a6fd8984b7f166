/*
 * Holds one device's configuration as a data class: type, box count, layout strings and board
 * identifiers.
 */
package com.brirafen.sqlitelib.bean

data class DeskConfigVo(
    var id: Long,           //自增Id
    val deskType: Int,      //设备类型
    var deskName: String,   //设备名称
    val boxNum: Int,        //箱子数量
    val deskAB: Int,
    var deskNo: Int,        //设备别称
    var boxSize: String,    //箱子尺寸配置
    var boxConfig: String,  //箱子人工布局配置
    val screenBehind: Int,  //主副屏
    val screenSize: Int,    //副屏尺寸
    val boardNum: Int,
    val macId: String,
    val boardId: String,
    val upflag:Int,
) {
    /**
     * These three sit in the body, so data-class equals, hashCode, copy and toString ignore them.
     */
    var openedNum = -1//开门数量
    var isCheck = false
    var exist = false
}
