/*
 * Holds a single process-wide mutable flag for reversed lock status, default false.
 */
package com.brirafen.commonsdk.utils

object ConstantConfig {

    /**
     * 锁状态是否反向
     */
    var lockOppositeStatus = false
}
