package com.brirafen.dynetlib.bean.mqtt

/**
 * IsNeedBack is a non-null Boolean, so the flag is always present.
 */
data class HeartBean(
    var IsNeedBack: Boolean
)
