/*
 * Room DAO for the log_info table. The constructor prepares one insert adapter and four shared
 * statements; every write runs through CoroutinesRoom.execute inside a transaction that commits
 * only once setTransactionSuccessful has run, with shared statements acquired first and released
 * in finally. queryLogsByType builds a fresh two-argument query, runs it under a cancellation
 * signal and maps each row to a LogVo. The upload flag moves through three of the methods: insert
 * writes the LogVo's up_flag, updateLogUpFlag changes it for one id, and unLockLogs turns every 10
 * back to 0.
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

import com.brirafen.sqlitelib.bean.LogVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the log_info table. up_flag is the upload state: 0 waits for upload, and the
 * uploader writes 10 to lock a batch the server refused until unLockLogs clears it again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
  // All statements, queries and transactions here run on this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a LogVo carrying an existing id overwrites that row, its up_flag included.
  private final EntityInsertionAdapter<LogVo> __insertionAdapterOfLogVo;

  // Each shared statement is compiled once and reused: acquire hands it out, release returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLogById;

  private final SharedSQLiteStatement __preparedStmtOfUnLockLogs;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLogUpFlag;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogVo = new EntityInsertionAdapter<LogVo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): an id of 0 lets SQLite hand out the next id.
        return "INSERT OR REPLACE INTO `log_info` (`id`,`log_type`,`log_name`,`log_msg`,`log_remark`,`create_time`,`up_flag`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogVo value) {
        // Placeholders follow the column list: id 1, log_type 2, log_name 3, log_msg 4, log_remark
        // 5, create_time 6, up_flag 7; null text fields are stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLogType());
        if (value.getLogName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogName());
        }
        if (value.getLogMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogMsg());
        }
        if (value.getLogRemark() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogRemark());
        }
        stmt.bindLong(6, value.getCreateTime());
        // A LogVo written with up_flag 0 is one queryLogsByType can return; any other value keeps
        // it out of those pages.
        stmt.bindLong(7, value.getUpFlag());
      }
    };
    this.__preparedStmtOfDeleteAllLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, whatever its up_flag, locked rows included.
        final String _query = "DELETE FROM log_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLogById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An id with no row deletes nothing and raises no error.
        final String _query = "DELETE FROM log_info WHERE id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUnLockLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every locked row (up_flag 10), whatever its type, goes back to waiting for upload.
        final String _query = "UPDATE log_info SET up_flag = 0 WHERE up_flag = 10";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogUpFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For example updateLogUpFlag(42, 10) sets row 42 to 10, locking it until unLockLogs.
        final String _query = "UPDATE log_info SET up_flag = (?) WHERE id = (?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertLog(final LogVo logVo, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable on its transaction dispatcher; the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogVo.insert(logVo);
          __db.setTransactionSuccessful();
          // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
          // write back.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertLogs(final List<LogVo> logVo, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction for the whole list: all rows are written or none.
        __db.beginTransaction();
        try {
          // The adapter runs its one compiled statement for each element in turn; an empty list
          // writes no rows and the transaction still commits.
          __insertionAdapterOfLogVo.insert(logVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllLogs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLogs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is returned after the transaction ends, even when the delete threw.
          __preparedStmtOfDeleteAllLogs.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteLogById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLogById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object unLockLogs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnLockLogs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUnLockLogs.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLogUpFlag(final long id, final int flag,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogUpFlag.acquire();
        // The flag takes placeholder 1 and the id placeholder 2, the reverse of the parameters.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, flag);
        _argIndex = 2;
        // A flag for an id with no row changes nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLogUpFlag.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryLogsByType(final int logType, final int pageSize,
      final Continuation<? super List<LogVo>> continuation) {
    // Only rows still waiting for upload (up_flag 0) are handed out, newest first, so a locked
    // batch is not sent again before unLockLogs.
    final String _sql = "SELECT * FROM log_info WHERE log_type = (?) AND up_flag = 0 ORDER BY create_time DESC LIMIT (?)";
    // 2 is the number of placeholders, bound in order below: log_type first, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, logType);
    _argIndex = 2;
    // Example: logType 3 and pageSize 50 give at most 50 waiting rows of type 3, newest
    // create_time first; in SQLite a negative LIMIT means no limit.
    _statement.bindLong(_argIndex, pageSize);
    // Cancelling the coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LogVo>>() {
      @Override
      public List<LogVo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once; a missing column throws instead of reading
          // the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
          final int _cursorIndexOfLogName = CursorUtil.getColumnIndexOrThrow(_cursor, "log_name");
          final int _cursorIndexOfLogMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "log_msg");
          final int _cursorIndexOfLogRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "log_remark");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "up_flag");
          // Sized by getCount; with no matching row the result is an empty list, never null.
          final List<LogVo> _result = new ArrayList<LogVo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogVo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpLogType;
            _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
            final String _tmpLogName;
            // Only the text columns are checked for NULL and kept as null; the numeric ones are
            // read directly.
            if (_cursor.isNull(_cursorIndexOfLogName)) {
              _tmpLogName = null;
            } else {
              _tmpLogName = _cursor.getString(_cursorIndexOfLogName);
            }
            final String _tmpLogMsg;
            if (_cursor.isNull(_cursorIndexOfLogMsg)) {
              _tmpLogMsg = null;
            } else {
              _tmpLogMsg = _cursor.getString(_cursorIndexOfLogMsg);
            }
            final String _tmpLogRemark;
            if (_cursor.isNull(_cursorIndexOfLogRemark)) {
              _tmpLogRemark = null;
            } else {
              _tmpLogRemark = _cursor.getString(_cursorIndexOfLogRemark);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpUpFlag;
            _tmpUpFlag = _cursor.getInt(_cursorIndexOfUpFlag);
            // Rows matched here all have up_flag 0, so each LogVo carries 0.
            _item = new LogVo(_tmpId,_tmpLogType,_tmpLogName,_tmpLogMsg,_tmpLogRemark,_tmpCreateTime,_tmpUpFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and releases the query back to Room's pool whether the mapping
          // finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // log_info holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
