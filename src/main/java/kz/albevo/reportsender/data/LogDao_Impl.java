/*
 * Stores and reads rows of the LogData table through Room, using one insertion adapter and one
 * shared delete statement, both built in the constructor on the same database. Writes run inside a
 * database transaction and first assert they are not inside a suspending transaction. Reads map
 * each cursor row back into a LogData, keeping NULL columns as null. No method caches rows, so
 * each call goes to the database.
 */
package kz.albevo.reportsender.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kz.albevo.reportsender.data.entity.LogData;

public final class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogData> __insertionAdapterOfLogData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public LogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogData = new EntityInsertionAdapter<LogData>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id;
        // any other id is inserted as given, and OR ABORT makes a duplicate id fail the insert.
        return "INSERT OR ABORT INTO `LogData` (`id`,`logType`,`time`,`log`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LogData entity) {
        statement.bindLong(1, entity.getId());
        // Each nullable column is bound as NULL explicitly, because bindString and bindLong need a
        // non-null value; getTime is boxed, so a null time stays NULL in the table.
        if (entity.getLogType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLogType());
        }
        if (entity.getTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTime());
        }
        if (entity.getLog() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLog());
        }
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exclusive cutoff: a row whose time equals the argument is kept. Rows with NULL
        // time never match and are kept.
        final String _query = "DELETE FROM logdata WHERE time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LogData log) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if the insert returns normally; on an exception
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogData.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBefore(final long time) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released in the outer
    // finally, so it goes back even when the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public List<LogData> getAll() {
    final String _sql = "SELECT * FROM logdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      // Capacity comes from the cursor's row count, and an empty table yields an empty list rather
      // than null.
      final List<LogData> _result = new ArrayList<LogData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogData _item;
        final long _tmpId;
        // id is read without a NULL check because the table declares it NOT NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLogType;
        // isNull is checked first so that a NULL column stays null rather than being read as a
        // string or number.
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _tmpLogType = null;
        } else {
          _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
        }
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final String _tmpLog;
        if (_cursor.isNull(_cursorIndexOfLog)) {
          _tmpLog = null;
        } else {
          _tmpLog = _cursor.getString(_cursorIndexOfLog);
        }
        _item = new LogData(_tmpId,_tmpLogType,_tmpTime,_tmpLog);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no column here needs a type converter; LogDatabase_Impl reports this list for
   * LogDao.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
