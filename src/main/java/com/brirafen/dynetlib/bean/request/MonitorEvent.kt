/*
 * Carries one monitored event's identity, timing and count statistics, plus lists of MonitorSample
 * entries, as a Gson request body.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * @ClassName: MonitorEvent
 */
class MonitorEvent(
    eventId: String?,
    name: String?,
    startTime: Long,
    endTime: Long,
    total: Int,
    errors: Int,
    cost: Long,
    maxCost: Long,
    minCost: Long,
    lockNum: Int
) {
    @SerializedName("EventId") var eventId: String? = eventId
    @SerializedName("Name") var name: String? = name
    /**
     * Gson reads these private fields too, using each field name, such as StartTime, as its JSON
     * key.
     */
    private val StartTime = startTime
    private val EndTime: Long
    private val Total: Int
    private val Errors: Int
    private val Cost: Long
    private val MaxCost: Long
    private val MinCost: Long
    /**
     * Without an annotation this serializes under the key lockNum; the 0 is overwritten by init.
     */
    var lockNum = 0
    @SerializedName("Samples") var samples: MutableList<MonitorSample> = ArrayList()
    @SerializedName("ErrorSamples") var errorSamples: MutableList<MonitorSample> = ArrayList()

    init {
        EndTime = endTime
        Total = total
        Errors = errors
        Cost = cost
        MaxCost = maxCost
        MinCost = minCost
        this.lockNum = lockNum
    }
}
