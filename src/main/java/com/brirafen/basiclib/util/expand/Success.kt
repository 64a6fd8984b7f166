/*
 * Case of BooleanExt carrying the block's result, read by otherwise.
 */
package com.brirafen.basiclib.util.expand

class Success<T>(val data: T) : BooleanExt<T>()
