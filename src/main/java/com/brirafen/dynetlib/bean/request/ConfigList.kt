/*
 * Pairs a nullable key and value that Gson writes as Key and Value.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 列表
 */
class ConfigList(key: String?, value: String?) {
    @SerializedName("Key") var key:String? = key
    @SerializedName("Value") var value:String? = value
}
