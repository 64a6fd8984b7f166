package com.brirafen.network.bean

/**
 * All fields are var, so changing one changes equals and hashCode.
 */
data class BoxCellInfo(
    //箱体名称
    var BoxName: String,
    //格口列表
    var CellSorts: List<String>,
    //硬件id
    var HardwareId: Int,
    //格口型号
    var SubType: Int
)
