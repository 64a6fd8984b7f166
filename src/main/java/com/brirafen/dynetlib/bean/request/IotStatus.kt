package com.brirafen.dynetlib.bean.request

/**
 * 状态变化
 */
class IotStatus {
    /**
     * Types follow the initialisers: 0 gives Int, 0.0 gives Double, and Cpu starts null.
     */
    var CameraStatus = 0
    var Scanner = 0
    var LockStatus = 0
    var AvailableStorage = 0.0
    var Temperature = 0.0
    var Cpu: String? = null
    var Ram = 0.0
    var SupplyVoltage = 0
}
