/*
 * Gathers device status readings for Gson serialization; every numeric field starts at zero, so
 * any reading a caller never sets serializes as 0 or 0.0.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 状态变化
 */
class IotStatus {
    @SerializedName("CameraStatus") var cameraStatus = 0
    @SerializedName("Scanner") var scanner = 0
    @SerializedName("LockStatus") var lockStatus = 0
    @SerializedName("AvailableStorage") var availableStorage = 0.0
    @SerializedName("Temperature") var temperature = 0.0
    @SerializedName("Cpu") var cpu: String? = null
    @SerializedName("Ram") var ram = 0.0
    @SerializedName("SupplyVoltage") var supplyVoltage = 0
}
