/*
 * Models one box's status for binding. Bindable properties call notifyPropertyChanged with their
 * own field on every write, while the other numeric fields only store values. Assigning boxType
 * recomputes boxTypeStr, whose setter then notifies the view, so the size label follows boxType
 * only through that setter.
 */
package com.brirafen.admin.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.brirafen.admin.BR
import java.io.Serializable

class BoxStatusInfo : BaseObservable(), Serializable {
    var boxNo = 0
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
            // For the Bindable getter isOpen, data binding generates the field BR.open, not
            // BR.isOpen.
            notifyPropertyChanged(BR.open)
        }
    var deskAddressBoxNo = 0
    var deskAddressNo = 0
    var deskNo = 0
    /**
     * The initializer bypasses the setter, so boxTypeStr stays empty for a new object until
     * boxType is assigned, even if it is assigned 1 again.
     */
    var boxType = 1
        set(value) {
            field = value
            setBoxTypeDescription()
        }
    @get:Bindable
    var locked = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.locked)
        }
    @get:Bindable
    var occupy = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.occupy)
        }
    @get:Bindable
    var failure = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.failure)
        }
    @get:Bindable
    var boxTypeStr = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.boxTypeStr)
        }

    private fun setBoxTypeDescription() {
        // Maps types 1 to 4 onto small through extra-large labels, and any other value, such as 0
        // or 5, clears the label.
        boxTypeStr = when (boxType) {
            1 -> {
                "小"
            }
            2 -> {
                "中"
            }
            3 -> {
                "大"
            }
            4 -> {
                "超大"
            }
            else -> {
                ""
            }
        }
    }
}
