/*
 * Holds a name and code pair, and only ischeck can change.
 */
package com.brirafen.network.bean

data class KuaiDiVO(val name: String, val code: String, var ischeck: Boolean, val islast: Boolean)
