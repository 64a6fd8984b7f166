/*
 * Holds one box's state. The five numbering values are passed up to BaseBoxInfo and the rest are
 * kept as its own properties. It is Serializable, so it can be written with Java serialization.
 */
package com.brirafen.sqlitelib.bean

import com.brirafen.devlib.bean.BaseBoxInfo
import java.io.Serializable

/**
 *  箱子信息对象
 */
class BoxVo(
    val id: Long,
    var cellId: String = "",
    boxNo: Int,
    deskNo: Int,
    deskBoxNum: Int,
    deskAddressNo: Int,
    deskAddressBoxNo: Int,
    val deskAB: Int,
    val boxType: Int,//箱子类型
    var locked: Int,
    var goods: Int,
    var occupy: Int,
    var failure: Int,
    var leaseUser: String,
    var leaseStatus: Int,
    var boxLocation: Int,
    var boxSize: Int,
    var deskType: Int,
    var upFlag: Int,
    var screenBehind: Int,//0:二代无屏一体  1:二代有屏分体
    var macId: String,
    var boardId: String,
    var boxRow: Int = 0,

    ) : BaseBoxInfo(
    boxNo, deskNo, deskBoxNum, deskAddressNo, deskAddressBoxNo
), Serializable {
    /**
     * open and cmd are not constructor parameters, so every new instance starts at false and "".
     */
    var open: Boolean = false      // 是否打开
    var cmd: String = ""
}
