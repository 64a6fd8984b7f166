/*
 * Holds one parcel-machine model record that Gson fills from JSON, with each property tied to a
 * capitalized key through @SerializedName, including the misspelled "Widh" key, which must stay as
 * written to match. Only the six LatticeSort strings are declared nullable; all other properties
 * are non-null types. The one method derives a compartment total from three of the size counts.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 智能快递机型表
 */
data class DeskType(
    @SerializedName("BigNumber") var bigNumber: Int,
    @SerializedName("Brand") var brand: Int,
    @SerializedName("Color") var color: Int,
    @SerializedName("CreateTime") var createTime: String,
    @SerializedName("Creator") var creator: Int,
    @SerializedName("DeviceType") var deviceType: Int,
    @SerializedName("Enclosure") var enclosure: Int,
    @SerializedName("HardwareModel") var hardwareModel: String,
    @SerializedName("HardwareName") var hardwareName: String,
    @SerializedName("High") var high: Int,
    @SerializedName("IPC") var ipc: Int,
    @SerializedName("Id") var id: Int,
    @SerializedName("InOutdoor") var inOutdoor: Int,
    @SerializedName("IsDeleted") var isDeleted: Boolean,
    @SerializedName("LatticeSize") var latticeSize: Int,
    @SerializedName("LatticeSort") var latticeSort: String?,
    @SerializedName("LatticeSort2") var latticeSort2: String?,
    @SerializedName("LatticeSort3") var latticeSort3: String?,
    @SerializedName("LatticeSort4") var latticeSort4: String?,
    @SerializedName("LatticeSort5") var latticeSort5: String?,
    @SerializedName("LatticeSort6") var latticeSort6: String?,
    @SerializedName("Length") var length: Int,
    @SerializedName("MachineType") var machineType: Int,
    @SerializedName("MidNumber") var midNumber: Int,
    @SerializedName("Model") var model: Int,
    @SerializedName("Modifier") var modifier: Int,
    @SerializedName("ModifyTime") var modifyTime: String,
    @SerializedName("ScreenSize") var screenSize: Int,
    @SerializedName("SmallNumber") var smallNumber: Int,
    @SerializedName("SuperBigNumber") var superBigNumber: Int,
    @SerializedName("Widh") var widh: Int
) {
    // Adds only the big, mid and small counts and leaves superBigNumber out, so a model with 4
    // big, 10 mid, 20 small and 2 super-big compartments returns 34.
    fun getBoxCount(): Int {
        return bigNumber + midNumber + smallNumber
    }
}
