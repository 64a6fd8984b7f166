/*
 * Event that tells observers of mStateLiveData to hide the progress indicator.
 */
package com.brirafen.basiclib.base.viewmodel

object DismissProgress : StateActionEvent()
