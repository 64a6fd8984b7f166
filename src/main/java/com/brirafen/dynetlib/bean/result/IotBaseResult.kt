package com.brirafen.dynetlib.bean.result

/**
 * Outcome of an IoT request; Message holds the error text when IsSuccess is false.
 */
class IotBaseResult {
    var IsSuccess: Boolean = false       //true代表请求成功
    var Message: String?=null   //提示信息，请求失败输出报错信息
}
