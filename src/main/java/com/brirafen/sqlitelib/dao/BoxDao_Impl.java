/*
 * Stores and reads BoxVo records in the box_info table through suspend-style methods that take a
 * Continuation and return Object. Each method wraps its SQL work in a Callable passed to
 * CoroutinesRoom.execute, which runs it and resumes the continuation with the result or exception.
 * Writes reuse three statements built once in the constructor against the same RoomDatabase. Reads
 * build a pooled RoomSQLiteQuery per call, map cursor rows to BoxVo by column name, and release
 * the cursor and query in finally blocks. The list and count queries run inside an explicit
 * transaction, while the three single-row lookups read without one.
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

import com.brirafen.sqlitelib.bean.BoxVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxDao_Impl implements BoxDao {
  // Database every statement, query and transaction in this class runs against; the three
  // statement holders below are bound to it in the constructor.
  private final RoomDatabase __db;

  // Built once and reused by insertBox, so the INSERT text is compiled through the adapter rather
  // than on every call.
  private final EntityInsertionAdapter<BoxVo> __insertionAdapterOfBoxVo;

  // Shared holder for the address UPDATE; callers must pair each acquire with a release, as
  // updateBoxAddressInfo does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBoxAddressInfo;

  // Shared holder for the unfiltered DELETE; like the UPDATE holder it is acquired and released
  // around each deleteAllBoxInfo run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBoxInfo;

  // Only creates statement holders and stores the database; no SQL runs here, so constructing this
  // object does not touch the table.
  public BoxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL and the binding of one BoxVo; insert(boxVo) on it
    // binds the values into that SQL and runs it.
    this.__insertionAdapterOfBoxVo = new EntityInsertionAdapter<BoxVo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is removed and the new
        // row written in its place. The sixth parameter passes through nullif, so an id of 0
        // reaches the table as NULL while any other id is stored as given. The 23 placeholders
        // match the 23 listed columns in order.
        return "INSERT OR REPLACE INTO `box_info` (`boxNo`,`deskNo`,`deskBoxNum`,`deskAddressNo`,`deskAddressBoxNo`,`id`,`cellId`,`deskAB`,`boxType`,`locked`,`goods`,`occupy`,`failure`,`leaseUser`,`leaseStatus`,`boxLocation`,`boxSize`,`deskType`,`upFlag`,`screenBehind`,`macId`,`boardId`,`boxRow`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions follow the column list in createQuery, not the order of BoxVo's
      // constructor; adding or moving a column means changing both the list and every index below.
      @Override
      public void bind(SupportSQLiteStatement stmt, BoxVo value) {
        stmt.bindLong(1, value.getBoxNo());
        stmt.bindLong(2, value.getDeskNo());
        stmt.bindLong(3, value.getDeskBoxNum());
        stmt.bindLong(4, value.getDeskAddressNo());
        stmt.bindLong(5, value.getDeskAddressBoxNo());
        // Bound as a plain long; the nullif in the SQL, not this line, is what turns 0 into NULL.
        stmt.bindLong(6, value.getId());
        // bindString does not accept null, so each String field is checked and a null value is
        // bound with bindNull instead; the same pattern repeats for leaseUser, macId and boardId.
        if (value.getCellId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCellId());
        }
        stmt.bindLong(8, value.getDeskAB());
        stmt.bindLong(9, value.getBoxType());
        stmt.bindLong(10, value.getLocked());
        stmt.bindLong(11, value.getGoods());
        stmt.bindLong(12, value.getOccupy());
        stmt.bindLong(13, value.getFailure());
        if (value.getLeaseUser() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLeaseUser());
        }
        stmt.bindLong(15, value.getLeaseStatus());
        stmt.bindLong(16, value.getBoxLocation());
        stmt.bindLong(17, value.getBoxSize());
        stmt.bindLong(18, value.getDeskType());
        stmt.bindLong(19, value.getUpFlag());
        stmt.bindLong(20, value.getScreenBehind());
        if (value.getMacId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMacId());
        }
        if (value.getBoardId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBoardId());
        }
        // Last position, 23, must stay equal to the placeholder count in createQuery or the
        // statement fails to bind.
        stmt.bindLong(23, value.getBoxRow());
      }
    };
    // The UPDATE changes both address columns of every row matching the desk and box pair; zero
    // matching rows is not an error and simply changes nothing.
    this.__preparedStmtOfUpdateBoxAddressInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders one and two are the new values and three and four are the filter, which is
        // why binding in updateBoxAddressInfo does not follow the method's parameter order.
        final String _query = "UPDATE box_info SET deskAddressNo = (?) ,deskAddressBoxNo = (?) WHERE deskNo=(?) AND deskBoxNum =(?)";
        return _query;
      }
    };
    // No WHERE clause, so running this statement empties the whole table.
    this.__preparedStmtOfDeleteAllBoxInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM box_info";
        return _query;
      }
    };
  }

  // Inserts or replaces a single BoxVo; passing true to execute asks CoroutinesRoom to run the
  // Callable on the database's transaction executor.
  @Override
  public Object insertBox(final BoxVo boxVo, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened around the single insert so that an exception leaves no
        // partial change: setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoxVo.insert(boxVo);
          // Must come after the insert and before endTransaction; without it the finally block
          // would roll the insert back even on success.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, committing only if setTransactionSuccessful was
          // reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites the address columns of boxes identified by desk number and box number. Example:
  // updateBoxAddressInfo(3, 5, 7, 9) sets deskAddressNo to 7 and deskAddressBoxNo to 9 on rows
  // where deskNo is 3 and deskBoxNum is 5.
  @Override
  public Object updateBoxAddressInfo(final int deskNo, final int deskBoxNo, final int deskAddressNo,
      final int deskBoxAddressNo, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, so binding and execution happen on the
        // executor thread where it is later released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoxAddressInfo.acquire();
        int _argIndex = 1;
        // The first two positions receive the new address values, the last two the desk and box
        // filter, matching the placeholder order of the UPDATE text.
        _stmt.bindLong(_argIndex, deskAddressNo);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deskBoxAddressNo);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, deskNo);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, deskBoxNo);
        // The transaction begins only after binding; a bind failure therefore never opens a
        // transaction, though it also skips the release in the finally below.
        __db.beginTransaction();
        try {
          // The affected row count returned here is discarded, so callers cannot tell whether any
          // row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release happens after endTransaction so the shared statement is handed back only once
          // its work is committed or rolled back.
          __preparedStmtOfUpdateBoxAddressInfo.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes every row of box_info inside one transaction, so a failure leaves the table unchanged
  // rather than partly cleared.
  @Override
  public Object deleteAllBoxInfo(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, execute, release cycle as the address update, with no arguments to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBoxInfo.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is discarded; on an empty table the delete succeeds and
          // removes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Handing the statement back lets later deleteAllBoxInfo calls reuse it instead of
          // compiling the DELETE again.
          __preparedStmtOfDeleteAllBoxInfo.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns every box whose deskNo equals the argument, in whatever order SQLite yields them since
  // the SQL has no ORDER BY; an unknown desk number yields an empty list, never null.
  @Override
  public Object queryBoxList4DeskNo(final int deskNo, final Continuation<? super List<BoxVo>> continuation) {
    final String _sql = "SELECT * FROM box_info WHERE deskNo = (?)";
    // The pooled query is sized for one argument; it is acquired here on the calling thread but
    // released inside the Callable's finally once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deskNo);
    // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // be forwarded to the database work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike the single-row lookups, this read passes true and also opens a transaction, so the
    // rows are read within one transaction.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<BoxVo>>() {
      @Override
      public List<BoxVo> call() throws Exception {
        // A read-only transaction; setTransactionSuccessful below only marks it for commit, and an
        // exception while mapping rows ends it with a rollback that changes nothing.
        __db.beginTransaction();
        try {
          // The third argument false tells DBUtil.query not to copy the cursor into memory first;
          // the null means no cancellation signal is given to the query itself.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // SELECT * gives no fixed column order, so each column position is looked up by name;
            // getColumnIndexOrThrow throws if a column is missing, for example after a schema
            // change.
            final int _cursorIndexOfBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "boxNo");
            final int _cursorIndexOfDeskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskNo");
            final int _cursorIndexOfDeskBoxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "deskBoxNum");
            final int _cursorIndexOfDeskAddressNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressNo");
            final int _cursorIndexOfDeskAddressBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressBoxNo");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
            final int _cursorIndexOfDeskAB = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAB");
            final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "boxType");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "goods");
            final int _cursorIndexOfOccupy = CursorUtil.getColumnIndexOrThrow(_cursor, "occupy");
            final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
            final int _cursorIndexOfLeaseUser = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseUser");
            final int _cursorIndexOfLeaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseStatus");
            final int _cursorIndexOfBoxLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "boxLocation");
            final int _cursorIndexOfBoxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "boxSize");
            final int _cursorIndexOfDeskType = CursorUtil.getColumnIndexOrThrow(_cursor, "deskType");
            final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upFlag");
            final int _cursorIndexOfScreenBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBehind");
            final int _cursorIndexOfMacId = CursorUtil.getColumnIndexOrThrow(_cursor, "macId");
            final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardId");
            final int _cursorIndexOfBoxRow = CursorUtil.getColumnIndexOrThrow(_cursor, "boxRow");
            // getCount gives the number of matching rows, so the list is sized once and does not
            // grow while rows are added.
            final List<BoxVo> _result = new ArrayList<BoxVo>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once and
            // does not run at all on an empty result.
            while(_cursor.moveToNext()) {
              final BoxVo _item;
              final int _tmpBoxNo;
              _tmpBoxNo = _cursor.getInt(_cursorIndexOfBoxNo);
              final int _tmpDeskNo;
              _tmpDeskNo = _cursor.getInt(_cursorIndexOfDeskNo);
              final int _tmpDeskBoxNum;
              _tmpDeskBoxNum = _cursor.getInt(_cursorIndexOfDeskBoxNum);
              final int _tmpDeskAddressNo;
              _tmpDeskAddressNo = _cursor.getInt(_cursorIndexOfDeskAddressNo);
              final int _tmpDeskAddressBoxNo;
              _tmpDeskAddressBoxNo = _cursor.getInt(_cursorIndexOfDeskAddressBoxNo);
              final long _tmpId;
              // id is read as long while the other numeric columns are read as int, matching the
              // types BoxVo's constructor expects.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCellId;
              // String columns are checked with isNull first so a NULL in the table comes back as
              // a Java null rather than through getString.
              if (_cursor.isNull(_cursorIndexOfCellId)) {
                _tmpCellId = null;
              } else {
                _tmpCellId = _cursor.getString(_cursorIndexOfCellId);
              }
              final int _tmpDeskAB;
              _tmpDeskAB = _cursor.getInt(_cursorIndexOfDeskAB);
              final int _tmpBoxType;
              _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
              final int _tmpLocked;
              _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
              final int _tmpGoods;
              _tmpGoods = _cursor.getInt(_cursorIndexOfGoods);
              final int _tmpOccupy;
              _tmpOccupy = _cursor.getInt(_cursorIndexOfOccupy);
              final int _tmpFailure;
              _tmpFailure = _cursor.getInt(_cursorIndexOfFailure);
              final String _tmpLeaseUser;
              if (_cursor.isNull(_cursorIndexOfLeaseUser)) {
                _tmpLeaseUser = null;
              } else {
                _tmpLeaseUser = _cursor.getString(_cursorIndexOfLeaseUser);
              }
              final int _tmpLeaseStatus;
              _tmpLeaseStatus = _cursor.getInt(_cursorIndexOfLeaseStatus);
              final int _tmpBoxLocation;
              _tmpBoxLocation = _cursor.getInt(_cursorIndexOfBoxLocation);
              final int _tmpBoxSize;
              _tmpBoxSize = _cursor.getInt(_cursorIndexOfBoxSize);
              final int _tmpDeskType;
              _tmpDeskType = _cursor.getInt(_cursorIndexOfDeskType);
              final int _tmpUpFlag;
              _tmpUpFlag = _cursor.getInt(_cursorIndexOfUpFlag);
              final int _tmpScreenBehind;
              _tmpScreenBehind = _cursor.getInt(_cursorIndexOfScreenBehind);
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
              final int _tmpBoxRow;
              _tmpBoxRow = _cursor.getInt(_cursorIndexOfBoxRow);
              // BoxVo's constructor takes id and cellId first, then the remaining fields, which
              // differs from the column order used for inserts; both orders must be kept in step
              // with BoxVo when fields change.
              _item = new BoxVo(_tmpId,_tmpCellId,_tmpBoxNo,_tmpDeskNo,_tmpDeskBoxNum,_tmpDeskAddressNo,_tmpDeskAddressBoxNo,_tmpDeskAB,_tmpBoxType,_tmpLocked,_tmpGoods,_tmpOccupy,_tmpFailure,_tmpLeaseUser,_tmpLeaseStatus,_tmpBoxLocation,_tmpBoxSize,_tmpDeskType,_tmpUpFlag,_tmpScreenBehind,_tmpMacId,_tmpBoardId,_tmpBoxRow);
              _result.add(_item);
            }
            // Reached only after every row is mapped; an exception during mapping skips it, and
            // the outer finally then ends the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, since the inner finally runs
            // before the outer one.
            _cursor.close();
            // After release the pooled query may be reused by another caller, so _statement must
            // not be touched past this point.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows with a non-null id, boxed as Integer. On an empty table count(id)
  // yields 0, so the result is 0 rather than null.
  @Override
  public Object queryAllSize(final Continuation<? super Integer> continuation) {
    // count over a column skips rows whose id is NULL, so this can differ from count(*) if such
    // rows exist.
    final String _sql = "SELECT count(id) FROM box_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like the list query this runs with the transaction flag set and opens its own transaction
    // around the read.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            // An aggregate with no GROUP BY returns one row, so moveToFirst is expected to
            // succeed; the else branch sets null only if no row is returned.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              // count never produces NULL, so in practice the value comes from getInt; the null
              // check keeps the mapping uniform with other nullable reads.
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              // Null here reaches the caller as a null Integer, so callers unboxing the result
              // need to allow for it.
              _result = null;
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
    }, continuation);
  }

  // Looks up one box by its boxNo column; the cellSn argument is bound as that value. Returns null
  // when no row matches.
  @Override
  public Object queryBoxInfoByBoxNo(final int cellSn,
      final Continuation<? super BoxVo> continuation) {
    final String _sql = "SELECT * FROM box_info WHERE boxNo = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; negative values bind as is and simply match
    // nothing unless stored.
    _statement.bindLong(_argIndex, cellSn);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the Callable is not routed to the transaction executor, and no transaction is
    // opened inside it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoxVo>() {
      @Override
      public BoxVo call() throws Exception {
        // Same uncopied cursor as the list query, opened outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "boxNo");
          final int _cursorIndexOfDeskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskNo");
          final int _cursorIndexOfDeskBoxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "deskBoxNum");
          final int _cursorIndexOfDeskAddressNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressNo");
          final int _cursorIndexOfDeskAddressBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressBoxNo");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
          final int _cursorIndexOfDeskAB = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAB");
          final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "boxType");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "goods");
          final int _cursorIndexOfOccupy = CursorUtil.getColumnIndexOrThrow(_cursor, "occupy");
          final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
          final int _cursorIndexOfLeaseUser = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseUser");
          final int _cursorIndexOfLeaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseStatus");
          final int _cursorIndexOfBoxLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "boxLocation");
          final int _cursorIndexOfBoxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "boxSize");
          final int _cursorIndexOfDeskType = CursorUtil.getColumnIndexOrThrow(_cursor, "deskType");
          final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upFlag");
          final int _cursorIndexOfScreenBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBehind");
          final int _cursorIndexOfMacId = CursorUtil.getColumnIndexOrThrow(_cursor, "macId");
          final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardId");
          final int _cursorIndexOfBoxRow = CursorUtil.getColumnIndexOrThrow(_cursor, "boxRow");
          final BoxVo _result;
          // Only the first row is mapped; if several rows share the boxNo, which one comes first
          // is not fixed since the SQL has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final int _tmpBoxNo;
            _tmpBoxNo = _cursor.getInt(_cursorIndexOfBoxNo);
            final int _tmpDeskNo;
            _tmpDeskNo = _cursor.getInt(_cursorIndexOfDeskNo);
            final int _tmpDeskBoxNum;
            _tmpDeskBoxNum = _cursor.getInt(_cursorIndexOfDeskBoxNum);
            final int _tmpDeskAddressNo;
            _tmpDeskAddressNo = _cursor.getInt(_cursorIndexOfDeskAddressNo);
            final int _tmpDeskAddressBoxNo;
            _tmpDeskAddressBoxNo = _cursor.getInt(_cursorIndexOfDeskAddressBoxNo);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCellId;
            if (_cursor.isNull(_cursorIndexOfCellId)) {
              _tmpCellId = null;
            } else {
              _tmpCellId = _cursor.getString(_cursorIndexOfCellId);
            }
            final int _tmpDeskAB;
            _tmpDeskAB = _cursor.getInt(_cursorIndexOfDeskAB);
            final int _tmpBoxType;
            _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
            final int _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
            final int _tmpGoods;
            _tmpGoods = _cursor.getInt(_cursorIndexOfGoods);
            final int _tmpOccupy;
            _tmpOccupy = _cursor.getInt(_cursorIndexOfOccupy);
            final int _tmpFailure;
            _tmpFailure = _cursor.getInt(_cursorIndexOfFailure);
            final String _tmpLeaseUser;
            if (_cursor.isNull(_cursorIndexOfLeaseUser)) {
              _tmpLeaseUser = null;
            } else {
              _tmpLeaseUser = _cursor.getString(_cursorIndexOfLeaseUser);
            }
            final int _tmpLeaseStatus;
            _tmpLeaseStatus = _cursor.getInt(_cursorIndexOfLeaseStatus);
            final int _tmpBoxLocation;
            _tmpBoxLocation = _cursor.getInt(_cursorIndexOfBoxLocation);
            final int _tmpBoxSize;
            _tmpBoxSize = _cursor.getInt(_cursorIndexOfBoxSize);
            final int _tmpDeskType;
            _tmpDeskType = _cursor.getInt(_cursorIndexOfDeskType);
            final int _tmpUpFlag;
            _tmpUpFlag = _cursor.getInt(_cursorIndexOfUpFlag);
            final int _tmpScreenBehind;
            _tmpScreenBehind = _cursor.getInt(_cursorIndexOfScreenBehind);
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
            final int _tmpBoxRow;
            _tmpBoxRow = _cursor.getInt(_cursorIndexOfBoxRow);
            _result = new BoxVo(_tmpId,_tmpCellId,_tmpBoxNo,_tmpDeskNo,_tmpDeskBoxNum,_tmpDeskAddressNo,_tmpDeskAddressBoxNo,_tmpDeskAB,_tmpBoxType,_tmpLocked,_tmpGoods,_tmpOccupy,_tmpFailure,_tmpLeaseUser,_tmpLeaseStatus,_tmpBoxLocation,_tmpBoxSize,_tmpDeskType,_tmpUpFlag,_tmpScreenBehind,_tmpMacId,_tmpBoardId,_tmpBoxRow);
          } else {
            // A null BoxVo tells the caller that no row matched; there is no exception for a
            // missing box.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object returns to the pool on every path, including when mapping throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds one box by its address pair, both values required to match; returns null when none
  // matches and the first row when several do.
  @Override
  public Object queryBoxInfoByAddress(final int deskAddressNo, final int deskAddressBoxNo,
      final Continuation<? super BoxVo> continuation) {
    final String _sql = "SELECT * FROM box_info WHERE deskAddressNo = (?) AND deskAddressBoxNo = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deskAddressNo);
    _argIndex = 2;
    // Positions one and two follow the order of the WHERE clause, deskAddressNo then
    // deskAddressBoxNo.
    _statement.bindLong(_argIndex, deskAddressBoxNo);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read without a transaction, like queryBoxInfoByBoxNo.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoxVo>() {
      @Override
      public BoxVo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "boxNo");
          final int _cursorIndexOfDeskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskNo");
          final int _cursorIndexOfDeskBoxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "deskBoxNum");
          final int _cursorIndexOfDeskAddressNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressNo");
          final int _cursorIndexOfDeskAddressBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressBoxNo");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
          final int _cursorIndexOfDeskAB = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAB");
          final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "boxType");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "goods");
          final int _cursorIndexOfOccupy = CursorUtil.getColumnIndexOrThrow(_cursor, "occupy");
          final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
          final int _cursorIndexOfLeaseUser = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseUser");
          final int _cursorIndexOfLeaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseStatus");
          final int _cursorIndexOfBoxLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "boxLocation");
          final int _cursorIndexOfBoxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "boxSize");
          final int _cursorIndexOfDeskType = CursorUtil.getColumnIndexOrThrow(_cursor, "deskType");
          final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upFlag");
          final int _cursorIndexOfScreenBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBehind");
          final int _cursorIndexOfMacId = CursorUtil.getColumnIndexOrThrow(_cursor, "macId");
          final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardId");
          final int _cursorIndexOfBoxRow = CursorUtil.getColumnIndexOrThrow(_cursor, "boxRow");
          final BoxVo _result;
          // Column mapping below matches queryBoxInfoByBoxNo exactly; a schema change must be
          // applied in all four row-mapping blocks of this class.
          if(_cursor.moveToFirst()) {
            final int _tmpBoxNo;
            _tmpBoxNo = _cursor.getInt(_cursorIndexOfBoxNo);
            final int _tmpDeskNo;
            _tmpDeskNo = _cursor.getInt(_cursorIndexOfDeskNo);
            final int _tmpDeskBoxNum;
            _tmpDeskBoxNum = _cursor.getInt(_cursorIndexOfDeskBoxNum);
            final int _tmpDeskAddressNo;
            _tmpDeskAddressNo = _cursor.getInt(_cursorIndexOfDeskAddressNo);
            final int _tmpDeskAddressBoxNo;
            _tmpDeskAddressBoxNo = _cursor.getInt(_cursorIndexOfDeskAddressBoxNo);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCellId;
            if (_cursor.isNull(_cursorIndexOfCellId)) {
              _tmpCellId = null;
            } else {
              _tmpCellId = _cursor.getString(_cursorIndexOfCellId);
            }
            final int _tmpDeskAB;
            _tmpDeskAB = _cursor.getInt(_cursorIndexOfDeskAB);
            final int _tmpBoxType;
            _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
            final int _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
            final int _tmpGoods;
            _tmpGoods = _cursor.getInt(_cursorIndexOfGoods);
            final int _tmpOccupy;
            _tmpOccupy = _cursor.getInt(_cursorIndexOfOccupy);
            final int _tmpFailure;
            _tmpFailure = _cursor.getInt(_cursorIndexOfFailure);
            final String _tmpLeaseUser;
            if (_cursor.isNull(_cursorIndexOfLeaseUser)) {
              _tmpLeaseUser = null;
            } else {
              _tmpLeaseUser = _cursor.getString(_cursorIndexOfLeaseUser);
            }
            final int _tmpLeaseStatus;
            _tmpLeaseStatus = _cursor.getInt(_cursorIndexOfLeaseStatus);
            final int _tmpBoxLocation;
            _tmpBoxLocation = _cursor.getInt(_cursorIndexOfBoxLocation);
            final int _tmpBoxSize;
            _tmpBoxSize = _cursor.getInt(_cursorIndexOfBoxSize);
            final int _tmpDeskType;
            _tmpDeskType = _cursor.getInt(_cursorIndexOfDeskType);
            final int _tmpUpFlag;
            _tmpUpFlag = _cursor.getInt(_cursorIndexOfUpFlag);
            final int _tmpScreenBehind;
            _tmpScreenBehind = _cursor.getInt(_cursorIndexOfScreenBehind);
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
            final int _tmpBoxRow;
            _tmpBoxRow = _cursor.getInt(_cursorIndexOfBoxRow);
            _result = new BoxVo(_tmpId,_tmpCellId,_tmpBoxNo,_tmpDeskNo,_tmpDeskBoxNum,_tmpDeskAddressNo,_tmpDeskAddressBoxNo,_tmpDeskAB,_tmpBoxType,_tmpLocked,_tmpGoods,_tmpOccupy,_tmpFailure,_tmpLeaseUser,_tmpLeaseStatus,_tmpBoxLocation,_tmpBoxSize,_tmpDeskType,_tmpUpFlag,_tmpScreenBehind,_tmpMacId,_tmpBoardId,_tmpBoxRow);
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

  // Finds one box by desk number and its box number within that desk, the same pair
  // updateBoxAddressInfo filters on; returns null when no row matches.
  @Override
  public Object queryBoxInfoByLogic(final int deskNo, final int deskBoxNo,
      final Continuation<? super BoxVo> continuation) {
    final String _sql = "SELECT * FROM box_info WHERE deskNo = (?) AND deskBoxNum = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deskNo);
    _argIndex = 2;
    // The deskBoxNo argument fills the deskBoxNum placeholder, mirroring the filter order in the
    // SQL text.
    _statement.bindLong(_argIndex, deskBoxNo);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read without a transaction; a concurrent updateBoxAddressInfo may commit before or after
    // this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoxVo>() {
      @Override
      public BoxVo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "boxNo");
          final int _cursorIndexOfDeskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskNo");
          final int _cursorIndexOfDeskBoxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "deskBoxNum");
          final int _cursorIndexOfDeskAddressNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressNo");
          final int _cursorIndexOfDeskAddressBoxNo = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAddressBoxNo");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellId");
          final int _cursorIndexOfDeskAB = CursorUtil.getColumnIndexOrThrow(_cursor, "deskAB");
          final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "boxType");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfGoods = CursorUtil.getColumnIndexOrThrow(_cursor, "goods");
          final int _cursorIndexOfOccupy = CursorUtil.getColumnIndexOrThrow(_cursor, "occupy");
          final int _cursorIndexOfFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "failure");
          final int _cursorIndexOfLeaseUser = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseUser");
          final int _cursorIndexOfLeaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseStatus");
          final int _cursorIndexOfBoxLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "boxLocation");
          final int _cursorIndexOfBoxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "boxSize");
          final int _cursorIndexOfDeskType = CursorUtil.getColumnIndexOrThrow(_cursor, "deskType");
          final int _cursorIndexOfUpFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upFlag");
          final int _cursorIndexOfScreenBehind = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBehind");
          final int _cursorIndexOfMacId = CursorUtil.getColumnIndexOrThrow(_cursor, "macId");
          final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardId");
          final int _cursorIndexOfBoxRow = CursorUtil.getColumnIndexOrThrow(_cursor, "boxRow");
          final BoxVo _result;
          // With several rows for the same desk and box number, only the first returned is mapped
          // and the rest are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpBoxNo;
            _tmpBoxNo = _cursor.getInt(_cursorIndexOfBoxNo);
            final int _tmpDeskNo;
            _tmpDeskNo = _cursor.getInt(_cursorIndexOfDeskNo);
            final int _tmpDeskBoxNum;
            _tmpDeskBoxNum = _cursor.getInt(_cursorIndexOfDeskBoxNum);
            final int _tmpDeskAddressNo;
            _tmpDeskAddressNo = _cursor.getInt(_cursorIndexOfDeskAddressNo);
            final int _tmpDeskAddressBoxNo;
            _tmpDeskAddressBoxNo = _cursor.getInt(_cursorIndexOfDeskAddressBoxNo);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCellId;
            if (_cursor.isNull(_cursorIndexOfCellId)) {
              _tmpCellId = null;
            } else {
              _tmpCellId = _cursor.getString(_cursorIndexOfCellId);
            }
            final int _tmpDeskAB;
            _tmpDeskAB = _cursor.getInt(_cursorIndexOfDeskAB);
            final int _tmpBoxType;
            _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
            final int _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked);
            final int _tmpGoods;
            _tmpGoods = _cursor.getInt(_cursorIndexOfGoods);
            final int _tmpOccupy;
            _tmpOccupy = _cursor.getInt(_cursorIndexOfOccupy);
            final int _tmpFailure;
            _tmpFailure = _cursor.getInt(_cursorIndexOfFailure);
            final String _tmpLeaseUser;
            if (_cursor.isNull(_cursorIndexOfLeaseUser)) {
              _tmpLeaseUser = null;
            } else {
              _tmpLeaseUser = _cursor.getString(_cursorIndexOfLeaseUser);
            }
            final int _tmpLeaseStatus;
            _tmpLeaseStatus = _cursor.getInt(_cursorIndexOfLeaseStatus);
            final int _tmpBoxLocation;
            _tmpBoxLocation = _cursor.getInt(_cursorIndexOfBoxLocation);
            final int _tmpBoxSize;
            _tmpBoxSize = _cursor.getInt(_cursorIndexOfBoxSize);
            final int _tmpDeskType;
            _tmpDeskType = _cursor.getInt(_cursorIndexOfDeskType);
            final int _tmpUpFlag;
            _tmpUpFlag = _cursor.getInt(_cursorIndexOfUpFlag);
            final int _tmpScreenBehind;
            _tmpScreenBehind = _cursor.getInt(_cursorIndexOfScreenBehind);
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
            final int _tmpBoxRow;
            _tmpBoxRow = _cursor.getInt(_cursorIndexOfBoxRow);
            _result = new BoxVo(_tmpId,_tmpCellId,_tmpBoxNo,_tmpDeskNo,_tmpDeskBoxNum,_tmpDeskAddressNo,_tmpDeskAddressBoxNo,_tmpDeskAB,_tmpBoxType,_tmpLocked,_tmpGoods,_tmpOccupy,_tmpFailure,_tmpLeaseUser,_tmpLeaseStatus,_tmpBoxLocation,_tmpBoxSize,_tmpDeskType,_tmpUpFlag,_tmpScreenBehind,_tmpMacId,_tmpBoardId,_tmpBoxRow);
          } else {
            // No match yields null, the same contract as the other two single-row lookups.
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

  // Returns an empty list because every column here is read and bound with plain cursor and
  // statement calls, so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
