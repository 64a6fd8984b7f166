/*
 * Wraps each field of one box (box and desk numbers, type text, lock and fault flags) in its own
 * observable holder inside a ViewModel, so bound views refresh on every set.
 */
package com.brirafen.admin.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

data class BoxStatusEditInfo(val boxNo: ObservableInt = ObservableInt(0)
                             , val deskNo: ObservableInt = ObservableInt(0)
                             , val deskBoxNo: ObservableInt = ObservableInt(0)
                             , val boxType: ObservableField<String> = ObservableField("")
                             , val lockStatus: ObservableBoolean = ObservableBoolean(false)
                             , val faultStatus: ObservableBoolean = ObservableBoolean(false)) : ViewModel() {


}
