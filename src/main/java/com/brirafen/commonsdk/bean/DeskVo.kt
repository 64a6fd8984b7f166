/*
 * Data holder for one board: number, address, total door count, main-board flag and optional
 * cellId.
 */
package com.brirafen.commonsdk.bean

data class DeskVo(var deskNo: Int, // 板号，用于识别板子
                 var deskNoAdress: Int, // 板号地址，用于识别板子
                 var boxTotalNo: Int, //总箱门数，每次需要传入门数要小于这个总数
                 var isMain: Boolean){                 // 是否是主控板
    var cellId: String? = null // cellId
}
