/*
 * Per-column settings: config string, box count and height unit, counts defaulting to zero.
 */
package com.brirafen.view.desk

data class ColumnConfig(var boxConfig:String,//柜子配置
                        var boxNum:Int=0, //快递柜或者货柜数量
                        var heightUnit:Int=0//每列的高度单位
                        )
