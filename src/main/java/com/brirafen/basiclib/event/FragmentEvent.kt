/*
 * Carries an integer code and a message string as one immutable value with data-class equality.
 */
package com.brirafen.basiclib.event

data class FragmentEvent(val code:Int,val msg:String)
