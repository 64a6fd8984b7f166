/*
 * Records one desk address's compile count, config text and success flag.
 */
package com.brirafen.admin.model

class DeskInstallCompileResult(var deskAddressNo: Int) {
    var compileNum: Int = 0
    var compileConfig: String? = null
    var isCompiled = false //已编码成功
}
