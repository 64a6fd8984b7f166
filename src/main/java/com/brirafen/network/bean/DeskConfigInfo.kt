/*
 * Desk configuration; as a data class, its equality and copy cover all eight properties.
 */
package com.brirafen.network.bean

data class DeskConfigInfo(
    val deskNo: Int,
    val boxTotallNum: Int,
    val deskAB: Int,
    val deskName: String,
    val deskType: String,
    val leftBoxConfig: String,
    val rightBoxConfig: String,
    val thirdBoxConfig: String
)
