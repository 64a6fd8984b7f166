package com.brirafen.view.widget.picker.entity

import com.brirafen.view.widget.picker.interfacekt.PickerData

/**
 * The last level of the address picker: a town has no children.
 */
data class Town(var name: String) : PickerData {
    override fun content(): String {
        return name
    }

    override fun child(): List<*>? {
        return null
    }
}
