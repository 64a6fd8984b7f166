/*
 * Lists compile and match stages; DeskInstallItemInfo maps each one to a label and color.
 */
package com.brirafen.admin.model

enum class CompileStatus {
    COMPILE_READY, COMPILING, MATCH_FAIL, MATCH_SUCCESS, COMPILE_FAIL, COMPILE_NEEDLESS, MATCHING
}
