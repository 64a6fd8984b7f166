/*
 * Gson model of fourteen nullable strings, each read from and written to the JSON key named in its
 * @SerializedName.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so the JSON must use exactly these spellings, such as SD and
 * Version.
 */
data class PropertyBean(
    @SerializedName("Cpu") var cpu: String?,
    @SerializedName("Ram") var ram: String?,
    @SerializedName("Rom") var rom: String?,
    @SerializedName("Hdd") var hdd: String?,
    @SerializedName("P") var p: String?,
    @SerializedName("H") var h: String?,
    @SerializedName("Net") var net: String?,
    @SerializedName("Cam") var cam: String?,
    @SerializedName("Scan") var scan: String?,
    @SerializedName("SD") var sd: String?,
    @SerializedName("L") var l: String?,
    @SerializedName("V") var v: String?,
    @SerializedName("T") var t: String?,
    @SerializedName("Version") var version: String?
)
