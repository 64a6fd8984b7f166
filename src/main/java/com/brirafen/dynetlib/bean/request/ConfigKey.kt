/*
 * Wraps one nullable key that Gson serializes under the JSON name Key.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 配置键
 */
class ConfigKey(key: String?) {
    @SerializedName("Key") var key:String? = key
}
