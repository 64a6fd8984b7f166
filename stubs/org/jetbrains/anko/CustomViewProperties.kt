// Stand-in for Anko's textColor view property (Anko is not served by a registry).
package org.jetbrains.anko

import android.widget.TextView

/** The text colour of a TextView; setting it calls setTextColor. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
