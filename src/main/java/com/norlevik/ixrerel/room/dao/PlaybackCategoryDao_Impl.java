/*
 * Stores and reads PlaybackCategory rows through Room, using the RoomDatabase passed in at
 * construction. The constructor builds three reusable statements: an insert, a delete by uuid, and
 * a delete of every row. The write methods run these statements inside a transaction that commits
 * only if the whole batch succeeds, so a failure leaves the table as it was. Each read binds its
 * argument into a pooled query, maps cursor rows to PlaybackCategory by column name, and closes
 * the cursor and returns the query to the pool in a finally block. Every method runs synchronously
 * on the calling thread.
 */
package com.norlevik.ixrerel.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlevik.ixrerel.room.entity.PlaybackCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackCategoryDao_Impl implements PlaybackCategoryDao {
  // Database that every statement, query and transaction in this class runs against; all three
  // adapters below are built on it.
  private final RoomDatabase __db;

  // Insert statement compiled once and reused for each category passed to insertAll.
  private final EntityInsertionAdapter<PlaybackCategory> __insertionAdapterOfPlaybackCategory;

  private final EntityDeletionOrUpdateAdapter<PlaybackCategory> __deletionAdapterOfPlaybackCategory;

  // Statement behind deleteAll; each use must acquire it and then release it, so the next call can
  // reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaybackCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaybackCategory = new EntityInsertionAdapter<PlaybackCategory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate uuid, throw and undo
        // this statement. nullif(?, 0) writes NULL in place of a uuid of 0, and any other uuid is
        // stored as given.
        return "INSERT OR ABORT INTO `PlaybackCategory` (`uuid`,`name`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackCategory value) {
        // Parameters are bound by position in the column order of the query above, so reordering
        // that column list needs the same change here. Null strings are bound as SQL NULL.
        stmt.bindLong(1, value.getUuid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdated_at());
        }
      }
    };
    this.__deletionAdapterOfPlaybackCategory = new EntityDeletionOrUpdateAdapter<PlaybackCategory>(__db) {
      @Override
      public String createQuery() {
        // Only uuid is bound, so a category is matched by id alone and its other fields are
        // ignored. A uuid with no row removes nothing and raises no error.
        return "DELETE FROM `PlaybackCategory` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackCategory value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlaybackCategory";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final PlaybackCategory... categories) {
    // Throws if called inside a coroutine-suspending Room transaction, where this blocking call is
    // not allowed; the other methods check the same.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are inserted one after another. If one conflicts, the exception skips
      // setTransactionSuccessful, so endTransaction rolls back the rows already inserted in this
      // call. An empty array commits an empty transaction.
      __insertionAdapterOfPlaybackCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PlaybackCategory... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the uuid delete once per element; the affected-row count it returns is discarded, so
      // callers can't tell whether anything was removed.
      __deletionAdapterOfPlaybackCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PlaybackCategory getByName(final String categoryName) {
    // The query adds no wildcards, so the caller's text is the whole LIKE pattern. Any % or _ in
    // categoryName acts as a wildcard, and ASCII letters match regardless of case. Without ORDER
    // BY, which of several matching rows comes back is not fixed.
    final String _sql = "SELECT * FROM PlaybackCategory WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL; name LIKE NULL is never true, so no row matches and the method
    // returns null.
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without cursor copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once per query. A missing column throws here instead
      // of reading a default.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final PlaybackCategory _result;
      // Only the first row is read. An empty result gives null rather than an exception, so
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result = new PlaybackCategory(_tmpUuid,_tmpName,_tmpCreated_at,_tmpUpdated_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlaybackCategory get(final int categoryId) {
    // Looks up a category by uuid; categoryId is widened to long for binding, and no match gives
    // null.
    final String _sql = "SELECT * FROM PlaybackCategory WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final PlaybackCategory _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result = new PlaybackCategory(_tmpUuid,_tmpName,_tmpCreated_at,_tmpUpdated_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllUuid() {
    final String _sql = "SELECT uuid FROM PlaybackCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. Rows are added in cursor order, which is unspecified
      // without ORDER BY.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The NULL check comes first because getInt would read NULL as 0. A NULL uuid becomes a
        // null element instead of a 0 that looks like a real id.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaybackCategory> getAll() {
    // Reads every row into a new list; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM PlaybackCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<PlaybackCategory> _result = new ArrayList<PlaybackCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final PlaybackCategory _item;
        _item = new PlaybackCategory(_tmpUuid,_tmpName,_tmpCreated_at,_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
