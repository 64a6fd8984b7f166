package com.brirafen

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase

/**
 * Empties every table of the app's Room database, so the next test starts empty. The database stays
 * open: a log write that an earlier page started in the background may still be running.
 */
fun resetDatabase(context: Context) {
    MiniDatabase.getInstance(context).clearAllTables()
}
