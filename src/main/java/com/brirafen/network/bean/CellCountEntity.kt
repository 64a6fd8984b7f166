/*
 * Gson fills each field from the PascalCase JSON key named in its SerializedName; counts are
 * non-null Int and CellDepositPrice a Double.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class CellCountEntity(
    @SerializedName("CellType") val cellType: Int,
    @SerializedName("CellCount") val cellCount: Int,
    @SerializedName("CellAvailableCount") val cellAvailableCount: Int,
    @SerializedName("RentCellAvailableCount") val rentCellAvailableCount: Int,
    @SerializedName("CellDepositPrice") val cellDepositPrice: Double
)
