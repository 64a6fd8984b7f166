/*
 * Picker node contract: content() supplies text and child() a nullable, untyped child list.
 */
package com.brirafen.view.widget.picker.interfacekt

interface PickerData {
    fun content(): String

    fun child(): List<*>?
}
