package com.brirafen.dynetlib.bean.request

/**
 * All seven values are constructor parameters, so equals, hashCode and copy cover each one.
 */
data class AppUpdateBean(
    var UpdateMode: Int,
    var Version: String?,
    var UpdateUrl: String?,
    var UpdateDetail: String?,
    var UpdateTime: String?,
    var DownloadUrl: String?,
    var VersionCode: Int

)
