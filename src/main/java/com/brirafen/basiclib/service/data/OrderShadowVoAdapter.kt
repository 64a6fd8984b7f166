package com.brirafen.basiclib.service.data

import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes one offline pickup confirmation item under the server's field names: the order the
 * pickup code belongs to and how it was taken out. cellId holds "cellSn,cellId,cellType,mobile",
 * so only its first part, the cell, is sent.
 */
class OrderShadowVoAdapter : JsonSerializer<OrderShadowVo> {
    override fun serialize(src: OrderShadowVo, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val item = JsonObject()
        item.addProperty("PreSendOrderId", src.packageId)
        item.addProperty("Password", src.password)
        item.addProperty("ExpressNumber", src.orderId)
        item.addProperty("ExpressId", src.expressId)
        item.addProperty("CellSn", src.cellId.substringBefore(","))
        item.addProperty("Status", src.status)
        return item
    }
}
