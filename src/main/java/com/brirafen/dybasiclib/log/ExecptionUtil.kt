/*
 * Builds a plain-text crash report from a Throwable: device model, OS release, current time,
 * exception class, message and stack traces, each under its own heading and followed by a blank
 * line.
 */
package com.brirafen.dybasiclib.log

import android.annotation.SuppressLint
import android.os.Build
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object ExecptionUtil {

    /**
     * The pattern gives the time as year, month, day, hour, minute and second joined by hyphens;
     * one instance is shared by every call to getCrashInfo.
     */
    @SuppressLint("SimpleDateFormat")
    private var formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    fun getCrashInfo(e: Throwable): String {
        val infoBuilder = StringBuilder()
        //手机型号
        infoBuilder.append("手机型号：\n").append(Build.MODEL).append("\n\n")
        //系统版本
        infoBuilder.append("系统版本：\n").append(Build.VERSION.RELEASE).append("\n\n")
        //异常时间
        infoBuilder.append("异常时间：\n").append(formatter.format(Date())).append("\n\n")
        //异常类型
        infoBuilder.append("异常类型：\n").append(e.javaClass.name).append("\n\n")
        //异常信息
        infoBuilder.append("异常信息：\n").append(e.message).append("\n\n")
        //异常堆栈
        infoBuilder.append("异常堆栈：\n")
        val strBuilder = StringWriter()
        val printWriter = PrintWriter(strBuilder)
        e.printStackTrace(printWriter)
        // After the main trace, the loop walks the cause chain and prints each cause's own trace
        // to the same writer until a cause is null.
        var cause: Throwable? = e.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        infoBuilder.append(strBuilder.toString())

        return infoBuilder.toString()
    }
}
