/*
 * Stores and reads Playback rows through Room, converting two fields that have no direct SQLite
 * type. The premium flag is kept as 1 or 0. The list of category ids is stored as text through one
 * shared Converters instance, used on both write and read. Writes run inside transactions that
 * commit only when the whole batch succeeds. getPlaybackFromCategory first narrows rows with a
 * text match in SQL, then keeps only rows whose decoded id list holds the category; getVersion
 * reads the table's row count as a string. Each read closes its cursor and releases its pooled
 * query in a finally block.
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

import com.norlevik.ixrerel.room.entity.Playback;
import com.norlevik.ixrerel.room.model.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackDao_Impl implements PlaybackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Playback> __insertionAdapterOfPlayback;

  // One converter instance serves the insert binding and all three row-reading queries, so the
  // list-to-text and text-to-list conversions stay paired.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<Playback> __deletionAdapterOfPlayback;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaybackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayback = new EntityInsertionAdapter<Playback>(__db) {
      @Override
      public String createQuery() {
        // Unlike the category and preset inserts, uuid is bound with no nullif, so a uuid of 0 is
        // stored as 0. INSERT OR ABORT throws on a conflicting row.
        return "INSERT OR ABORT INTO `Playback` (`uuid`,`title`,`name`,`artiste`,`created_at`,`updated_at`,`is_premium`,`uuid_category`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playback value) {
        // Parameter positions follow the column order in the query above; each nullable string is
        // bound as NULL when absent.
        stmt.bindLong(1, value.getUuid());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getArtiste() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtiste());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdated_at());
        }
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false; reads treat any nonzero
        // value as true.
        _tmp = value.isPremium() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final String _tmp_1;
        // The category id list is turned into text before binding; if the converter returns null,
        // SQL NULL is bound instead.
        _tmp_1 = __converters.listToJson(value.getUuid_category());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfPlayback = new EntityDeletionOrUpdateAdapter<Playback>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Playback` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playback value) {
        // Deletes by uuid only, ignoring every other field of the entity.
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Playback";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Playback... playback) {
    // Throws if called inside a coroutine-suspending Room transaction; every method here does the
    // same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element skips setTransactionSuccessful, so endTransaction rolls back the
      // whole batch, including rows already inserted in this call.
      __insertionAdapterOfPlayback.insert(playback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Playback... playbacks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per element; rows not found are skipped silently and the returned count is
      // dropped.
      __deletionAdapterOfPlayback.handleMultiple(playbacks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, even on failure, so the shared
    // statement stays available to the next call.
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
  public Playback getPlayback(final int playbackId) {
    // Fetches a playback by uuid; returns null when no row has that id.
    final String _sql = "SELECT * FROM Playback WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playbackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfArtiste = CursorUtil.getColumnIndexOrThrow(_cursor, "artiste");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      // All eight column indices are found by name once, before any row is read; a missing column
      // throws.
      final int _cursorIndexOfUuidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_category");
      final Playback _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpArtiste;
        _tmpArtiste = _cursor.getString(_cursorIndexOfArtiste);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final boolean _tmpIsPremium;
        final int _tmp;
        // Read as int and compared with 0, matching the 1 or 0 written by the insert binding.
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        final List<Integer> _tmpUuid_category;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUuidCategory);
        // The column text, which may be null, goes to the converter to rebuild the id list.
        _tmpUuid_category = __converters.jsonToList(_tmp_1);
        _result = new Playback(_tmpUuid,_tmpTitle,_tmpName,_tmpArtiste,_tmpCreated_at,_tmpUpdated_at,_tmpIsPremium,_tmpUuid_category);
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
  public List<Playback> getPlaybackFromCategory(final int categoryId) {
    // The LIKE is a coarse text filter: it matches any row whose stored category text contains the
    // decimal digits of categoryId anywhere. So id 1 also matches text holding 12 or 21, and the
    // Java check below removes such extra hits.
    final String _sql = "SELECT * FROM Playback WHERE uuid_category LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // categoryId is bound as an integer and concatenated into the pattern as text, so 7 gives the
    // pattern %7%.
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfArtiste = CursorUtil.getColumnIndexOrThrow(_cursor, "artiste");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfUuidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_category");
      // The list is sized from the SQL match count, which can be larger than the final result
      // after the Java filter.
      final List<Playback> _result = new ArrayList<Playback>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpArtiste;
        _tmpArtiste = _cursor.getString(_cursorIndexOfArtiste);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        final List<Integer> _tmpUuid_category;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUuidCategory);
        _tmpUuid_category = __converters.jsonToList(_tmp_1);
        final Playback _item;
        _item = new Playback(_tmpUuid,_tmpTitle,_tmpName,_tmpArtiste,_tmpCreated_at,_tmpUpdated_at,_tmpIsPremium,_tmpUuid_category);
        // Keeps the row only if its decoded list contains categoryId exactly. For id 1 and a
        // stored list of 12 and 5, the SQL match passes but this check drops the row. Rows whose
        // list decodes to null are skipped.
        if (_tmpUuid_category != null && _tmpUuid_category.contains(categoryId)) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getVersion() {
    // Counts the rows in Playback; COUNT(*) yields exactly one row, even for an empty table.
    final String _sql = "SELECT COUNT(*) FROM Playback";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The integer count is read as text, so 3 rows give "3" and an empty table gives "0".
        _result = _cursor.getString(0);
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
  public List<Playback> getAll() {
    // Reads every row, with no filter and no ORDER BY; an empty table gives an empty list.
    final String _sql = "SELECT * FROM Playback";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfArtiste = CursorUtil.getColumnIndexOrThrow(_cursor, "artiste");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfUuidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_category");
      final List<Playback> _result = new ArrayList<Playback>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpArtiste;
        _tmpArtiste = _cursor.getString(_cursorIndexOfArtiste);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        final List<Integer> _tmpUuid_category;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUuidCategory);
        _tmpUuid_category = __converters.jsonToList(_tmp_1);
        final Playback _item;
        _item = new Playback(_tmpUuid,_tmpTitle,_tmpName,_tmpArtiste,_tmpCreated_at,_tmpUpdated_at,_tmpIsPremium,_tmpUuid_category);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes; the Converters used above is created by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
