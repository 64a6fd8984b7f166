/*
 * Mutable record of a numbered box's edges, grid cell and main flag.
 */
package com.brirafen.view.desk

data class BoxSize(var boxNo:Int, var left: Int, var right: Int, var top: Int, var bottom: Int,var boxHight:Int=0,
                   var column:Int=0,var row:Int=0,var isMain:Boolean=false)
