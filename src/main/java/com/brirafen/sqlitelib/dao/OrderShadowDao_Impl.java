/*
 * Maps the order_shadow table for suspending callers. The constructor builds one insertion
 * adapter, one delete-by-id adapter and seven shared statements on one RoomDatabase. Entity
 * inserts and deletes run their adapter inside a transaction. Every other write goes through
 * __execute, which binds a variable argument list by position, so each caller must pass its values
 * in the order of the SQL placeholders, not of its own parameters. Reads go through __queryList or
 * __queryFirst, and both turn a row into an OrderShadowVo with __entityCursorConverter.
 */
package com.brirafen.sqlitelib.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirafen.sqlitelib.bean.OrderShadowVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the order_shadow table, the offline copy of orders waiting for pickup. An order is
 * found by its order_id (the express number) or by its password (the pickup code).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderShadowDao_Impl implements OrderShadowDao {
  // Every adapter, shared statement and query below runs against this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a row with the same id is replaced. An id of 0 becomes NULL through nullif,
  // so SQLite assigns a new one.
  private final EntityInsertionAdapter<OrderShadowVo> __insertionAdapterOfOrderShadowVo;

  // Used by deleteData; only the id of the passed object is read.
  private final EntityDeletionOrUpdateAdapter<OrderShadowVo> __deletionAdapterOfOrderShadowVo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderIDCodeByUpFlag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderNoByData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpFlagByOrder;

  private final SharedSQLiteStatement __preparedStmtOfAddCreateTime;

  // Distinct from __preparedStmtOfDeleteUpFlagByOrder: here up_flag 3 is fixed in the SQL and
  // nothing is bound, which serves the deleteUpFlagByOrder overload without arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpFlagByOrder_1;

  public OrderShadowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderShadowVo = new EntityInsertionAdapter<OrderShadowVo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_shadow` (`id`,`cell_id`,`password`,`order_id`,`expire_time`,`package_id`,`express_id`,`status`,`up_flag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderShadowVo value) {
        stmt.bindLong(1, value.getId());
        if (value.getCellId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCellId());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
        stmt.bindLong(5, value.getExpireTime());
        if (value.getPackageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackageId());
        }
        if (value.getExpressId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpressId());
        }
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getUpflag());
      }
    };
    this.__deletionAdapterOfOrderShadowVo = new EntityDeletionOrUpdateAdapter<OrderShadowVo>(__db) {
      @Override
      public String createQuery() {
        // @Delete matches on the primary key only.
        return "DELETE FROM `order_shadow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderShadowVo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shadow";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderByData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shadow WHERE order_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderIDCodeByUpFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with up_flag 3 gets the same order_id and the new flag at once. With upFlag 0,
        // for example, a later queryUpFlagByOrder or deleteUpFlagByOrder() no longer finds those
        // rows.
        final String _query = "UPDATE order_shadow SET order_id = (?), up_flag = (?) WHERE up_flag = 3";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderNoByData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row is found by its cell; status, up_flag and the cell itself stay as stored.
        final String _query = "UPDATE order_shadow SET order_id = (?), password = (?), expire_time = (?), package_id = (?), express_id = (?) WHERE cell_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpFlagByOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shadow WHERE up_flag = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfAddCreateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted if either side matches; a NULL argument matches nothing on its side,
        // but the other side still applies.
        final String _query = "DELETE FROM order_shadow WHERE cell_id = (?) OR order_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpFlagByOrder_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_shadow WHERE up_flag = 3";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrderShadow(final OrderShadowVo orderVo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderShadowVo.insert(orderVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertListOrderShadow(final List<OrderShadowVo> orderVo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form inserts each element with the one compiled statement inside a single
          // transaction, so a failure part way rolls back the whole batch. An empty list inserts
          // nothing.
          __insertionAdapterOfOrderShadowVo.insert(orderVo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteData(final OrderShadowVo bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and runs the delete; an id that matches no row changes nothing.
          __deletionAdapterOfOrderShadowVo.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Nothing is bound, so every row of the table is deleted.
    return __execute(__preparedStmtOfDeleteAll, continuation);
  }

  @Override
  public Object deleteUpFlagByOrder(final Continuation<? super Unit> continuation) {
    return __execute(__preparedStmtOfDeleteUpFlagByOrder_1, continuation);
  }

  @Override
  public Object deleteOrderByData(final String order,
      final Continuation<? super Unit> continuation) {
    // A null order is bound as NULL and deletes nothing, because order_id = NULL is never true.
    return __execute(__preparedStmtOfDeleteOrderByData, continuation, order);
  }

  @Override
  public Object updateOrderIDCodeByUpFlag(final String orderId, final int upFlag,
      final Continuation<? super Unit> continuation) {
    return __execute(__preparedStmtOfUpdateOrderIDCodeByUpFlag, continuation, orderId, upFlag);
  }

  @Override
  public Object updateOrderNoByData(final String orderId, final String cellId,
      final String password, final long expireTime, final String packageId, final String expressId,
      final Continuation<? super Unit> continuation) {
    // Arguments are reordered for the SQL: orderId, password, expireTime, packageId and expressId
    // fill placeholders 1 to 5, and cellId, used in WHERE, goes last as 6. expireTime is a Number
    // and is bound as a long.
    return __execute(__preparedStmtOfUpdateOrderNoByData, continuation, orderId, password,
        expireTime, packageId, expressId, cellId);
  }

  @Override
  public Object deleteUpFlagByOrder(final int upFlag,
      final Continuation<? super Unit> continuation) {
    // upFlag is boxed to an Integer and bound by __execute as a long.
    return __execute(__preparedStmtOfDeleteUpFlagByOrder, continuation, upFlag);
  }

  @Override
  public Object addCreateTime(final String pickUpCode, final String cellId,
      final Continuation<? super Unit> continuation) {
    // cellId fills placeholder 1 and pickUpCode placeholder 2, so pickUpCode is compared with
    // order_id, not with password. A call with cell A1 and code 123 deletes rows whose cell_id is
    // A1 or whose order_id is 123.
    return __execute(__preparedStmtOfAddCreateTime, continuation, cellId, pickUpCode);
  }

  // Runs one shared UPDATE/DELETE in a transaction. The arguments are bound to placeholders 1..n
  // in the order given: numbers as longs, strings as text, null as NULL.
  private Object __execute(final SharedSQLiteStatement _shared,
      final Continuation<? super Unit> continuation, final Object... _args) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before beginTransaction, and release comes after endTransaction in the
        // finally block, so the shared statement goes back to its slot whether or not the update
        // throws.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        // Placeholders are one-based, hence _i + 1. An Integer 3 is bound as 3L, and a value that
        // is neither null nor a Number is bound as its toString text.
        for (int _i = 0; _i < _args.length; _i++) {
          final Object _arg = _args[_i];
          if (_arg == null) {
            _stmt.bindNull(_i + 1);
          } else if (_arg instanceof Number) {
            _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
          } else {
            _stmt.bindString(_i + 1, _arg.toString());
          }
        }
        __db.beginTransaction();
        try {
          // The affected row count is ignored, so zero matches is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _shared.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAllInfo(final Continuation<? super List<OrderShadowVo>> continuation) {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    return __queryList("SELECT * FROM order_shadow", continuation);
  }

  @Override
  public Object queryUpFlagByOrder(final Continuation<? super List<OrderShadowVo>> continuation) {
    // Picks out the rows that updateOrderIDCodeByUpFlag rewrites and the deleteUpFlagByOrder
    // overload without arguments removes.
    return __queryList("SELECT * FROM order_shadow WHERE up_flag = 3", continuation);
  }

  @Override
  public Object queryOrderByOrder(final String order,
      final Continuation<? super OrderShadowVo> continuation) {
    return __queryFirst("SELECT * FROM order_shadow WHERE order_id = (?)", order, continuation);
  }

  @Override
  public Object queryPickUpCodeByOrder(final String pickUpCode,
      final Continuation<? super OrderShadowVo> continuation) {
    return __queryFirst("SELECT * FROM order_shadow WHERE password = (?)", pickUpCode, continuation);
  }

  private Object __queryList(final String _sql,
      final Continuation<? super List<OrderShadowVo>> continuation) {
    // Acquired with zero arguments, so __queryList fits only SQL without placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderShadowVo>>() {
      @Override
      public List<OrderShadowVo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list, never null.
          final List<OrderShadowVo> _result = new ArrayList<OrderShadowVo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // One text argument; no match gives null, and of several matches the first row is used.
  private Object __queryFirst(final String _sql, final String _arg,
      final Continuation<? super OrderShadowVo> continuation) {
    // Acquired with exactly one argument, which is bound at index 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (_arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _arg);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderShadowVo>() {
      @Override
      public OrderShadowVo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final OrderShadowVo _result;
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

  // Reads the row the cursor is on now. Column indexes are looked up on every call, so __queryList
  // repeats the lookups for each row. A NULL String column becomes null.
  private OrderShadowVo __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(cursor, "cell_id");
    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(cursor, "expire_time");
    final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(cursor, "package_id");
    final int _cursorIndexOfExpressId = CursorUtil.getColumnIndexOrThrow(cursor, "express_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfUpflag = CursorUtil.getColumnIndexOrThrow(cursor, "up_flag");
    final long _tmpId;
    _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpCellId;
    if (cursor.isNull(_cursorIndexOfCellId)) {
      _tmpCellId = null;
    } else {
      _tmpCellId = cursor.getString(_cursorIndexOfCellId);
    }
    final String _tmpPassword;
    if (cursor.isNull(_cursorIndexOfPassword)) {
      _tmpPassword = null;
    } else {
      _tmpPassword = cursor.getString(_cursorIndexOfPassword);
    }
    final String _tmpOrderId;
    if (cursor.isNull(_cursorIndexOfOrderId)) {
      _tmpOrderId = null;
    } else {
      _tmpOrderId = cursor.getString(_cursorIndexOfOrderId);
    }
    final long _tmpExpireTime;
    _tmpExpireTime = cursor.getLong(_cursorIndexOfExpireTime);
    final String _tmpPackageId;
    if (cursor.isNull(_cursorIndexOfPackageId)) {
      _tmpPackageId = null;
    } else {
      _tmpPackageId = cursor.getString(_cursorIndexOfPackageId);
    }
    final String _tmpExpressId;
    if (cursor.isNull(_cursorIndexOfExpressId)) {
      _tmpExpressId = null;
    } else {
      _tmpExpressId = cursor.getString(_cursorIndexOfExpressId);
    }
    final int _tmpStatus;
    _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
    final int _tmpUpflag;
    _tmpUpflag = cursor.getInt(_cursorIndexOfUpflag);
    // Argument order follows the table's columns and must match the OrderShadowVo constructor.
    return new OrderShadowVo(_tmpId,_tmpCellId,_tmpPassword,_tmpOrderId,_tmpExpireTime,_tmpPackageId,_tmpExpressId,_tmpStatus,_tmpUpflag);
  }

  // order_shadow holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
