/*
 * Implements the Room database over ten SQLite tables: it builds the open helper that creates,
 * drops, migrates and validates the schema, sets up change tracking for those tables, wipes them
 * on request and hands out one lazily built DAO per data-access interface. When a database is
 * first requested, RoomOpenHelper drives the anonymous delegate defined below. A new file goes
 * through createAllTables and then onCreate, an older version goes through migrations and then
 * onValidateSchema, and every open goes through onOpen. The hash written into room_master_table
 * must agree with the identity hash given to RoomOpenHelper, or opening fails. The DAO getters
 * share this instance as their lock and cache each DAO in a volatile field, so repeated calls to
 * one getter return the same object.
 */
package com.brirafen.sqlitelib;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brirafen.sqlitelib.dao.BoxDao;
import com.brirafen.sqlitelib.dao.BoxDao_Impl;
import com.brirafen.sqlitelib.dao.DeskConfigDao;
import com.brirafen.sqlitelib.dao.DeskConfigDao_Impl;
import com.brirafen.sqlitelib.dao.LightAlarmDao;
import com.brirafen.sqlitelib.dao.LightAlarmDao_Impl;
import com.brirafen.sqlitelib.dao.LogDao;
import com.brirafen.sqlitelib.dao.LogDao_Impl;
import com.brirafen.sqlitelib.dao.OrderPhotoDao;
import com.brirafen.sqlitelib.dao.OrderPhotoDao_Impl;
import com.brirafen.sqlitelib.dao.OrderShadowDao;
import com.brirafen.sqlitelib.dao.OrderShadowDao_Impl;
import com.brirafen.sqlitelib.dao.SystemSetDao;
import com.brirafen.sqlitelib.dao.SystemSetDao_Impl;
import com.brirafen.sqlitelib.dao.ZiYuanDao;
import com.brirafen.sqlitelib.dao.ZiYuanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database driven by its superclass, which asks it for an open helper, an invalidation
 * tracker and the required converters, while callers ask it for DAOs. One instance owns one helper
 * and at most one object of each DAO type.
 */
@SuppressWarnings("unchecked")
public final class MiniDatabase_Impl extends MiniDatabase {
  /**
   * Each of the eight DAO fields below stays null until its getter first runs. They are volatile
   * so that a thread seeing a non-null reference outside the lock also sees the fully constructed
   * object.
   */
  private volatile LogDao _logDao;

  private volatile SystemSetDao _systemSetDao;

  private volatile DeskConfigDao _deskConfigDao;

  private volatile BoxDao _boxDao;

  private volatile OrderPhotoDao _orderPhotoDao;

  private volatile LightAlarmDao _lightAlarmDao;

  private volatile ZiYuanDao _ziYuanDao;

  private volatile OrderShadowDao _orderShadowDao;

