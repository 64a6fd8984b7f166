/*
 * State event carrying a message; BaseViewModel's launch never posts it.
 */
package com.brirafen.basiclib.base.viewmodel

class ErrorState(val message: String) : StateActionEvent()
