/*
 * Callback given the PickerDialog and the chosen positions as a vararg.
 */
package com.brirafen.view.widget.picker.interfacekt

import com.brirafen.view.widget.picker.PickerDialog

interface OnPickerSelectListener {
    fun onPickerSelected(dialog: PickerDialog, vararg positions: Int)
}
