/*
 * Holds one cell record decoded from JSON by Gson. Each property is filled from the PascalCase key
 * named in its SerializedName annotation, not from its Kotlin name. Every property is var, so
 * callers can change a record after it is decoded.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * The five String properties are nullable, so a missing or null key gives null there. When Gson
 * finds no key for an Int or Boolean property, it leaves that property at 0 or false. Because this
 * is a data class, equality and copy cover all twenty properties.
 */
data class CellInfoEntity(
    @SerializedName("BadStatus") var badStatus: Int,
    @SerializedName("CellId") var cellId: Int,
    @SerializedName("CellSn") var cellSn: String?,
    @SerializedName("CellType") var cellType: Int,
    @SerializedName("ContentStatus") var contentStatus: Int,
    @SerializedName("CustomerSN") var customerSN: String?,
    @SerializedName("DeviceGroupSN") var deviceGroupSN: String?,
    @SerializedName("IsAvailable") var isAvailable: Boolean,
    @SerializedName("IsAvailable2") var isAvailable2: Boolean,
    @SerializedName("LockStatus") var lockStatus: Int,
    @SerializedName("OpenStatus") var openStatus: Int,
    @SerializedName("PactAccountId") var pactAccountId: Int,
    @SerializedName("PactStatus") var pactStatus: Int,
    @SerializedName("PreLockStatus") var preLockStatus: Int,
    @SerializedName("RentAccountId") var rentAccountId: Int,
    @SerializedName("RentStatus") var rentStatus: Int,
    @SerializedName("SmartBoxId") var smartBoxId: Int,
    @SerializedName("SubsidiaryBoxCode") var subsidiaryBoxCode: String?,
    @SerializedName("SubsidiaryCode") var subsidiaryCode: String?,
    @SerializedName("TakeOverStatus") var takeOverStatus: Int
)
