/*
 * Gson-mapped config response carrying nullable string lists under the JSON keys Key and Value.
 */
package com.brirafen.dynetlib.bean.result

import com.google.gson.annotations.SerializedName

class IotGetConfigResult {
    @SerializedName("Key") var key: List<String>? = null
    @SerializedName("Value") var value: List<String>? = null
}
