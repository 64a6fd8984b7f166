/*
 * Result of the yes/no checks: Success holding a value, or OtherWise.
 */
package com.brirafen.basiclib.util.expand

sealed class BooleanExt<out T>
