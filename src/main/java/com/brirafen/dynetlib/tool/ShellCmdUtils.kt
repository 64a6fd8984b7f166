package com.brirafen.dynetlib.tool

import java.io.DataOutputStream
import kotlin.concurrent.thread

/**
 * Runs a shell command, as root (su) or not, and optionally reads its output.
 */
object ShellCmdUtils {
    /** The exit code (-1 when the shell could not run) and, when asked for, what it printed. */
    fun execCommand(command: String, isRoot: Boolean, isNeedResultMsg: Boolean): Pair<Int, String?> {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(if (isRoot) "su" else "sh")
            val errorStream = process.errorStream
            thread { runCatching { errorStream.use { it.readBytes() } } }
            DataOutputStream(process.outputStream).use { os ->
                os.write(command.toByteArray())
                os.writeBytes("\nexit\n")
                os.flush()
            }
            val output = process.inputStream.bufferedReader().use { r -> if (isNeedResultMsg) r.readText() else { r.forEachLine { }; null } }
            Pair(process.waitFor(), output)
        } catch (e: Exception) {
            Pair(-1, null)
        } finally {
            process?.destroy()
        }
    }
}
