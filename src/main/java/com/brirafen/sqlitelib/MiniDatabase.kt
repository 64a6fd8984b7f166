/*
 * Declares the Room database over eight entity tables at schema version 2, with one DAO accessor
 * per table and one lazily built instance per process. Callers use getInstance, which builds the
 * database once from the application context, allows main-thread queries and registers the 1-to-2
 * migration.
 */
package com.brirafen.sqlitelib

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.dao.BoxDao
import com.brirafen.sqlitelib.dao.DeskConfigDao
import com.brirafen.sqlitelib.dao.LightAlarmDao
import com.brirafen.sqlitelib.dao.LogDao
import com.brirafen.sqlitelib.dao.OrderPhotoDao
import com.brirafen.sqlitelib.dao.OrderShadowDao
import com.brirafen.sqlitelib.dao.SystemSetDao
import com.brirafen.sqlitelib.dao.ZiYuanDao

/**
 * Version 2 must equal the migration's end version, so that existing version-1 files are upgraded
 * when opened. exportSchema = false keeps Room from writing a schema file.
 */
@Database(
    entities = [BoxBean::class, DeskConfigBean::class, LogBean::class, OrderShadowBean::class,
        OrderPhotoBean::class, LightAlarmBean::class, SystemSetBean::class, ZiYuanBean::class],
    version = 2, exportSchema = false
)

abstract class MiniDatabase : RoomDatabase() {
    // Define DAO functions here
    abstract fun boxDao(): BoxDao
    abstract fun deskConfigDao(): DeskConfigDao
    abstract fun logDao(): LogDao
    abstract fun orderShadowDao(): OrderShadowDao
    abstract fun orderPhotoDao(): OrderPhotoDao
    abstract fun lightAlarmDao(): LightAlarmDao
    abstract fun systemSetDao(): SystemSetDao

    abstract fun ziYuanDao(): ZiYuanDao

    companion object {
        /**
         * Volatile makes the write to INSTANCE visible to other threads, so the unlocked first
         * read in getInstance sees a fully published database.
         */
        @Volatile
        private var INSTANCE: MiniDatabase? = null

        /**
         * The fast path returns the existing instance without locking. Inside the lock INSTANCE is
         * checked again, so two threads racing on first use build only one database. context is
         * dereferenced only when building: null is accepted once an instance exists but throws on
         * the first call.
         */
        fun getInstance(context: Context?): MiniDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context!!).also { INSTANCE = it }
            }
        }

        /**
         * Upgrades a version-1 file by creating z_zi_yuan. Its columns, types and NOT NULL flags
         * must match the entity mapped to that table, or Room's schema check fails on open.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //创建table语句
                database.execSQL("CREATE TABLE IF NOT EXISTS `z_zi_yuan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `advertising_id` INTEGER NOT NULL, `adv_belonged` INTEGER NOT NULL, `advertising_site` INTEGER NOT NULL, `advertising_file_type` INTEGER NOT NULL, `advertising_name` TEXT NOT NULL, `advertising_content` TEXT NOT NULL, `advertising_link_type` TEXT NOT NULL, `advertising_file_path` TEXT NOT NULL," +
                        " `sort` INTEGER NOT NULL, `valid_time_type` INTEGER NOT NULL, `by_time` INTEGER NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `up_flag` INTEGER NOT NULL, " +
                        "`local_path` TEXT NOT NULL, `download_count` INTEGER NOT NULL)")
            }
        }

        /**
         * The application context is passed so that the long-lived singleton holds no
         * shorter-lived context.
         */
        private fun buildDatabase(context: Context): MiniDatabase {
            //创建数据库(这里传入了context、数据库类、即将生成的数据库的名字)
            return Room.databaseBuilder(
                context.applicationContext, MiniDatabase::class.java,
                Constant.database()
            )
                //允许在主线程操作数据库，默认是在子线程中处理任务的
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .build()
        }
    }
}
