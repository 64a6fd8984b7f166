package com.brirafen.dynetlib.bean.request

/**
 * 配置键
 */
class ConfigKey(key: String?) {
    /**
     * The constructor copies key as given, null included, without any check.
     */
    var Key:String? = key
}
