package com.brirafen.basiclib.service.data

private class CmdClearTimeTask {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {

    }
}
