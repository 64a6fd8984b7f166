/*
 * Mutable holder for a single integer temperature, which starts at zero.
 */
package com.brirafen.devlib.bean

class XieChengInfo {
    var temperature: Int = 0
}
