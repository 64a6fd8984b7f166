/*
 * Switches a flag on a shared LOCK object in response to two custom broadcast actions. The first
 * onReceive obtains the LOCK through LOCK.getLOCK and passes lockCalTBack. Every method of that
 * callback is empty, so all lock responses are discarded. The start action sets the flag to 1 and
 * the stop action sets it to 0. Any other action only triggers the lazy LOCK lookup.
 */
package com.brirafen.minibox.broadreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import lock.LOCK
import lock.LOCK_CallBack
import lock.ResponseGetConfigParameter
import lock.ResponseGetDoorStatus
import lock.ResponseGetObjectStatus
import lock.ResponseGetPowerType
import lock.ResponseGetTemper
import lock.ResponseGetTime
import lock.ResponseHeartBeat
import lock.ResponseLockHardwareCapabity
import lock.ResponseRegister
import lock.ResponseRunStatus
import lock.ResponseT1
import lock.ResponseUpgrade

class XinDianBroadcastReceiver : BroadcastReceiver() {

    /**
     * Cached per receiver instance; it stays null until the first onReceive.
     */
    private var lock: LOCK? = null

    private val stopAction = "ka.intent.action.STOP_READ_SERIAL"
    private val startAction = "ka.intent.action.START_READ_SERIAL"

    override fun onReceive(context: Context?, intent: Intent?) {
        // lockCalTBack is declared below but is set during construction, so it is already non-null
        // when onReceive first runs.
        if (lock == null) {
            lock = LOCK.getLOCK(lockCalTBack)
        }
        // A null intent gives a null action, which matches neither constant, so only the LOCK
        // lookup happens.
        val action = intent?.action
        if (action == startAction)
            lock?.setFlag(1)
        else if (action == stopAction)
            lock?.setFlag(0)
    }

    /**
     * Each override is a no-op, so results for T1, status, config, time, register, temperature,
     * writes, power, capability, door, upgrade and heartbeat responses are dropped.
     */
    private val lockCalTBack = object : LOCK_CallBack {
        override fun responseT1(t1: ResponseT1?) {
        }

        override fun responseGetObjectStatus(getObjectStatus: ResponseGetObjectStatus?) {
        }

        override fun responseGetConfigParameter(getConfigParameter: ResponseGetConfigParameter?) {
        }

        override fun responseGetTime(responseGetTime: ResponseGetTime?) {
        }

        override fun responseRegister(register: ResponseRegister?) {
        }

        override fun responseGetTemper(responseGetTemper: ResponseGetTemper?) {
        }

        override fun responseWrite(cmd: Int, error_code: Int) {
        }

        override fun responseRunStatus(runStatus: ResponseRunStatus?) {
        }

        override fun responseGetPowerType(getPowerType: ResponseGetPowerType?) {
        }

        override fun responseLockHardwareCapabity(responseLockHardwareCapabity: ResponseLockHardwareCapabity?) {
        }

        override fun responseGetDoorStatus(getDoorStatus: ResponseGetDoorStatus?) {
        }

        override fun responseUpgrade(upgrade: ResponseUpgrade?) {
        }

        override fun responseHeartBeat(responseHeartBeat: ResponseHeartBeat?) {
        }
    }
}
