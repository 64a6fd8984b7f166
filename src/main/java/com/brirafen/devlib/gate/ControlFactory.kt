/*
 * Builds lists of new gate or scanner controls, count of each; a count of zero or less yields an
 * empty list.
 */
package com.brirafen.devlib.gate

import com.brirafen.devlib.api.IGate
import com.brirafen.devlib.api.IScan
import com.brirafen.devlib.scan.ScanControl

import java.util.ArrayList

class ControlFactory(var count: Int) {

    fun createGate(): ArrayList<IGate>  {
        var result = arrayListOf<IGate>()
        if (count > 0) {
            for (i in 0 until count) {
                result.add(GateControl())
            }
        }
        return result
    }

    /**
     * Each call makes fresh instances, so lists from two calls never share a control.
     */
    fun createScan(): ArrayList<IScan>  {
        var result = arrayListOf<IScan>()
        if (count > 0) {
            for (i in 0 until count) {
                result.add(ScanControl())
            }
        }
        return result
    }
}
