/*
 * Event posted by launch before its block runs, when isShowDialog is true.
 */
package com.brirafen.basiclib.base.viewmodel

object ShowProgress : StateActionEvent()
