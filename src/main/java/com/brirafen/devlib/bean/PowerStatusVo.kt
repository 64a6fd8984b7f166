/*
 * Mutable holder for the voltage, current and temperature that powerBoardReplyProtocol decodes
 * from a reply; every field starts at 0.0.
 */
package com.brirafen.devlib.bean

class PowerStatusVo {
    var voltage = 0.0
    var electricCurrent = 0.0
    var  powerBoxTemperature=0.0
}
