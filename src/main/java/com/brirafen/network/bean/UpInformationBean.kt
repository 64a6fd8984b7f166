/*
 * Carries a number code, hardware type and parameter name as one mutable record.
 */
package com.brirafen.network.bean

data class UpInformationBean(var numberCode: String, var hardwareType: Int, var parameterName :String)
