package com.brirafen.dynetlib.bean.request

/**
 * 设置配置
 */
class IotSetConfig(configList: List<ConfigList>?) {
    /**
     * The list reference passed in is stored, not copied, and null is allowed.
     */
    var ConfigList: List<ConfigList>? = configList
}
