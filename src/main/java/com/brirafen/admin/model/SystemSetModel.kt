package com.brirafen.admin.model

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

/**
 *@类名       SystemSetModel
 *@包名       com.brirafen.admin.model
 */
data class SystemSetModel(
    private val deviceNo: ObservableField<String> = ObservableField(""),
    private val password: ObservableField<String> = ObservableField(""),
    private val deskCount: ObservableInt = ObservableInt(0),
    private val boxCount: ObservableInt = ObservableInt(0),
    private val voiceStatus: ObservableField<String> = ObservableField("/"),
    private val versionInfo: ObservableField<String> = ObservableField("V2.3.2.72")
) : ViewModel() {

    /**
     * These return the observable holders, not values, so views bind to live data. Counts start at
     * 0.
     */
    fun getDeviceNo() = deviceNo

    fun getPassword() = password

    fun getDeskCount() = deskCount

    fun getBoxCount() = boxCount

    /**
     * Shows "/" until a voice status is set.
     */
    fun getVoiceStatus() = voiceStatus

    fun getVersionInfo() = versionInfo
}
