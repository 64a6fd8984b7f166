package com.brirafen.dynetlib.bean.mqtt

/**
 * Every field is a nullable String, so each property can be missing on its own.
 */
data class PropertyBean(
    var Cpu: String?,
    var Ram: String?,
    var Rom: String?,
    var Hdd: String?,
    var P: String?,
    var H: String?,
    var Net: String?,
    var Cam: String?,
    var Scan: String?,
    var SD: String?,
    var L: String?,
    var V: String?,
    var T: String?,
    var Version: String?
)
