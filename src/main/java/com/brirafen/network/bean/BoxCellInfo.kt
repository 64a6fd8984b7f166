/*
 * Gson model of one cabinet box: its name, hardware id, cell subtype and list of cell identifiers,
 * all mutable.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class BoxCellInfo(
    //箱体名称
    @SerializedName("BoxName") var boxName: String,
    //格口列表
    @SerializedName("CellSorts") var cellSorts: List<String>,
    //硬件id
    @SerializedName("HardwareId") var hardwareId: Int,
    //格口型号
    @SerializedName("SubType") var subType: Int
)
