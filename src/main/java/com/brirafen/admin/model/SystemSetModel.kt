package com.brirafen.admin.model

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

/**
 *@类名       SystemSetModel
 *@包名       com.brirafen.admin.model
 */
data class SystemSetModel(
    val deviceNo: ObservableField<String> = ObservableField(""),
    val password: ObservableField<String> = ObservableField(""),
    val deskCount: ObservableInt = ObservableInt(0),
    val boxCount: ObservableInt = ObservableInt(0),
    val voiceStatus: ObservableField<String> = ObservableField("/"),
    val versionInfo: ObservableField<String> = ObservableField("V2.3.2.72")
) : ViewModel() {
}
