/*
 * Pairs an IsAll flag with an optional ConfigKey list, serialized as IsAll and ConfigList.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 获取配置
 */
class IotGetConfig(isAll: Boolean, configList: List<ConfigKey>?) {
    @SerializedName("IsAll") var isAll = isAll
    @SerializedName("ConfigList") var configList:List<ConfigKey>? = configList
}
