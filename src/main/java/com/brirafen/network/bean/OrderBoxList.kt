/*
 * Gson maps one paged result holding the Total and Pages counts plus the OrderList entries.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class OrderBoxList(
        @SerializedName("Total") val total: Int,
        @SerializedName("Pages") val pages: Int,
        @SerializedName("OrderList") val orderList: List<OrderInBoxList>
)
