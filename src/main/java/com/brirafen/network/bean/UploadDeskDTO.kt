package com.brirafen.network.bean

/**
 * Equality and hashCode follow BoxCellInfoList's contents, so mutating the list changes both.
 */
data class UploadDeskDTO(
    var AppName: String,
    var BoxCellInfoList: MutableList<BoxCellInfo>,
    var DeviceGroupSn: String
)
