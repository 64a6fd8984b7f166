/*
 * Gson-mapped reply with an integer command type, default 0, plus nullable command value and
 * message.
 */
package com.brirafen.dynetlib.bean.result

import com.google.gson.annotations.SerializedName

class IotHeartResult {
    @SerializedName("CommandType") var commandType = 0
    @SerializedName("CommandValue") var commandValue: String? = null
    @SerializedName("Message") var message: String? = null
}
