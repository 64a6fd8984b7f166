package com.brirafen.network.bean

/**
 * All fields are mutable and part of equals and hashCode; only the String fields accept null.
 */
data class CellInfoEntity(
    var BadStatus: Int,
    var CellId: Int,
    var CellSn: String?,
    var CellType: Int,
    var ContentStatus: Int,
    var CustomerSN: String?,
    var DeviceGroupSN: String?,
    var IsAvailable: Boolean,
    var IsAvailable2: Boolean,
    var LockStatus: Int,
    var OpenStatus: Int,
    var PactAccountId: Int,
    var PactStatus: Int,
    var PreLockStatus: Int,
    var RentAccountId: Int,
    var RentStatus: Int,
    var SmartBoxId: Int,
    var SubsidiaryBoxCode: String?,
    var SubsidiaryCode: String?,
    var TakeOverStatus: Int
)
