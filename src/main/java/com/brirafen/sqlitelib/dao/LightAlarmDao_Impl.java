/*
 * Room DAO for the system_light table. The constructor prepares one insert adapter and two shared
 * statements against the given database; each write method runs through CoroutinesRoom.execute
 * inside a transaction, acquiring a shared statement first and releasing it in finally. The two
 * list queries go through __queryList, which builds an argument-free query, runs it under a
 * cancellation signal and maps each cursor row to a LightAlarmVo by column name.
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

import com.brirafen.sqlitelib.bean.LightAlarmVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the system_light table, the fill-light schedule.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LightAlarmDao_Impl implements LightAlarmDao {
  // Every adapter, statement and query here runs against this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a row whose id already exists is replaced whole; nullif(?, 0) turns an
  // id of 0 into NULL, so for a new schedule entry the key is left to SQLite.
  private final EntityInsertionAdapter<LightAlarmVo> __insertionAdapterOfLightAlarmVo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLightAlarms;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLightAlarmStatusByID;

  public LightAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLightAlarmVo = new EntityInsertionAdapter<LightAlarmVo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `system_light` (`id`,`upTime`,`upTimeValue`,`cmd`,`mode`,`lights`,`status`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LightAlarmVo value) {
        // Placeholders follow the column list: id 1, upTime 2, upTimeValue 3, cmd 4, mode 5,
        // lights 6, status 7, createTime 8; a null upTime or lights is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUpTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpTime());
        }
        stmt.bindLong(3, value.getUpTimeValue());
        stmt.bindLong(4, value.getCmd());
        stmt.bindLong(5, value.getMode());
        if (value.getLights() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLights());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getCreateTime());
      }
    };
    // With no WHERE clause this empties the whole schedule in one statement.
    this.__preparedStmtOfDeleteAllLightAlarms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM system_light";
        return _query;
      }
    };
    // status is placeholder 1 and id placeholder 2; an id with no row updates nothing and raises
    // no error.
    this.__preparedStmtOfUpdateLightAlarmStatusByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE system_light SET status = (?) WHERE id = (?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertLightAlarm(final LightAlarmVo lightAlarmVo,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable on its transaction dispatcher; the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLightAlarmVo.insert(lightAlarmVo);
          // Only once this has run does endTransaction commit; if insert throws, the finally block
          // ends the transaction without it and the insert is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllLightAlarms(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLightAlarms.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction hands the compiled statement back for the next call,
          // even when the delete threw.
          __preparedStmtOfDeleteAllLightAlarms.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLightAlarmStatusByID(final int status, final long id,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLightAlarmStatusByID.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLightAlarmStatusByID.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllLightAlarmVos(final Continuation<? super List<LightAlarmVo>> continuation) {
    // No ORDER BY: rows come in whatever order SQLite returns them.
    return __queryList("SELECT * FROM system_light", continuation);
  }

  @Override
  public Object getAllLightAlarmVosByIdAsc(
      final Continuation<? super List<LightAlarmVo>> continuation) {
    // Ascending id gives the rows in key order, for example ids 1, 2, 5 in that order whatever
    // their upTime.
    return __queryList("SELECT * FROM system_light ORDER BY id ASC", continuation);
  }

  // Both list queries take no arguments and differ only in their SQL.
  private Object __queryList(final String _sql,
      final Continuation<? super List<LightAlarmVo>> continuation) {
    // 0 bind arguments: neither list query has a placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the reads run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LightAlarmVo>>() {
      @Override
      public List<LightAlarmVo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per query; a missing column throws instead of
          // reading a wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upTime");
          final int _cursorIndexOfUpTimeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "upTimeValue");
          final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfLights = CursorUtil.getColumnIndexOrThrow(_cursor, "lights");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          // getCount sizes the list up front; an empty table gives an empty list, never null.
          final List<LightAlarmVo> _result = new ArrayList<LightAlarmVo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LightAlarmVo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUpTime;
            // The nullable text columns are checked with isNull; the numeric columns are read
            // straight.
            if (_cursor.isNull(_cursorIndexOfUpTime)) {
              _tmpUpTime = null;
            } else {
              _tmpUpTime = _cursor.getString(_cursorIndexOfUpTime);
            }
            final int _tmpUpTimeValue;
            _tmpUpTimeValue = _cursor.getInt(_cursorIndexOfUpTimeValue);
            final int _tmpCmd;
            _tmpCmd = _cursor.getInt(_cursorIndexOfCmd);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            final String _tmpLights;
            if (_cursor.isNull(_cursorIndexOfLights)) {
              _tmpLights = null;
            } else {
              _tmpLights = _cursor.getString(_cursorIndexOfLights);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            // excuteNum is not stored, so every row read back starts with 0.
            _item = new LightAlarmVo(_tmpId,_tmpUpTime,_tmpUpTimeValue,_tmpCmd,_tmpMode,_tmpLights,_tmpStatus,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released back to Room's pool whether the mapping
          // finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // system_light holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
