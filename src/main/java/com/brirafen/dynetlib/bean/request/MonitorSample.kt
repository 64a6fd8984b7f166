/*
 * Describes one sample inside a MonitorEvent, holding ids, tag, error text and start and end
 * times.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * @ClassName: MonitorSample
 */
class MonitorSample(
    id: String?,
    name: String?,
    parentId: String?,
    traceId: String?,
    tag: String?,
    error: String?,
    startTime: Long,
    endTime: Long,
    type: Int
    ) {
    /**
     * Private fields carry no annotation, so Gson keys them by field name, such as Id and
     * ParentId.
     */
    private val Id: String? = id
    @SerializedName("Name") var name: String? = name
    private val ParentId: String? = parentId
    private val TraceId: String? = traceId
    private val Tag: String? = tag
    private val Error: String? = error
    private val StartTime: Long = startTime
    private val EndTime: Long = endTime
    @SerializedName("Type") var type: Int = type
}
