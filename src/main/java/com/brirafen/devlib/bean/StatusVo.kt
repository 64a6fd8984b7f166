/*
 * Mutable record of one box's state, addressed by deskNo and deskBoxNo, with version, error and
 * size fields that stay null until assigned. The four state flags are strings that default to "0",
 * and each constructor sets only the flags it takes.
 */
package com.brirafen.devlib.bean

class StatusVo {
    var softVer: String? = null
    var hardVer: String? = null
    var protocolVer: String? = null
    var errorCode: String? = null
    var row: Int? = null
    var cloumn: Int? = null
    var lockNum: Int? = null
    var location: Int? = null
    var longNum: Int? = null
    var wideNum: Int? = null
    var highNum: Int? = null

    var boxIsValid: String = "0"//箱门
    var openSta: String = "0"//电磁锁
    var goodIsValid: String = "0"
    var goodSta: String = "0"

    var deskNo: Int = 0 //桌板号

    var deskBoxNo: Int = 0 //箱门号

    /**
     * Sets only the lock and goods states; boxIsValid and goodIsValid keep their "0" defaults.
     */
    constructor(deskNo: Int, deskBoxNo: Int, openSta: String = "0", goodSta: String = "0"){
        this.deskNo=deskNo
        this.deskBoxNo=deskBoxNo
        this.openSta=openSta
        this.goodSta=goodSta
    }

    /**
     * Sets all four flags, taken in the order boxIsValid, openSta, goodIsValid, goodSta.
     */
    constructor(deskNo: Int, deskBoxNo: Int, boxIsValid: String = "0", openSta: String = "0", goodIsValid: String = "0", goodSta: String = "0") {
        this.deskNo=deskNo
        this.deskBoxNo=deskBoxNo
        this.boxIsValid = boxIsValid
        this.openSta = openSta
        this.goodIsValid=goodIsValid
        this.goodSta = goodSta
    }
}
