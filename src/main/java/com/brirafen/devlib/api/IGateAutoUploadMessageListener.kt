/*
 * Receives messages a gate sends unprompted, each as a type and text.
 */
package com.brirafen.devlib.api

/**
 * 格口机自动上传消息监听器
 */
interface IGateAutoUploadMessageListener {
    fun onGateAutoUploadMessage(type: String, message: String)
}
