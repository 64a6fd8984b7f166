/*
 * Single empty case of BooleanExt, which Nothing lets fit every type.
 */
package com.brirafen.basiclib.util.expand

object OtherWise : BooleanExt<Nothing>()
