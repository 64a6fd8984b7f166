/*
 * Owns the app's local SQLite database of network and app monitoring records through one
 * process-wide helper. getInstance creates the helper once and hands the same object to every
 * caller. onCreate builds the current schema on a fresh install, and onUpgrade brings older files
 * up to version 3 in steps. closeDB closes the database and drops the shared instance, so the next
 * getInstance call builds a new helper.
 */
package com.brirafen.dynetlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 3;

    private static MySQLiteOpenHelper instance;

    private MySQLiteOpenHelper(Context context) {
        // The file name comes from the package name: for a package com.example.app the database is
        // com_example_app_net.db.
        super(context, context.getPackageName().replace(".", "_") + "_net.db", null, DATABASE_VERSION);
    }


    public static MySQLiteOpenHelper getInstance(Context context) {
        // The check and the creation both run under the class lock, so concurrent first calls
        // still create only one helper. The application context is kept so that no shorter-lived
        // context is held, and contexts passed on later calls are ignored.
        synchronized (MySQLiteOpenHelper.class) {
            if (instance == null) {
                synchronized (MySQLiteOpenHelper.class) {
                    if (instance == null) {
                        instance = new MySQLiteOpenHelper(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Creates all four tables at once for a new database: event and sample tables for HTTP
     * requests and for app monitoring. Event tables get an autoincrement id, sample tables have no
     * key, and every counter and upflag column defaults to 0.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //初始化数据表
        sqLiteDatabase.execSQL("CREATE TABLE [a_monitor_event] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[eventId] VARCHAR(50),[httpUrl] VARCHAR(100),[requestNum] SMALLINT  NOT NULL DEFAULT 0,[errorNum] SMALLINT  NOT NULL DEFAULT 0,[costTime] INT64  NOT NULL DEFAULT 0,[lockNum] SMALLINT  NOT NULL DEFAULT 0,[maxTime] INT64  NOT NULL DEFAULT 0,[minTime] INT64  NOT NULL DEFAULT 0,[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
        sqLiteDatabase.execSQL("CREATE TABLE [a_monitor_sample] ([eventId] VARCHAR(50),[httpUrl] VARCHAR(100),[traceId] VARCHAR(20),[requestId] VARCHAR(20),[dataTag] VARCHAR(20),[errorMsg] VARCHAR(20),[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[type] SMALLINT  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
        sqLiteDatabase.execSQL("CREATE TABLE [a_app_monitor_event] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[eventId] VARCHAR(50),[name] VARCHAR(100),[monitorType] SMALLINT  NOT NULL DEFAULT 0,[totalNum] SMALLINT  NOT NULL DEFAULT 0,[errorNum] SMALLINT  NOT NULL DEFAULT 0,[costTime] INT64  NOT NULL DEFAULT 0,[lockNum] SMALLINT  NOT NULL DEFAULT 0,[maxTime] INT64  NOT NULL DEFAULT 0,[minTime] INT64  NOT NULL DEFAULT 0,[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
        sqLiteDatabase.execSQL("CREATE TABLE [a_app_monitor_sample] ([eventId] VARCHAR(50),[name] VARCHAR(100),[traceId] VARCHAR(20),[requestId] VARCHAR(20),[dataTag] VARCHAR(100),[errorMsg] VARCHAR(100),[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[type] SMALLINT  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The steps are separate ifs rather than else-ifs, so an old version runs every later step
        // in order: from version 1 both blocks run, from version 2 only the second.
        if (oldVersion <= 1) {
            sqLiteDatabase.execSQL("CREATE TABLE [a_monitor_sample] ([eventId] VARCHAR(50),[httpUrl] VARCHAR(100),[traceId] VARCHAR(20),[requestId] VARCHAR(20),[dataTag] VARCHAR(20),[errorMsg] VARCHAR(20),[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[type] SMALLINT  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
        }
        if (oldVersion <= 2) {
            sqLiteDatabase.execSQL("CREATE TABLE [a_app_monitor_event] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,[eventId] VARCHAR(50),[name] VARCHAR(100),[monitorType] SMALLINT  NOT NULL DEFAULT 0,[totalNum] SMALLINT  NOT NULL DEFAULT 0,[errorNum] SMALLINT  NOT NULL DEFAULT 0,[costTime] INT64  NOT NULL DEFAULT 0,[lockNum] SMALLINT  NOT NULL DEFAULT 0,[maxTime] INT64  NOT NULL DEFAULT 0,[minTime] INT64  NOT NULL DEFAULT 0,[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
            sqLiteDatabase.execSQL("CREATE TABLE [a_app_monitor_sample] ([eventId] VARCHAR(50),[name] VARCHAR(100),[traceId] VARCHAR(20),[requestId] VARCHAR(20),[dataTag] VARCHAR(100),[errorMsg] VARCHAR(100),[startTime] INT64  NOT NULL DEFAULT 0,[endTime] INT64  NOT NULL DEFAULT 0,[type] SMALLINT  NOT NULL DEFAULT 0,[upflag] SMALLINT  NOT NULL DEFAULT 0);");
            // Adds lockNum to an existing a_monitor_event, so upgraded files gain the column that
            // onCreate already gives new ones.
            sqLiteDatabase.execSQL("alter table 'a_monitor_event' add 'lockNum' smallint default 0");
        }
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // Any error while closing is printed and swallowed, and the instance is cleared
                // either way.
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }
}
