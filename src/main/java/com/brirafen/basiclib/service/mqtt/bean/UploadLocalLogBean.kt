/*
 * Gson model: message id plus nested Url and QNToken data.
 */
package com.brirafen.basiclib.service.mqtt.bean

import com.google.gson.annotations.SerializedName

class UploadLocalLogBean {

    /**
     * Mid : aaaa876
     * Data : {"Url": ..., "QNToken": ...}
     */
    var Mid: String? = null
    @SerializedName("Data") var data: DataBean? = null

    class DataBean {
        @SerializedName("Url") var url: String? = null
        /**
         * Without SerializedName, Gson matches this by its field name QNToken.
         */
        var QNToken: String? = null
    }
}
