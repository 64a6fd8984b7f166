/*
 * Keeps the ad resource list in z_zi_yuan through Room. Writes are replacing inserts, plus updates
 * and deletes that match on advertising_id. Reads fetch all rows, one resource by advertising_id,
 * the resources of one site inside their date window, or the next resource still to download. Each
 * write reuses a statement built in the constructor, acquired and released around one transaction.
 * Each read goes through __readList, which maps the cursor into ZiYuanVo objects and releases the
 * query; __queryFirst keeps only the first row. getUpFlagZiYuanListWithLimit and
 * updateDownloadCount select with the same up_flag and download_count condition, and updateFlag
 * with up_flag 1 takes a resource out of that selection.
 */
package com.brirafen.sqlitelib.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirafen.sqlitelib.bean.ZiYuanVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the z_zi_yuan table, the ad resources. A resource is keyed by the server's
 * advertising_id; up_flag 1 means its files are downloaded, and download_count caps the tries at 5.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZiYuanDao_Impl implements ZiYuanDao {
  // Every statement and transaction in this class runs against this database; it is passed in and
  // never closed here.
  private final RoomDatabase __db;

  // Shared by insertZiYuans and insertZiYuan.
  private final EntityInsertionAdapter<ZiYuanVo> __insertionAdapterOfZiYuanVo;

  // Each SharedSQLiteStatement below holds one fixed SQL string and is reused across calls through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllZiYuans;

  private final SharedSQLiteStatement __preparedStmtOfDeleteZiYuanById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFlag;

  // Takes no arguments; its WHERE clause finds the target row itself through a subquery.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadCount;

  public ZiYuanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row that hits a conflict is replaced by the new one, not kept alongside
    // it.
    this.__insertionAdapterOfZiYuanVo = new EntityInsertionAdapter<ZiYuanVo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `z_zi_yuan` (`id`,`advertising_id`,`adv_belonged`,`advertising_site`,`advertising_file_type`,`advertising_name`,`advertising_content`,`advertising_link_type`,`advertising_file_path`,`sort`,`valid_time_type`,`by_time`,`start_time`,`end_time`,`up_flag`,`local_path`,`download_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZiYuanVo value) {
        // Bind positions 1 to 17 must follow the column list in createQuery. The text columns go
        // through __bindText, the int columns through bindLong.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAdvertisingId());
        stmt.bindLong(3, value.getAdvBelonged());
        stmt.bindLong(4, value.getAdvertisingSite());
        stmt.bindLong(5, value.getAdvertisingFileType());
        __bindText(stmt, 6, value.getAdvertisingName());
        __bindText(stmt, 7, value.getAdvertisingContent());
        __bindText(stmt, 8, value.getAdvertisingLinkType());
        __bindText(stmt, 9, value.getAdvertisingFilePath());
        stmt.bindLong(10, value.getSort());
        stmt.bindLong(11, value.getValidTimeType());
        stmt.bindLong(12, value.getByTime());
        __bindText(stmt, 13, value.getStartTime());
        __bindText(stmt, 14, value.getEndTime());
        stmt.bindLong(15, value.getUpFlag());
        __bindText(stmt, 16, value.getLocalPath());
        // A replaced row takes download_count and up_flag from the object being written, not the
        // values already stored.
        stmt.bindLong(17, value.getDownloadCount());
      }
    };
    this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row with this advertising_id; when none match, nothing changes and no
        // error is raised.
        final String _query = "UPDATE z_zi_yuan SET start_time = (?), end_time = (?) WHERE advertising_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllZiYuans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM z_zi_yuan";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteZiYuanById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the server's advertising_id, not by the local id column.
        final String _query = "DELETE FROM z_zi_yuan WHERE advertising_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // up_flag and local_path are always written together in one statement.
        final String _query = "UPDATE z_zi_yuan SET up_flag = (?), local_path = (?) WHERE advertising_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Counts a try on the resource getUpFlagZiYuanListWithLimit hands out next.
        final String _query = "UPDATE z_zi_yuan SET download_count = download_count + 1 WHERE advertising_id = (SELECT advertising_id FROM z_zi_yuan WHERE up_flag != 1 AND download_count < 5 LIMIT 1)";
        return _query;
      }
    };
  }

  // bindString does not take null, so a null value goes in as SQL NULL. For example, updateTime(7,
  // null, "") stores start_time NULL and end_time as an empty string, and the two behave
  // differently in queryZiYuanByAdvertisingSite.
  private static void __bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public Object insertZiYuans(final List<ZiYuanVo> ziYuanVos,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the Callable on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in under one transaction, so a failure on any row stores none of them. An
          // empty list stores nothing.
          __insertionAdapterOfZiYuanVo.insert(ziYuanVos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertZiYuan(final ZiYuanVo ziYuanVo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfZiYuanVo.insert(ziYuanVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateTime(final int advertisingId, final String startTime, final String endTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. release in finally,
        // after endTransaction, returns it even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTime.acquire();
        __bindText(_stmt, 1, startTime);
        __bindText(_stmt, 2, endTime);
        // advertisingId is an int, widened to long for bindLong.
        _stmt.bindLong(3, advertisingId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateTime.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllZiYuans(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No WHERE clause, so every resource row goes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllZiYuans.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllZiYuans.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteZiYuanById(final int advertisingId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteZiYuanById.acquire();
        // Binds the only placeholder, advertising_id.
        _stmt.bindLong(1, advertisingId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteZiYuanById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateFlag(final int upFlag, final String localPath, final int advertisingId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlag.acquire();
        // Passing 1 here takes the resource out of the up_flag != 1 selection used by
        // getUpFlagZiYuanListWithLimit and updateDownloadCount.
        _stmt.bindLong(1, upFlag);
        __bindText(_stmt, 2, localPath);
        _stmt.bindLong(3, advertisingId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFlag.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateDownloadCount(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // When no row qualifies, the subquery yields NULL, advertising_id = NULL matches nothing,
        // and no count changes. When several rows share the chosen advertising_id, all of them are
        // incremented.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadCount.acquire();
        __db.beginTransaction();
        try {
          // The returned count of changed rows is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDownloadCount.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAllZiYuans(final Continuation<? super List<ZiYuanVo>> continuation) {
    // Selects every row; 0 bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM z_zi_yuan", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The signal lets Room cancel the read when the coroutine is cancelled; false means no
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ZiYuanVo>>() {
      @Override
      public List<ZiYuanVo> call() throws Exception {
        // __readList closes the cursor and releases _statement itself.
        return __readList(_statement);
      }
    }, continuation);
  }

  // A start_time or end_time of NULL, or of text DATE cannot read, makes both tests in its bound
  // NULL, so the row is left out. Only an empty string leaves a bound open.
  @Override
  public List<ZiYuanVo> queryZiYuanByAdvertisingSite(final int advertisingSite) {
    // A bound is open when empty. Dates compare by day in local time, so a resource stays in for
    // all of its start and end day.
    final String _sql = "SELECT * FROM z_zi_yuan WHERE advertising_site = (?) AND ((DATE('now','localtime') >= DATE(start_time) OR start_time = '') AND (DATE('now','localtime') <= DATE(end_time) OR end_time = ''))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binds the site to the only placeholder.
    _statement.bindLong(1, advertisingSite);
    // Blocking call on the caller's thread; not allowed inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Returns the list directly on the caller's thread; with no match the list is empty, not null.
    return __readList(_statement);
  }

  @Override
  public Object queryZiYuanByAdvertisingId(final int advertisingId,
      final Continuation<? super ZiYuanVo> continuation) {
    // When several rows share this advertising_id, the result is whichever row the cursor returns
    // first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM z_zi_yuan WHERE advertising_id = (?)", 1);
    _statement.bindLong(1, advertisingId);
    return __queryFirst(_statement, continuation);
  }

  @Override
  public Object getUpFlagZiYuanListWithLimit(final Continuation<? super ZiYuanVo> continuation) {
    // A row whose download_count is 4 still qualifies; one more updateDownloadCount makes it 5,
    // and it is no longer returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM z_zi_yuan WHERE up_flag != 1 AND download_count < 5 LIMIT 1", 0);
    return __queryFirst(_statement, continuation);
  }

  // No match gives null, and callers test for it.
  private Object __queryFirst(final RoomSQLiteQuery _statement,
      final Continuation<? super ZiYuanVo> continuation) {
    // The read runs on Room's query executor, with a signal that lets Room cancel it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ZiYuanVo>() {
      @Override
      public ZiYuanVo call() throws Exception {
        // Reads every matching row and keeps the first; for the LIMIT 1 query at most one row
        // comes back.
        final List<ZiYuanVo> _rows = __readList(_statement);
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, continuation);
  }

  // Runs the query, maps every row and releases the query object.
  private List<ZiYuanVo> __readList(final RoomSQLiteQuery _statement) {
    // false: the cursor is used in place, not copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once per query, before the loop, and getColumnIndexOrThrow
      // throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_id");
      final int _cursorIndexOfAdvBelonged = CursorUtil.getColumnIndexOrThrow(_cursor, "adv_belonged");
      final int _cursorIndexOfAdvertisingSite = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_site");
      final int _cursorIndexOfAdvertisingFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_file_type");
      final int _cursorIndexOfAdvertisingName = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_name");
      final int _cursorIndexOfAdvertisingContent = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_content");
      final int _cursorIndexOfAdvertisingLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_link_type");
      final int _cursorIndexOfAdvertisingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_file_path");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfValidTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_time_type");
      final int _cursorIndexOfByTime = CursorUtil.getColumnIndexOrThrow(_cursor, "by_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "up_flag");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      // Sized from the row count; no rows gives an empty list.
      final List<ZiYuanVo> _result = new ArrayList<ZiYuanVo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Arguments must follow the ZiYuanVo constructor order. The int columns are read with
        // getInt, the String columns are null-checked first, and id is read as long.
        final ZiYuanVo _item = new ZiYuanVo(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfAdvertisingId),
            _cursor.getInt(_cursorIndexOfAdvBelonged),
            _cursor.getInt(_cursorIndexOfAdvertisingSite),
            _cursor.getInt(_cursorIndexOfAdvertisingFileType),
            _cursor.isNull(_cursorIndexOfAdvertisingName) ? null : _cursor.getString(_cursorIndexOfAdvertisingName),
            _cursor.isNull(_cursorIndexOfAdvertisingContent) ? null : _cursor.getString(_cursorIndexOfAdvertisingContent),
            _cursor.isNull(_cursorIndexOfAdvertisingLinkType) ? null : _cursor.getString(_cursorIndexOfAdvertisingLinkType),
            _cursor.isNull(_cursorIndexOfAdvertisingFilePath) ? null : _cursor.getString(_cursorIndexOfAdvertisingFilePath),
            _cursor.getInt(_cursorIndexOfSort),
            _cursor.getInt(_cursorIndexOfValidTimeType),
            _cursor.getInt(_cursorIndexOfByTime),
            _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime),
            _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getString(_cursorIndexOfEndTime),
            _cursor.getInt(_cursorIndexOfUpFlag),
            _cursor.isNull(_cursorIndexOfLocalPath) ? null : _cursor.getString(_cursorIndexOfLocalPath),
            _cursor.getInt(_cursorIndexOfDownloadCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's pool. Each public method acquires a new one, so
      // calling a method again is fine.
      _statement.release();
    }
  }

  // z_zi_yuan holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
