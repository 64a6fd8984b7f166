/*
 * Stores and reads the settings rows of system_set through Room. Every public method is a
 * suspending call: it wraps its SQL in a Callable and hands it to CoroutinesRoom.execute, so the
 * caller suspends while Room runs it. Writes reuse one insertion adapter and one shared DELETE
 * statement, both built in the constructor. Each write runs inside a transaction that is marked
 * successful only when its statement returns without throwing. Reads acquire a RoomSQLiteQuery,
 * map each cursor row through __entityCursorConverter, and release the cursor and the query in
 * finally.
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

import com.brirafen.sqlitelib.bean.SystemSetVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the system_set table, one row per setting, looked up by key_name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SystemSetDao_Impl implements SystemSetDao {
  // Every statement and transaction in this class runs against this database; it is passed in and
  // never closed here.
  private final RoomDatabase __db;

  // Built once and shared by insertSystemSet and insertSystemSets, so both write with the same
  // replace-on-conflict SQL.
  private final EntityInsertionAdapter<SystemSetVo> __insertionAdapterOfSystemSetVo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSystemSets;

  // Only builds the adapter and statement objects here; their SQL is compiled later, when first
  // used.
  public SystemSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemSetVo = new EntityInsertionAdapter<SystemSetVo>(__db) {
      @Override
      public String createQuery() {
        // A row read back keeps its id, so writing it again replaces it in place; id 0 adds a row.
        return "INSERT OR REPLACE INTO `system_set` (`id`,`key_name`,`key_value`,`key_remark`,`up_flag`,`level`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemSetVo value) {
        // Bind positions must follow the column list in createQuery: 1 id, 2 key_name, 3
        // key_value, 4 key_remark, 5 up_flag, 6 level.
        stmt.bindLong(1, value.getId());
        // A null String goes in as SQL NULL through bindNull, because bindString does not take
        // null.
        if (value.getKeyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyName());
        }
        if (value.getKeyValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyValue());
        }
        if (value.getKeyRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKeyRemark());
        }
        // up_flag and level are ints, widened to long for bindLong.
        stmt.bindLong(5, value.getUpFlag());
        stmt.bindLong(6, value.getLevel());
      }
    };
    this.__preparedStmtOfDeleteAllSystemSets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes.
        final String _query = "DELETE FROM system_set";
        return _query;
      }
    };
  }

  @Override
  public Object insertSystemSet(final SystemSetVo systemSetVo,
      final Continuation<? super Unit> continuation) {
    // Passing true runs the Callable on Room's transaction executor, not its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when insert returns. endTransaction in finally
        // then commits, and on an exception it rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSystemSetVo.insert(systemSetVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertSystemSets(final List<SystemSetVo> systemSetVos,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so a failure on any row leaves none of
          // them stored. An empty list stores nothing and still commits.
          __insertionAdapterOfSystemSetVo.insert(systemSetVos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllSystemSets(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSystemSets.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllSystemSets.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAllSystemSets(final Continuation<? super List<SystemSetVo>> continuation) {
    final String _sql = "SELECT * FROM system_set";
    // The 0 is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read on the query executor, with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SystemSetVo>>() {
      @Override
      public List<SystemSetVo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, so an empty table gives an empty list, never
          // null.
          final List<SystemSetVo> _result = new ArrayList<SystemSetVo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // Hands the query object back to Room's pool; it must not be used after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object querySystemSetByKey(final String key,
      final Continuation<? super SystemSetVo> continuation) {
    final String _sql = "SELECT * FROM system_set WHERE key_name = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and in SQL key_name = NULL is never true, so a null key always yields
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SystemSetVo>() {
      @Override
      public SystemSetVo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SystemSetVo _result;
          // No row with this key gives null. Should a key be stored twice, the first row wins.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Maps the cursor's current row. Columns are found by name, so SELECT * order does not matter.
  private SystemSetVo __entityCursorConverter(Cursor cursor) {
    // Each index is looked up by name on every call, so queryAllSystemSets repeats these six
    // lookups for each row. A missing column makes getColumnIndexOrThrow throw.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(cursor, "key_name");
    final int _cursorIndexOfKeyValue = CursorUtil.getColumnIndexOrThrow(cursor, "key_value");
    final int _cursorIndexOfKeyRemark = CursorUtil.getColumnIndexOrThrow(cursor, "key_remark");
    final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(cursor, "up_flag");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
    final long _tmpId;
    // id, up_flag and level are primitives, so they are read directly; only the three String
    // columns check isNull first.
    _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpKeyName;
    if (cursor.isNull(_cursorIndexOfKeyName)) {
      _tmpKeyName = null;
    } else {
      _tmpKeyName = cursor.getString(_cursorIndexOfKeyName);
    }
    final String _tmpKeyValue;
    if (cursor.isNull(_cursorIndexOfKeyValue)) {
      _tmpKeyValue = null;
    } else {
      _tmpKeyValue = cursor.getString(_cursorIndexOfKeyValue);
    }
    final String _tmpKeyRemark;
    if (cursor.isNull(_cursorIndexOfKeyRemark)) {
      _tmpKeyRemark = null;
    } else {
      _tmpKeyRemark = cursor.getString(_cursorIndexOfKeyRemark);
    }
    final int _tmpUpFlag;
    _tmpUpFlag = cursor.getInt(_cursorIndexOfUpFlag);
    final int _tmpLevel;
    _tmpLevel = cursor.getInt(_cursorIndexOfLevel);
    // Argument order follows the SystemSetVo constructor: id, key name, value, remark, up flag,
    // level.
    return new SystemSetVo(_tmpId,_tmpKeyName,_tmpKeyValue,_tmpKeyRemark,_tmpUpFlag,_tmpLevel);
  }

  // system_set holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
