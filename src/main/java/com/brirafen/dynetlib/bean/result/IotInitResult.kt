package com.brirafen.dynetlib.bean.result

import com.google.gson.annotations.SerializedName

/**
 * Reply of the IoT init: the token for the following IoT requests.
 */
class IotInitResult {
    @SerializedName("Token") var token: String? = null
}
