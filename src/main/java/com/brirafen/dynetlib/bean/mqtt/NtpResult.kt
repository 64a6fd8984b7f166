/*
 * Plain holder of three Long values, without any Gson key annotations.
 */
package com.brirafen.dynetlib.bean.mqtt

data class NtpResult(
    var deviceSendTime: Long,
    var serverRecvTime: Long,
    var serverSendTime: Long
)
