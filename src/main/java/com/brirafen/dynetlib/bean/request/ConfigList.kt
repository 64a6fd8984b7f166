package com.brirafen.dynetlib.bean.request

/**
 * 列表
 */
class ConfigList(key: String?, value: String?) {
    /**
     * Key and Value are copied unchanged and may each be null.
     */
    var Key:String? = key
    var Value:String? = value
}
