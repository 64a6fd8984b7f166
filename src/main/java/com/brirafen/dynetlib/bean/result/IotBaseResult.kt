/*
 * Gson-mapped response holding a success flag, default false, and a nullable message.
 */
package com.brirafen.dynetlib.bean.result

import com.google.gson.annotations.SerializedName

class IotBaseResult {
    @SerializedName("IsSuccess") var isSuccess: Boolean = false       //true代表请求成功
    @SerializedName("Message") var message: String?=null   //提示信息，请求失败输出报错信息
}
