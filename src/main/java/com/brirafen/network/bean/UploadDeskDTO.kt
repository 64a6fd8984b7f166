/*
 * Bundles an app name, device group serial and BoxCellInfo list under PascalCase JSON keys.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class UploadDeskDTO(
    @SerializedName("AppName") var appName: String,
    @SerializedName("BoxCellInfoList") var boxCellInfoList: MutableList<BoxCellInfo>,
    @SerializedName("DeviceGroupSn") var deviceGroupSn: String
)
