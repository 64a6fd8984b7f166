package com.brirafen.basiclib.service.mqtt.bean

class UploadLocalLogBean {

    /**
     * Mid : aaaa876
     * Data : {"Url": ..., "QNToken": ...}
     */
    var Mid: String? = null
    /**
     * Null until set; holds the upload Url and QNToken.
     */
    var Data: DataBean? = null

    class DataBean {
        var Url: String? = null
        var QNToken: String? = null
    }
}
