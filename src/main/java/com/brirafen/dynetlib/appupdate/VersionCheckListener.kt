/*
 * Callback that receives either the version check result or a failure message.
 */
package com.brirafen.dynetlib.appupdate

interface VersionCheckListener<T> {
    /**
     * 检查更新成功
     */
    fun onSuccess(data: T)

    /**
     * 检查更新失败
     */
    fun onFailed(msg: String)
}
