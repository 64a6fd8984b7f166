package com.brirafen

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The crash-report SDKs that the application starts set a process-wide handler that ends the
 * process on an uncaught exception, as on a device; in the one test JVM that would end the whole
 * run. Between tests the JVM's own handler is put back.
 */
class UncaughtHandlerReset : RunListener() {
    override fun testFinished(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
