/*
 * Maps two-character gate event codes to Chinese descriptions; each left/right pair shares one
 * text, while ILLEGAL_PASS stands alone.
 */
package com.brirafen.devlib.gate

enum class GateMessageEnum(var type:String,var message:String) {
    LEFT_PASS("61","通行通过"),
    RIGHT_PASS("62","通行通过"),
    LEFT_PASS_OUT_TIME("63","通行超时"),
    RIGHT_PASS_OUT_TIME("64","通行超时"),
    LEFT_PASSING_OUT_TIME("73","人在通道内通行超时"),
    RIGHT_PASSING__OUT_TIME("74","人在通道内通行超时"),
    LEFT_RETROGRADE("83","逆行闯入"),
    RIGHT_RETROGRADE("84","逆行闯入"),
    LEFT_TRAILING("93","开闸尾随报警"),
    RIGHT_TRAILING("94","开闸尾随报警"),
    ILLEGAL_PASS("95","待机非法闯入");
}
