/*
 * Stores and reads rows of the Favorite table through a Room database, and also reads one row of
 * the Playback table by the playback id a favorite refers to. The constructor builds every SQL
 * adapter once against the shared database handle. Each write method wraps its adapter call in a
 * begin, success-mark, end transaction, so a failure rolls back the whole batch. Reads acquire a
 * pooled query, bind the id, walk the cursor into entities, then close the cursor and release the
 * query in finally. The id that insert returns is the SQLite rowid that getFavoriteByRowId looks
 * up.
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

import com.norlevik.ixrerel.room.entity.Favorite;
import com.norlevik.ixrerel.room.entity.Playback;
import com.norlevik.ixrerel.room.model.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // Database handle that every adapter and query below runs against. Writes commit only when its
  // transaction calls come in the order begin, mark successful, end.
  private final RoomDatabase __db;

  // Insert adapter whose INSERT OR ABORT fails when the uuid is already present; insertAll uses
  // it.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  // Second insert adapter using INSERT OR REPLACE, so a clashing uuid replaces the old row instead
  // of failing; insert uses it.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite_1;

  // Turns the stored uuid_category text of a Playback row back into a list inside getPlayback.
  private final Converters __converters = new Converters();

  // Deletes by uuid only; the other fields of the Favorite passed in play no part.
  private final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

  // Rewrites every column of the row whose uuid equals the entity's own uuid.
  private final EntityDeletionOrUpdateAdapter<Favorite> __updateAdapterOfFavorite;

  // Reusable compiled statement that empties the table; deleteAll acquires and releases it around
  // each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Favorite` (`uuid`,`playback_uuid`,`remote_uuid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // Values are bound by 1-based position and must follow the column order given in
        // createQuery.
        stmt.bindLong(1, value.getUuid());
        stmt.bindLong(2, value.getPlayback_uuid());
        // A null remote_uuid is stored as SQL NULL; bindString is reached only for a non-null
        // value.
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemote_uuid());
        }
      }
    };
    this.__insertionAdapterOfFavorite_1 = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Favorite` (`uuid`,`playback_uuid`,`remote_uuid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        stmt.bindLong(1, value.getUuid());
        stmt.bindLong(2, value.getPlayback_uuid());
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemote_uuid());
        }
      }
    };
    this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Favorite` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__updateAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Favorite` SET `uuid` = ?,`playback_uuid` = ?,`remote_uuid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        stmt.bindLong(1, value.getUuid());
        stmt.bindLong(2, value.getPlayback_uuid());
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemote_uuid());
        }
        // The uuid is bound a second time for the WHERE clause. An update therefore keeps the key
        // and in effect rewrites only playback_uuid and remote_uuid.
        stmt.bindLong(4, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Favorite";
        return _query;
      }
    };
  }

  // Inserts every favorite in one transaction. If one clashes on uuid, the ABORT makes insert
  // throw and endTransaction runs without the success mark, which rolls back the rows already
  // written. For example, passing three favorites where the second clashes leaves none stored.
  @Override
  public void insertAll(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rowid SQLite assigns to the written row, which is the value getFavoriteByRowId
  // takes. Under REPLACE, a row with the same uuid is removed first and the new row is written in
  // its place.
  @Override
  public long insert(final Favorite favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavorite_1.insertAndReturnId(favorite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given favorite by uuid inside one transaction. A uuid that matches no row changes
  // nothing and does not throw.
  @Override
  public void delete(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavorite.handleMultiple(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the update adapter to each favorite in one transaction, so an abort on any row also
  // rolls back the rows updated before it.
  @Override
  public void update(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFavorite.handleMultiple(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and handed back in finally after it
    // ends, so the shared statement is returned even if the delete throws.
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

  // The query has no LIMIT, but only the first row the cursor yields is mapped. With no matching
  // row the result is null.
  @Override
  public Favorite getFavoriteByPlaybackId(final int playbackId) {
    final String _sql = "SELECT * FROM Favorite WHERE playback_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playbackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so the mapping holds whatever column order SELECT * returns.
      // A missing column throws.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPlaybackUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_uuid");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Favorite _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPlayback_uuid;
        _tmpPlayback_uuid = _cursor.getInt(_cursorIndexOfPlaybackUuid);
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        // The constructor takes only playback_uuid and remote_uuid, so uuid is set afterwards from
        // its own column.
        _result = new Favorite(_tmpPlayback_uuid,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the query goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a favorite up by SQLite's rowid, the value insert returns. For example, if insert
  // returns 7, getFavoriteByRowId(7) reads that same row back; if no row matches, the result is
  // null.
  @Override
  public Favorite getFavoriteByRowId(final long rowId) {
    final String _sql = "SELECT * FROM Favorite WHERE rowid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPlaybackUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_uuid");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Favorite _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPlayback_uuid;
        _tmpPlayback_uuid = _cursor.getInt(_cursorIndexOfPlaybackUuid);
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        _result = new Favorite(_tmpPlayback_uuid,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps every Favorite row in cursor order. An empty table gives an empty list, never null.
  @Override
  public List<Favorite> getAll() {
    final String _sql = "SELECT * FROM Favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPlaybackUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_uuid");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      // The list is presized to the cursor's row count.
      final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpPlayback_uuid;
        _tmpPlayback_uuid = _cursor.getInt(_cursorIndexOfPlaybackUuid);
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        final Favorite _item;
        _item = new Favorite(_tmpPlayback_uuid,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one Playback row by its uuid, letting a caller follow a favorite's playback_uuid to that
  // row. Returns null when no row matches.
  @Override
  public Playback getPlayback(final int playbackId) {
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
        // is_premium is stored as an integer, and any non-zero value, not only 1, reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        final List<Integer> _tmpUuid_category;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUuidCategory);
        // uuid_category holds text that the converter field turns into a list of integers.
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

  // Returns an empty list, so no converter instance is supplied from outside; getPlayback uses the
  // Converters field created together with this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
