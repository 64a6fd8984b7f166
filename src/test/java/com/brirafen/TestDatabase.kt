package com.brirafen

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.MiniDatabase
import java.io.File

/** Closes and forgets the app's Room database and drops its file, so the next test starts empty. */
fun resetDatabase(context: Context) {
    MiniDatabase.getInstance(context).close()
    MiniDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    SQLiteDatabase.deleteDatabase(File(Constant.database()))
}
