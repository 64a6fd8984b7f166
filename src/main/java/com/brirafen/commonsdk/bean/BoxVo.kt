package com.brirafen.commonsdk.bean

data class BoxVo(var deskNo: Int, // 板号，用于识别板子
                 var deskBoxNo: Int, // 门号
                 var deskNoAdress: Int, // 板号地址，用于识别板子
                 var deskBoxNoAdress: Int){                 // 门号地址，用于识别板子
    /**
     * Body properties are left out of equals, hashCode and copy; only the four constructor values
     * are compared.
     */
    var cellId: String? = null // cellId
    var openStatus: Int? = null // 打开
    var errorStatus: Int? = null // 故障
    var boxType: Int? = null // 箱子类型 0小，1，中，2，大
    var boxRow :Int? = null // 在箱机中常列数
}
