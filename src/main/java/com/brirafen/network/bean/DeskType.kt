package com.brirafen.network.bean

/**
 * 智能快递机型表
 */
data class DeskType(
    var BigNumber: Int,
    var Brand: Int,
    var Color: Int,
    var CreateTime: String,
    var Creator: Int,
    var DeviceType: Int,
    var Enclosure: Int,
    var HardwareModel: String,
    var HardwareName: String,
    var High: Int,
    var IPC: Int,
    var Id: Int,
    var InOutdoor: Int,
    var IsDeleted: Boolean,
    var LatticeSize: Int,
    var LatticeSort: String?,
    var LatticeSort2: String?,
    var LatticeSort3: String?,
    var LatticeSort4: String?,
    var LatticeSort5: String?,
    var LatticeSort6: String?,
    var Length: Int,
    var MachineType: Int,
    var MidNumber: Int,
    var Model: Int,
    var Modifier: Int,
    var ModifyTime: String,
    var ScreenSize: Int,
    var SmallNumber: Int,
    var SuperBigNumber: Int,
    var Widh: Int
) {
    /**
     * Counts only the big, mid and small cells; SuperBigNumber is not added. For example, 4 big,
     * 10 mid and 20 small give 34.
     */
    fun getBoxCount(): Int {
        return BigNumber + MidNumber + SmallNumber
    }
}
