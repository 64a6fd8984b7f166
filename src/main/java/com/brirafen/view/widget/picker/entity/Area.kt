/*
 * Picker node held in City.area: content() returns name and child() returns towns, which may be
 * null.
 */
package com.brirafen.view.widget.picker.entity

import com.brirafen.view.widget.picker.interfacekt.PickerData

data class Area(var name: String, var areaId: String, var towns: List<Town>?) : PickerData {
    override fun content(): String {
        return name
    }

    override fun child(): List<*>? {
        return towns
    }
}
