/*
 * Holds bindable state for one box item. deskBoxNo and isOpen notify binding on write, with isOpen
 * going through BR.open. The desk address and desk numbers are plain fields with no notification.
 */
package com.brirafen.admin.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.brirafen.admin.BR

class CompileFactoryItemInfo : BaseObservable() {
    @get:Bindable
    var deskBoxNo = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.deskBoxNo)
        }

    @get:Bindable
    var isOpen = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.open)
        }

    var deskAddressBoxNo = 0
    var deskAddressNo = 0
    var deskNo = 0
}
