/*
 * Implements DeskConfigDao over Room for the desk_config table. The constructor builds an insert
 * adapter and a shared delete statement once and reuses them. Each query instead acquires a pooled
 * statement and releases it when done. The suspend-style methods wrap their work in a Callable
 * passed to CoroutinesRoom.execute, which completes the continuation with the result. queryAllInfo
 * is different: it runs synchronously and blocks the calling thread. Writes, the count and the
 * full read each open their own transaction, so a failure before setTransactionSuccessful leaves
 * nothing committed.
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

import com.brirafen.sqlitelib.bean.DeskConfigVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds the database plus one insert adapter and one delete statement, both of which reuse their
 * compiled SQL across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeskConfigDao_Impl implements DeskConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeskConfigVo> __insertionAdapterOfDeskConfigVo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeskConfig;

  public DeskConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskConfigVo = new EntityInsertionAdapter<DeskConfigVo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, leaving the key for the table to choose;
        // any other id, for example 7, is bound as is. OR REPLACE makes a row that clashes on a
        // unique key overwrite the existing one instead of failing the insert.
        return "INSERT OR REPLACE INTO `desk_config` (`id`,`desk_type`,`desk_name`,`box_num`,`desk_ab`,`desk_no`,`box_size`,`box_config`,`screen_behind`,`screen_size`,`board_num`,`macId`,`boardId`,`upflag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskConfigVo value) {
        // The id and the int fields are bound as longs. Null strings are bound as SQL NULL,
        // because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDeskType());
        if (value.getDeskName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeskName());
        }
        stmt.bindLong(4, value.getBoxNum());
        stmt.bindLong(5, value.getDeskAB());
        stmt.bindLong(6, value.getDeskNo());
        if (value.getBoxSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBoxSize());
        }
        if (value.getBoxConfig() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBoxConfig());
        }
        stmt.bindLong(9, value.getScreenBehind());
        stmt.bindLong(10, value.getScreenSize());
        stmt.bindLong(11, value.getBoardNum());
        if (value.getMacId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMacId());
        }
        if (value.getBoardId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBoardId());
        }
        // Placeholder indexes 1 to 14 follow the column list above, so adding or moving a column
        // means changing both in step.
        stmt.bindLong(14, value.getUpflag());
      }
    };
    this.__preparedStmtOfDeleteAllDeskConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM desk_config";
        return _query;
      }
    };
  }

  @Override
  public Object insertDeskConfig(final DeskConfigVo deskConfigVo,
      final Continuation<? super Unit> continuation) {
    // Passing true sends the work to Room's transaction dispatcher instead of its query
    // dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single insert is wrapped in a transaction so that endTransaction commits only if
        // setTransactionSuccessful ran. An exception from the adapter rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeskConfigVo.insert(deskConfigVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllDeskConfig(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the finally block after
        // it ends, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDeskConfig.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllDeskConfig.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAllSize(final Continuation<? super Integer> continuation) {
    // count(id) counts rows whose id is not NULL. Being an aggregate without GROUP BY, it always
    // returns exactly one row, giving 0 on an empty table.
    final String _sql = "SELECT count(id) FROM desk_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room abort the cursor query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            // Because the count query always yields one row, the result is the count itself; for
            // example, a table of 3 rows returns 3. The null branches only matter if no row or a
            // NULL value comes back.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The query object goes back to Room's pool here and must not be used afterwards.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<DeskConfigVo> queryAllInfo() {
    final String _sql = "SELECT * FROM desk_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Makes Room throw rather than run this blocking read from a coroutine context inherited from
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails
        // straight away if the result has no column of that name.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDeskType = CursorUtil.getColumnIndexOrThrow(_cursor, "desk_type");
        final int _cursorIndexOfDeskName = CursorUtil.getColumnIndexOrThrow(_cursor, "desk_name");
        final int _cursorIndexOfBoxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "box_num");
        final int _cursorIndexOfDeskAB = CursorUtil.getColumnIndexOrThrow(_cursor, "desk_ab");
        final int _cursorIndexOfDeskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "desk_no");
        final int _cursorIndexOfBoxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "box_size");
        final int _cursorIndexOfBoxConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "box_config");
        final int _cursorIndexOfScreenBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_behind");
        final int _cursorIndexOfScreenSize = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_size");
        final int _cursorIndexOfBoardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "board_num");
        final int _cursorIndexOfMacId = CursorUtil.getColumnIndexOrThrow(_cursor, "macId");
        final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardId");
        final int _cursorIndexOfUpflag = CursorUtil.getColumnIndexOrThrow(_cursor, "upflag");
        // The list is sized to the row count, and an empty table gives an empty list, never null.
        final List<DeskConfigVo> _result = new ArrayList<DeskConfigVo>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DeskConfigVo _item;
          final long _tmpId;
          // Only the String columns are checked for NULL. The long and int columns are read
          // straight into primitives.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDeskType;
          _tmpDeskType = _cursor.getInt(_cursorIndexOfDeskType);
          final String _tmpDeskName;
          if (_cursor.isNull(_cursorIndexOfDeskName)) {
            _tmpDeskName = null;
          } else {
            _tmpDeskName = _cursor.getString(_cursorIndexOfDeskName);
          }
          final int _tmpBoxNum;
          _tmpBoxNum = _cursor.getInt(_cursorIndexOfBoxNum);
          final int _tmpDeskAB;
          _tmpDeskAB = _cursor.getInt(_cursorIndexOfDeskAB);
          final int _tmpDeskNo;
          _tmpDeskNo = _cursor.getInt(_cursorIndexOfDeskNo);
          final String _tmpBoxSize;
          if (_cursor.isNull(_cursorIndexOfBoxSize)) {
            _tmpBoxSize = null;
          } else {
            _tmpBoxSize = _cursor.getString(_cursorIndexOfBoxSize);
          }
          final String _tmpBoxConfig;
          if (_cursor.isNull(_cursorIndexOfBoxConfig)) {
            _tmpBoxConfig = null;
          } else {
            _tmpBoxConfig = _cursor.getString(_cursorIndexOfBoxConfig);
          }
          final int _tmpScreenBehind;
          _tmpScreenBehind = _cursor.getInt(_cursorIndexOfScreenBehind);
          final int _tmpScreenSize;
          _tmpScreenSize = _cursor.getInt(_cursorIndexOfScreenSize);
          final int _tmpBoardNum;
          _tmpBoardNum = _cursor.getInt(_cursorIndexOfBoardNum);
          final String _tmpMacId;
          if (_cursor.isNull(_cursorIndexOfMacId)) {
            _tmpMacId = null;
          } else {
            _tmpMacId = _cursor.getString(_cursorIndexOfMacId);
          }
          final String _tmpBoardId;
          if (_cursor.isNull(_cursorIndexOfBoardId)) {
            _tmpBoardId = null;
          } else {
            _tmpBoardId = _cursor.getString(_cursorIndexOfBoardId);
          }
          final int _tmpUpflag;
          _tmpUpflag = _cursor.getInt(_cursorIndexOfUpflag);
          // The arguments follow the table's column order, which is the same order the insert
          // binds them in.
          _item = new DeskConfigVo(_tmpId,_tmpDeskType,_tmpDeskName,_tmpBoxNum,_tmpDeskAB,_tmpDeskNo,_tmpBoxSize,_tmpBoxConfig,_tmpScreenBehind,_tmpScreenSize,_tmpBoardNum,_tmpMacId,_tmpBoardId,_tmpUpflag);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getMainDeskNo(final Continuation<? super Integer> continuation) {
    // Only the first row the cursor returns is read. If several rows have desk_ab equal to 2, the
    // rest are ignored; if none do, the result is null.
    final String _sql = "SELECT desk_no FROM desk_config WHERE desk_ab = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside any transaction, on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // Returns an empty list because every column maps to a primitive or a String, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
