/*
 * yes runs its block when the receiver is true and no runs it when false, wrapping the result in
 * Success, while otherwise unwraps that value or runs its fallback.
 */
@file:JvmName("BooleanExtKt")

package com.brirafen.basiclib.util.expand

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return if (this)
        // 返回封装了我们 block 结果数据的对象
        Success(block())
    else
        OtherWise
}

inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> {
    return if (this)
        OtherWise
    else
        // 返回封装了我们 block 结果数据的对象
        Success(block())
}

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T = when (this) {
    is Success -> this.data
    OtherWise -> block()
}
