package com.brirafen.dynetlib.bean.mqtt

/**
 * Holds one non-null Long. NtpResult has a field with the same name next to the two server times.
 */
data class NtpBean(
    var DeviceSendTime: Long
)
