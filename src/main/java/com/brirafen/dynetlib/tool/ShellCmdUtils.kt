package com.brirafen.dynetlib.tool

import java.io.DataOutputStream

/**
 * Runs a shell command, as root (su) or not, and optionally reads its output.
 */
object ShellCmdUtils {
    /** The exit code (-1 when the shell could not run) and, when asked for, what it printed. */
    fun execCommand(command: String, isRoot: Boolean, isNeedResultMsg: Boolean): Pair<Int, String?> {
        return try {
            val process = Runtime.getRuntime().exec(if (isRoot) "su" else "sh")
            DataOutputStream(process.outputStream).use { os ->
                os.write(command.toByteArray())
                os.writeBytes("\nexit\n")
                os.flush()
            }
            val output = if (isNeedResultMsg) process.inputStream.bufferedReader().readText() else null
            Pair(process.waitFor(), output)
        } catch (e: Exception) {
            Pair(-1, null)
        }
    }
}
