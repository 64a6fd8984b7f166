/*
 * Wraps an optional list of ConfigList key-value pairs, serialized by Gson as ConfigList.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 设置配置
 */
class IotSetConfig(configList: List<ConfigList>?) {
    @SerializedName("ConfigList") var configList: List<ConfigList>? = configList
}
