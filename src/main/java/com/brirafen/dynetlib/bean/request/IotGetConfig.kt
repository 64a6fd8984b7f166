package com.brirafen.dynetlib.bean.request

/**
 * 获取配置
 */
class IotGetConfig(isAll: Boolean, configList: List<ConfigKey>?) {
    /**
     * IsAll can never be null, while ConfigList may be null or empty.
     */
    var IsAll = isAll
    var ConfigList:List<ConfigKey>? = configList
}
