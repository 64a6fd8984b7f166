package com.brirafen

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase
import org.greenrobot.eventbus.EventBus

/**
 * Empties every table of the app's Room database, so the next test starts empty. The database stays
 * open: a log write that an earlier page started in the background may still be running.
 */
fun resetDatabase(context: Context) {
    MiniDatabase.getInstance(context).clearAllTables()
}

/**
 * Starts the default EventBus anew. The old bus outlives a test, and its main-thread poster may
 * still wait on a message that the last test's looper dropped, so it would deliver no more
 * main-thread events.
 */
fun freshEventBus() {
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
}