  /**
   * Builds the SQLite open helper. The RoomOpenHelper callback does the version and identity
   * checks and forwards create, migrate, validate and open events to the inline delegate. Creating
   * the helper runs none of those callbacks; they run when a database is first requested from it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate. When the file on disk has a lower version,
    // RoomOpenHelper runs the configured migrations. If destructive fallback is allowed it instead
    // drops and recreates through dropAllTables and createAllTables, and otherwise it fails. The
    // two hash strings after the delegate are the expected identity hash and a legacy hash, which
    // RoomOpenHelper compares with the row in room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs for a brand-new file and again after a destructive migration. IF NOT EXISTS leaves an
      // existing table untouched instead of raising an error. Every column is NOT NULL with no
      // default, so each insert must supply every column except the autoincrementing id.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite record the highest id used in sqlite_sequence, so ids are
        // never reused. For example, if the last log_info row had id 50 and is deleted, the next
        // insert gets 51, not 50.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_type` INTEGER NOT NULL, `log_name` TEXT NOT NULL, `log_msg` TEXT NOT NULL, `log_remark` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `up_flag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_set` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_name` TEXT NOT NULL, `key_value` TEXT NOT NULL, `key_remark` TEXT NOT NULL, `up_flag` INTEGER NOT NULL, `level` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `desk_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `desk_type` INTEGER NOT NULL, `desk_name` TEXT NOT NULL, `box_num` INTEGER NOT NULL, `desk_ab` INTEGER NOT NULL, `desk_no` INTEGER NOT NULL, `box_size` TEXT NOT NULL, `box_config` TEXT NOT NULL, `screen_behind` INTEGER NOT NULL, `screen_size` INTEGER NOT NULL, `board_num` INTEGER NOT NULL, `macId` TEXT NOT NULL, `boardId` TEXT NOT NULL, `upflag` INTEGER NOT NULL)");
        // In box_info the id column is sixth in the list rather than first. The PRIMARY KEY
        // constraint, not the position, makes it the row key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `box_info` (`boxNo` INTEGER NOT NULL, `deskNo` INTEGER NOT NULL, `deskBoxNum` INTEGER NOT NULL, `deskAddressNo` INTEGER NOT NULL, `deskAddressBoxNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cellId` TEXT NOT NULL, `deskAB` INTEGER NOT NULL, `boxType` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `goods` INTEGER NOT NULL, `occupy` INTEGER NOT NULL, `failure` INTEGER NOT NULL, `leaseUser` TEXT NOT NULL, `leaseStatus` INTEGER NOT NULL, `boxLocation` INTEGER NOT NULL, `boxSize` INTEGER NOT NULL, `deskType` INTEGER NOT NULL, `upFlag` INTEGER NOT NULL, `screenBehind` INTEGER NOT NULL, `macId` TEXT NOT NULL, `boardId` TEXT NOT NULL, `boxRow` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT NOT NULL, `package_id` TEXT NOT NULL, `recv_phone` TEXT NOT NULL, `password` TEXT NOT NULL, `cell_id` TEXT NOT NULL, `desk_no` TEXT NOT NULL, `desk_box_no` TEXT NOT NULL, `desk_box_no_address` TEXT NOT NULL, `express_id` TEXT NOT NULL, `express_name` TEXT NOT NULL, `operator_id` TEXT NOT NULL, `operator_phone` TEXT NOT NULL, `pic_path` TEXT NOT NULL, `remark` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `pickup` INTEGER NOT NULL, `status` INTEGER NOT NULL, `up_flag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cell_id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `package_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `operator_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `up_flag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `cell_id` TEXT NOT NULL, `password` TEXT NOT NULL, `order_id` TEXT NOT NULL, `package_id` TEXT NOT NULL, `express_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `pic_path` TEXT NOT NULL, `img_url` TEXT NOT NULL, `status` INTEGER NOT NULL, `up_flag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_shadow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cell_id` TEXT NOT NULL, `password` TEXT NOT NULL, `order_id` TEXT NOT NULL, `expire_time` INTEGER NOT NULL, `package_id` TEXT NOT NULL, `express_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `up_flag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_light` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upTime` TEXT NOT NULL, `upTimeValue` INTEGER NOT NULL, `cmd` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `lights` TEXT NOT NULL, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `z_zi_yuan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `advertising_id` INTEGER NOT NULL, `adv_belonged` INTEGER NOT NULL, `advertising_site` INTEGER NOT NULL, `advertising_file_type` INTEGER NOT NULL, `advertising_name` TEXT NOT NULL, `advertising_content` TEXT NOT NULL, `advertising_link_type` TEXT NOT NULL, `advertising_file_path` TEXT NOT NULL, `sort` INTEGER NOT NULL, `valid_time_type` INTEGER NOT NULL, `by_time` INTEGER NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `up_flag` INTEGER NOT NULL, `local_path` TEXT NOT NULL, `download_count` INTEGER NOT NULL)");
        // The master table is not one of the ten entity tables and dropAllTables never drops it,
        // so its identity row survives a destructive drop until the statement below rewrites it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 plus INSERT OR REPLACE keep exactly one row, overwriting it on each run.
        // The stored hash must equal the first hash passed to RoomOpenHelper at the end of the
        // delegate, or the next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64db37020428247255224f852cc07e49')");
      }

      // Drops the ten entity tables, then tells each registered callback that a destructive
      // migration happened. RoomOpenHelper follows this with createAllTables, so the rows are lost
      // but the tables come back in their version 2 form. IF EXISTS keeps a missing table from
      // failing the drop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `log_info`");
        _db.execSQL("DROP TABLE IF EXISTS `system_set`");
        _db.execSQL("DROP TABLE IF EXISTS `desk_config`");
        _db.execSQL("DROP TABLE IF EXISTS `box_info`");
        _db.execSQL("DROP TABLE IF EXISTS `order_data`");
        _db.execSQL("DROP TABLE IF EXISTS `order_event`");
        _db.execSQL("DROP TABLE IF EXISTS `order_photo`");
        _db.execSQL("DROP TABLE IF EXISTS `order_shadow`");
        _db.execSQL("DROP TABLE IF EXISTS `system_light`");
        _db.execSQL("DROP TABLE IF EXISTS `z_zi_yuan`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, so every notifier loop
        // checks it first. The list size is read once before iterating by index.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created database, after createAllTables has built the tables and the
      // identity row. Callbacks can therefore seed rows into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step. The connection is stored first
      // because the superclass uses mDatabase to report whether it is open. The invalidation
      // tracker is then set up on this connection before any user callback touches the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes any FTS content-sync triggers left in the file so
      // that migration statements can alter the underlying tables. None of the tables declared
      // here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because this schema needs no work after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table in the open file with the schema this class expects and returns the
      // first mismatch. RoomOpenHelper calls it after running migrations and turns an invalid
      // result into an IllegalStateException carrying the Expected and Found text, so a migration
      // that leaves any column wrong stops the open. Tables are checked in a fixed order, so the
      // message names only one table even when several differ.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns are keyed by name, so column order in the file does not matter. The map
        // capacity equals the column count, here 7. Each Column takes the name, the declared type,
        // the NOT NULL flag, the primary-key position, the default value and the source of the
        // definition.
        final HashMap<String, TableInfo.Column> _columnsLogInfo = new HashMap<String, TableInfo.Column>(7);
        // Primary-key position 1 marks id as the first and only key column. Every other column
        // uses 0, meaning it is not part of the key.
        _columnsLogInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("log_type", new TableInfo.Column("log_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("log_name", new TableInfo.Column("log_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("log_msg", new TableInfo.Column("log_msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("log_remark", new TableInfo.Column("log_remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because the expected table declares no foreign keys and no indices; the
        // other nine tables follow the same pattern.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogInfo = new TableInfo("log_info", _columnsLogInfo, _foreignKeysLogInfo, _indicesLogInfo);
        // TableInfo.read builds the same kind of description from the file's own metadata. A
        // missing table reads back with no columns and therefore fails the comparison below.
        final TableInfo _existingLogInfo = TableInfo.read(_db, "log_info");
        // On a mismatch the method returns at once and skips the remaining tables.
        if (! _infoLogInfo.equals(_existingLogInfo)) {
          // The message gives the table name, then the entity class in parentheses, then the
          // expected and found descriptions on their own lines.
          return new RoomOpenHelper.ValidationResult(false, "log_info(com.brirafen.sqlitelib.bean.LogVo).\n"
                  + " Expected:\n" + _infoLogInfo + "\n"
                  + " Found:\n" + _existingLogInfo);
        }
        // system_set expects 6 columns, built the same way, with id again the only key column.
        final HashMap<String, TableInfo.Column> _columnsSystemSet = new HashMap<String, TableInfo.Column>(6);
        _columnsSystemSet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemSet.put("key_name", new TableInfo.Column("key_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemSet.put("key_value", new TableInfo.Column("key_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemSet.put("key_remark", new TableInfo.Column("key_remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemSet.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemSet.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemSet = new TableInfo("system_set", _columnsSystemSet, _foreignKeysSystemSet, _indicesSystemSet);
        final TableInfo _existingSystemSet = TableInfo.read(_db, "system_set");
        if (! _infoSystemSet.equals(_existingSystemSet)) {
          return new RoomOpenHelper.ValidationResult(false, "system_set(com.brirafen.sqlitelib.bean.SystemSetVo).\n"
                  + " Expected:\n" + _infoSystemSet + "\n"
                  + " Found:\n" + _existingSystemSet);
        }
        // desk_config expects 14 columns. The map lookups are case-sensitive, so macId, boardId
        // and upflag must appear in the file spelled exactly as written here.
        final HashMap<String, TableInfo.Column> _columnsDeskConfig = new HashMap<String, TableInfo.Column>(14);
        _columnsDeskConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("desk_type", new TableInfo.Column("desk_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("desk_name", new TableInfo.Column("desk_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("box_num", new TableInfo.Column("box_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("desk_ab", new TableInfo.Column("desk_ab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("desk_no", new TableInfo.Column("desk_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("box_size", new TableInfo.Column("box_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("box_config", new TableInfo.Column("box_config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("screen_behind", new TableInfo.Column("screen_behind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("screen_size", new TableInfo.Column("screen_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("board_num", new TableInfo.Column("board_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("macId", new TableInfo.Column("macId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("boardId", new TableInfo.Column("boardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeskConfig.put("upflag", new TableInfo.Column("upflag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeskConfig = new TableInfo("desk_config", _columnsDeskConfig, _foreignKeysDeskConfig, _indicesDeskConfig);
        final TableInfo _existingDeskConfig = TableInfo.read(_db, "desk_config");
        if (! _infoDeskConfig.equals(_existingDeskConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "desk_config(com.brirafen.sqlitelib.bean.DeskConfigVo).\n"
                  + " Expected:\n" + _infoDeskConfig + "\n"
                  + " Found:\n" + _existingDeskConfig);
        }
        // box_info is the widest table, with 23 expected columns. id is listed sixth to match the
        // CREATE statement, but because the map is keyed by name, only its primary-key position 1
        // matters to the comparison.
        final HashMap<String, TableInfo.Column> _columnsBoxInfo = new HashMap<String, TableInfo.Column>(23);
        _columnsBoxInfo.put("boxNo", new TableInfo.Column("boxNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskNo", new TableInfo.Column("deskNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskBoxNum", new TableInfo.Column("deskBoxNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskAddressNo", new TableInfo.Column("deskAddressNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskAddressBoxNo", new TableInfo.Column("deskAddressBoxNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("cellId", new TableInfo.Column("cellId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskAB", new TableInfo.Column("deskAB", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("boxType", new TableInfo.Column("boxType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("goods", new TableInfo.Column("goods", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("occupy", new TableInfo.Column("occupy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("failure", new TableInfo.Column("failure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("leaseUser", new TableInfo.Column("leaseUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("leaseStatus", new TableInfo.Column("leaseStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("boxLocation", new TableInfo.Column("boxLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("boxSize", new TableInfo.Column("boxSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("deskType", new TableInfo.Column("deskType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("upFlag", new TableInfo.Column("upFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("screenBehind", new TableInfo.Column("screenBehind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("macId", new TableInfo.Column("macId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("boardId", new TableInfo.Column("boardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxInfo.put("boxRow", new TableInfo.Column("boxRow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoxInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoxInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoxInfo = new TableInfo("box_info", _columnsBoxInfo, _foreignKeysBoxInfo, _indicesBoxInfo);
        final TableInfo _existingBoxInfo = TableInfo.read(_db, "box_info");
        if (! _infoBoxInfo.equals(_existingBoxInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "box_info(com.brirafen.sqlitelib.bean.BoxVo).\n"
                  + " Expected:\n" + _infoBoxInfo + "\n"
                  + " Found:\n" + _existingBoxInfo);
        }
        // order_data expects 19 columns. Types are compared by SQLite affinity, so a migration
        // that declared desk_no as INTEGER here, as it is in desk_config, would fail this check.
        final HashMap<String, TableInfo.Column> _columnsOrderData = new HashMap<String, TableInfo.Column>(19);
        _columnsOrderData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("recv_phone", new TableInfo.Column("recv_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("cell_id", new TableInfo.Column("cell_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("desk_no", new TableInfo.Column("desk_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("desk_box_no", new TableInfo.Column("desk_box_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("desk_box_no_address", new TableInfo.Column("desk_box_no_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("express_id", new TableInfo.Column("express_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("express_name", new TableInfo.Column("express_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("operator_id", new TableInfo.Column("operator_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("operator_phone", new TableInfo.Column("operator_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("pic_path", new TableInfo.Column("pic_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("pickup", new TableInfo.Column("pickup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderData.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderData = new TableInfo("order_data", _columnsOrderData, _foreignKeysOrderData, _indicesOrderData);
        final TableInfo _existingOrderData = TableInfo.read(_db, "order_data");
        if (! _infoOrderData.equals(_existingOrderData)) {
          return new RoomOpenHelper.ValidationResult(false, "order_data(com.brirafen.sqlitelib.bean.OrderDataVo).\n"
                  + " Expected:\n" + _infoOrderData + "\n"
                  + " Found:\n" + _existingOrderData);
        }
        // order_event expects 9 columns, all NOT NULL, with id as the only key.
        final HashMap<String, TableInfo.Column> _columnsOrderEvent = new HashMap<String, TableInfo.Column>(9);
        _columnsOrderEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("cell_id", new TableInfo.Column("cell_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("operator_id", new TableInfo.Column("operator_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEvent.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderEvent = new TableInfo("order_event", _columnsOrderEvent, _foreignKeysOrderEvent, _indicesOrderEvent);
        final TableInfo _existingOrderEvent = TableInfo.read(_db, "order_event");
        if (! _infoOrderEvent.equals(_existingOrderEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "order_event(com.brirafen.sqlitelib.bean.OrderEventVo).\n"
                  + " Expected:\n" + _infoOrderEvent + "\n"
                  + " Found:\n" + _existingOrderEvent);
        }
        // order_photo expects 12 columns, including both pic_path and img_url as TEXT.
        final HashMap<String, TableInfo.Column> _columnsOrderPhoto = new HashMap<String, TableInfo.Column>(12);
        _columnsOrderPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("cell_id", new TableInfo.Column("cell_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("express_id", new TableInfo.Column("express_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("pic_path", new TableInfo.Column("pic_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPhoto.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderPhoto = new TableInfo("order_photo", _columnsOrderPhoto, _foreignKeysOrderPhoto, _indicesOrderPhoto);
        final TableInfo _existingOrderPhoto = TableInfo.read(_db, "order_photo");
        if (! _infoOrderPhoto.equals(_existingOrderPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "order_photo(com.brirafen.sqlitelib.bean.OrderPhotoVo).\n"
                  + " Expected:\n" + _infoOrderPhoto + "\n"
                  + " Found:\n" + _existingOrderPhoto);
        }
        // order_shadow expects 9 columns, with expire_time stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsOrderShadow = new HashMap<String, TableInfo.Column>(9);
        _columnsOrderShadow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("cell_id", new TableInfo.Column("cell_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("express_id", new TableInfo.Column("express_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderShadow.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderShadow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderShadow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderShadow = new TableInfo("order_shadow", _columnsOrderShadow, _foreignKeysOrderShadow, _indicesOrderShadow);
        final TableInfo _existingOrderShadow = TableInfo.read(_db, "order_shadow");
        if (! _infoOrderShadow.equals(_existingOrderShadow)) {
          return new RoomOpenHelper.ValidationResult(false, "order_shadow(com.brirafen.sqlitelib.bean.OrderShadowVo).\n"
                  + " Expected:\n" + _infoOrderShadow + "\n"
                  + " Found:\n" + _existingOrderShadow);
        }
        // The table name system_light differs from the entity class named in the error message
        // below. Searching the code by only one of the two names misses the other's references.
        final HashMap<String, TableInfo.Column> _columnsSystemLight = new HashMap<String, TableInfo.Column>(8);
        _columnsSystemLight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("upTime", new TableInfo.Column("upTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("upTimeValue", new TableInfo.Column("upTimeValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("cmd", new TableInfo.Column("cmd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("lights", new TableInfo.Column("lights", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemLight.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemLight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemLight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemLight = new TableInfo("system_light", _columnsSystemLight, _foreignKeysSystemLight, _indicesSystemLight);
        final TableInfo _existingSystemLight = TableInfo.read(_db, "system_light");
        if (! _infoSystemLight.equals(_existingSystemLight)) {
          return new RoomOpenHelper.ValidationResult(false, "system_light(com.brirafen.sqlitelib.bean.LightAlarmVo).\n"
                  + " Expected:\n" + _infoSystemLight + "\n"
                  + " Found:\n" + _existingSystemLight);
        }
        // z_zi_yuan is the last table checked and expects 17 columns. start_time and end_time are
        // TEXT here while by_time is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsZZiYuan = new HashMap<String, TableInfo.Column>(17);
        _columnsZZiYuan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_id", new TableInfo.Column("advertising_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("adv_belonged", new TableInfo.Column("adv_belonged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_site", new TableInfo.Column("advertising_site", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_file_type", new TableInfo.Column("advertising_file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_name", new TableInfo.Column("advertising_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_content", new TableInfo.Column("advertising_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_link_type", new TableInfo.Column("advertising_link_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("advertising_file_path", new TableInfo.Column("advertising_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("valid_time_type", new TableInfo.Column("valid_time_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("by_time", new TableInfo.Column("by_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("up_flag", new TableInfo.Column("up_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZZiYuan.put("download_count", new TableInfo.Column("download_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZZiYuan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZZiYuan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZZiYuan = new TableInfo("z_zi_yuan", _columnsZZiYuan, _foreignKeysZZiYuan, _indicesZZiYuan);
        final TableInfo _existingZZiYuan = TableInfo.read(_db, "z_zi_yuan");
        if (! _infoZZiYuan.equals(_existingZZiYuan)) {
          return new RoomOpenHelper.ValidationResult(false, "z_zi_yuan(com.brirafen.sqlitelib.bean.ZiYuanVo).\n"
                  + " Expected:\n" + _infoZZiYuan + "\n"
                  + " Found:\n" + _existingZZiYuan);
        }
        // All ten tables matched, so RoomOpenHelper lets the open continue. The message is only
        // read when a result is invalid, so null is passed here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "64db37020428247255224f852cc07e49", "885782626d4065d19e8c1a761c548098");
    // The helper configuration carries the context, the database name from the builder and the
    // RoomOpenHelper callback. That callback is how the delegate above gets invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder decides the concrete SQLite implementation. The helper is
    // returned unopened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the ten tables for change tracking so that observable queries can be re-run when any
   * of them is written. The shadow-table map is empty because no table is an FTS table, and the
   * view map is empty because the schema has no views. Only tables named in this call are tracked,
   * so a table added to the schema has to appear here as well to notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_info","system_set","desk_config","box_info","order_data","order_event","order_photo","order_shadow","system_light","z_zi_yuan");
  }

  /**
   * Deletes every row from the ten entity tables in one transaction, then flushes the write-ahead
   * log and compacts the file. room_master_table is left alone, so the identity row survives and
   * the next open still passes the hash check.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through the superclass rather than on _db directly, so the
      // invalidation tracker syncs its triggers first and learns of the writes when the
      // transaction ends.
      super.beginTransaction();
      // The expected schema has no foreign keys, so the delete order carries no constraint. DELETE
      // does not reset the AUTOINCREMENT counters in sqlite_sequence, so ids keep rising after a
      // clear. For example, if log_info last used id 120, the first row inserted after clearing
      // gets 121.
      _db.execSQL("DELETE FROM `log_info`");
      _db.execSQL("DELETE FROM `system_set`");
      _db.execSQL("DELETE FROM `desk_config`");
      _db.execSQL("DELETE FROM `box_info`");
      _db.execSQL("DELETE FROM `order_data`");
      _db.execSQL("DELETE FROM `order_event`");
      _db.execSQL("DELETE FROM `order_photo`");
      _db.execSQL("DELETE FROM `order_shadow`");
      _db.execSQL("DELETE FROM `system_light`");
      _db.execSQL("DELETE FROM `z_zi_yuan`");
      // Reached only when all ten deletes succeeded. If any of them throws, this mark is skipped
      // and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing if it was marked successful and rolling back otherwise.
      // When the caller already holds an outer transaction, that outer one stays open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open. The rows are deleted either way; only the compaction is left out.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports needing. The
   * superclass checks these against the converters supplied to the builder and fails
   * initialisation when one is missing. Only the eight DAOs with getters below are listed.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SystemSetDao.class, SystemSetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeskConfigDao.class, DeskConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoxDao.class, BoxDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderPhotoDao.class, OrderPhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LightAlarmDao.class, LightAlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZiYuanDao.class, ZiYuanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderShadowDao.class, OrderShadowDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns the shared LogDao, creating it on first use with double-checked locking. The unlocked
   * read is the fast path once the field is set, and the synchronized block ensures that two
   * threads racing on the first call construct only one instance.
   */
  @Override
  public LogDao logDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        // The second null check is needed because another thread may have created the DAO between
        // the unlocked check and acquiring the lock.
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }

  /**
   * Same once-only lazy construction as logDao, applied to SystemSetDao.
   */
  @Override
  public SystemSetDao systemSetDao() {
    if (_systemSetDao != null) {
      return _systemSetDao;
    } else {
      synchronized(this) {
        if(_systemSetDao == null) {
          _systemSetDao = new SystemSetDao_Impl(this);
        }
        return _systemSetDao;
      }
    }
  }

  /**
   * Same once-only lazy construction, applied to DeskConfigDao.
   */
  @Override
  public DeskConfigDao deskConfigDao() {
    if (_deskConfigDao != null) {
      return _deskConfigDao;
    } else {
      synchronized(this) {
        if(_deskConfigDao == null) {
          _deskConfigDao = new DeskConfigDao_Impl(this);
        }
        return _deskConfigDao;
      }
    }
  }

  /**
   * Same pattern for BoxDao. All eight getters lock on this database object, so a first call here
   * can briefly wait behind the first call of any other getter.
   */
  @Override
  public BoxDao boxDao() {
    if (_boxDao != null) {
      return _boxDao;
    } else {
      synchronized(this) {
        if(_boxDao == null) {
          _boxDao = new BoxDao_Impl(this);
        }
        return _boxDao;
      }
    }
  }

  /**
   * Same once-only lazy construction, applied to OrderPhotoDao.
   */
  @Override
  public OrderPhotoDao orderPhotoDao() {
    if (_orderPhotoDao != null) {
      return _orderPhotoDao;
    } else {
      synchronized(this) {
        if(_orderPhotoDao == null) {
          _orderPhotoDao = new OrderPhotoDao_Impl(this);
        }
        return _orderPhotoDao;
      }
    }
  }

  /**
   * Same once-only lazy construction for LightAlarmDao, whose rows live in the system_light table
   * according to the validation message above.
   */
  @Override
  public LightAlarmDao lightAlarmDao() {
    if (_lightAlarmDao != null) {
      return _lightAlarmDao;
    } else {
      synchronized(this) {
        if(_lightAlarmDao == null) {
          _lightAlarmDao = new LightAlarmDao_Impl(this);
        }
        return _lightAlarmDao;
      }
    }
  }

  /**
   * Same once-only lazy construction, applied to ZiYuanDao.
   */
  @Override
  public ZiYuanDao ziYuanDao() {
    if (_ziYuanDao != null) {
      return _ziYuanDao;
    } else {
      synchronized(this) {
        if(_ziYuanDao == null) {
          _ziYuanDao = new ZiYuanDao_Impl(this);
        }
        return _ziYuanDao;
      }
    }
  }

  /**
   * Same once-only lazy construction, applied to OrderShadowDao, the last of the eight cached
   * DAOs.
   */
  @Override
  public OrderShadowDao orderShadowDao() {
    if (_orderShadowDao != null) {
      return _orderShadowDao;
    } else {
      synchronized(this) {
        if(_orderShadowDao == null) {
          _orderShadowDao = new OrderShadowDao_Impl(this);
        }
        return _orderShadowDao;
      }
    }
  }
}
