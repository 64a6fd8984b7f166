/*
 * Maps the order_photo table for suspending Kotlin callers. Each public method hands a Callable
 * and the caller's Continuation to CoroutinesRoom.execute, so callers suspend instead of blocking.
 * The constructor builds one insertion adapter and four shared statements on the same
 * RoomDatabase. Each write method acquires its statement, binds the placeholders, runs it inside a
 * transaction and then releases it, so later calls reuse the compiled statement. The one read
 * method binds its own pooled query, walks the cursor and builds an OrderPhotoVo from each row.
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

import com.brirafen.sqlitelib.bean.OrderPhotoVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the order_photo table, the pickup photos waiting for upload. up_flag 1 marks a
 * photo to upload and 10 a locked one after a failed try; status counts the tries, and a photo
 * tried 5 times is no longer handed out.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderPhotoDao_Impl implements OrderPhotoDao {
  // Every adapter and shared statement below is tied to this database, and each method opens and
  // ends its transactions on it.
  private final RoomDatabase __db;

  // Reused by every insertOrderPhoto call; bind fills the twelve placeholders in the column order
  // written in createQuery.
  private final EntityInsertionAdapter<OrderPhotoVo> __insertionAdapterOfOrderPhotoVo;

  // Each SharedSQLiteStatement hands out one compiled statement through acquire and expects it
  // back through release, which each caller does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeletePhotoByPackageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePhotoUpFlag;

  private final SharedSQLiteStatement __preparedStmtOfUnLockPhotos;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLockedUriPic;

  public OrderPhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderPhotoVo = new EntityInsertionAdapter<OrderPhotoVo>(__db) {
      @Override
      public String createQuery() {
        // Plain @Insert: a clash on the id aborts instead of replacing the stored photo.
        return "INSERT OR ABORT INTO `order_photo` (`id`,`event_type`,`cell_id`,`password`,`order_id`,`package_id`,`express_id`,`create_time`,`pic_path`,`img_url`,`status`,`up_flag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderPhotoVo value) {
        // An id of 0 is bound as it is, and nullif in the query turns it into NULL so SQLite
        // assigns a new rowid; any other id is stored as given.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventType());
        // A String getter that returns null is bound as SQL NULL instead of being passed to
        // bindString.
        if (value.getCellId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCellId());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderId());
        }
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
        stmt.bindLong(8, value.getCreateTime());
        if (value.getPicPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPicPath());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImgUrl());
        }
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getUpflag());
      }
    };
    this.__preparedStmtOfDeletePhotoByPackageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_photo WHERE package_id = (?)";
        return _query;
      }
    };
    // Matches by package_id, so every photo of that package gets the new flag and its raised try
    // count in the same statement.
    this.__preparedStmtOfUpdatePhotoUpFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each flag change counts one more try in status.
        final String _query = "UPDATE order_photo SET up_flag = (?), status = status + 1 WHERE package_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUnLockPhotos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every locked photo is marked for upload again.
        final String _query = "UPDATE order_photo SET up_flag = 1 WHERE up_flag = 10";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLockedUriPic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE order_photo SET img_url = (?) WHERE package_id = (?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrderPhoto(final OrderPhotoVo photoVo,
      final Continuation<? super Unit> continuation) {
    // The true argument marks a writing call for Room. The explicit transaction means a failed
    // insert, such as the ABORT on a duplicate id, is rolled back and its exception reaches the
    // caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderPhotoVo.insert(photoVo);
          // Reached only when the insert returned normally; without it, endTransaction in the
          // finally block rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deletePhotoByPackageId(final String packageId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after
        // endTransaction in the same finally block, so it goes back to its slot even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhotoByPackageId.acquire();
        int _argIndex = 1;
        // A null packageId is bound as NULL, and package_id = NULL is never true in SQL, so that
        // call deletes nothing.
        if (packageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, packageId);
        }
        __db.beginTransaction();
        try {
          // The returned row count is dropped, so a package with no photos is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePhotoByPackageId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePhotoUpFlag(final String packageId, final int flag,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhotoUpFlag.acquire();
        int _argIndex = 1;
        // flag fills placeholder 1 and packageId placeholder 2, the order of the SET and WHERE
        // clauses. For example, flag 10 on a photo with status 2 leaves up_flag 10 and status 3.
        _stmt.bindLong(_argIndex, flag);
        _argIndex = 2;
        if (packageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, packageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePhotoUpFlag.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object unLockPhotos(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Nothing is bound. Rows with any other up_flag, including those already at 1, stay as
        // they are, and status is not reset, so a photo with 5 tries stays out of
        // getPhotoListByUpFlag even after unlocking.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnLockPhotos.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUnLockPhotos.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLockedUriPic(final String packageId, final String uri,
      final Continuation<? super Unit> continuation) {
    // Only img_url changes; up_flag and status stay as stored, and every row of the package gets
    // the same uri.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockedUriPic.acquire();
        // The uri takes placeholder 1 and the package id placeholder 2.
        int _argIndex = 1;
        if (uri == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uri);
        }
        _argIndex = 2;
        if (packageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, packageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLockedUriPic.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getPhotoListByUpFlag(final int upFlag, final int pageSize,
      final Continuation<? super List<OrderPhotoVo>> continuation) {
    // With upFlag 1 and pageSize 20 this returns at most 20 photos flagged 1 whose status is below
    // 5. The query has no ORDER BY, so SQLite decides which rows fill the page.
    final String _sql = "SELECT * FROM order_photo WHERE up_flag = (?) AND status < 5 LIMIT (?)";
    // Taken from Room's query pool with two arguments and given back by release in the finally
    // block of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, upFlag);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    // Lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderPhotoVo>>() {
      @Override
      public List<OrderPhotoVo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once, before the loop; getColumnIndexOrThrow fails if the result
          // of SELECT * has no column of that name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
          final int _cursorIndexOfExpressId = CursorUtil.getColumnIndexOrThrow(_cursor, "express_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_path");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpflag = CursorUtil.getColumnIndexOrThrow(_cursor, "up_flag");
          // getCount sizes the list up front; no match gives an empty list, not null.
          final List<OrderPhotoVo> _result = new ArrayList<OrderPhotoVo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderPhotoVo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEventType;
            _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
            final String _tmpCellId;
            if (_cursor.isNull(_cursorIndexOfCellId)) {
              _tmpCellId = null;
            } else {
              _tmpCellId = _cursor.getString(_cursorIndexOfCellId);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpExpressId;
            if (_cursor.isNull(_cursorIndexOfExpressId)) {
              _tmpExpressId = null;
            } else {
              _tmpExpressId = _cursor.getString(_cursorIndexOfExpressId);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpPicPath;
            if (_cursor.isNull(_cursorIndexOfPicPath)) {
              _tmpPicPath = null;
            } else {
              _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpUpflag;
            _tmpUpflag = _cursor.getInt(_cursorIndexOfUpflag);
            // Arguments follow the table's column order; several of them are Strings, so two
            // swapped here would still compile.
            _item = new OrderPhotoVo(_tmpId,_tmpEventType,_tmpCellId,_tmpPassword,_tmpOrderId,_tmpPackageId,_tmpExpressId,_tmpCreateTime,_tmpPicPath,_tmpImgUrl,_tmpStatus,_tmpUpflag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // order_photo holds only primitives and Strings, so no type converters are registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
