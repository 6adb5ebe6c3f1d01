/*
 * Stores, updates and reads Preset rows through Room. Inserting one preset returns the SQLite
 * rowid of the new row, which getPresetByRowId takes back to read that row as stored. Update and
 * delete both match rows by uuid. Each write runs inside a transaction that commits only when
 * every element succeeds. Reads build each Preset from its other columns first and set uuid
 * afterwards, mapping a NULL user_id to null rather than 0.
 */
package com.norlevik.ixrerel.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlevik.ixrerel.room.entity.Preset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetDao_Impl implements PresetDao {
  private final RoomDatabase __db;

  // Insert statement reused for every insert call; a preset whose uuid is 0 is written with NULL
  // in the uuid column.
  private final EntityInsertionAdapter<Preset> __insertionAdapterOfPreset;

  private final EntityDeletionOrUpdateAdapter<Preset> __deletionAdapterOfPreset;

  // Update statement matched on uuid and reused for each element passed to update.
  private final EntityDeletionOrUpdateAdapter<Preset> __updateAdapterOfPreset;

  public PresetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreset = new EntityInsertionAdapter<Preset>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a constraint conflict throws and undoes this statement.
        return "INSERT OR ABORT INTO `Preset` (`uuid`,`name`,`data`,`kit_uuid`,`user_id`,`remote_uuid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preset value) {
        stmt.bindLong(1, value.getUuid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        // kit_uuid is a primitive and is always bound as a number. user_id is a nullable Integer
        // and is bound as NULL when absent.
        stmt.bindLong(4, value.getKit_uuid());
        if (value.getUser_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUser_id());
        }
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemote_uuid());
        }
      }
    };
    this.__deletionAdapterOfPreset = new EntityDeletionOrUpdateAdapter<Preset>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Preset` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preset value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__updateAdapterOfPreset = new EntityDeletionOrUpdateAdapter<Preset>(__db) {
      @Override
      public String createQuery() {
        // Every column is set, uuid included, and the row is matched on uuid. Since both values
        // come from the same getter, the uuid column keeps its value.
        return "UPDATE OR ABORT `Preset` SET `uuid` = ?,`name` = ?,`data` = ?,`kit_uuid` = ?,`user_id` = ?,`remote_uuid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preset value) {
        stmt.bindLong(1, value.getUuid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        stmt.bindLong(4, value.getKit_uuid());
        if (value.getUser_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUser_id());
        }
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemote_uuid());
        }
        // The seventh parameter feeds the WHERE clause. A preset with no row of that uuid updates
        // nothing and raises no error.
        stmt.bindLong(7, value.getUuid());
      }
    };
  }

  @Override
  public long insert(final Preset preset) {
    // Throws if called inside a coroutine-suspending Room transaction; every method here does the
    // same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite rowid of the new row, which is the value
      // getPresetByRowId expects. A conflict throws before the commit, so nothing is kept.
      long _result = __insertionAdapterOfPreset.insertAndReturnId(preset);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Preset... presets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one uuid delete per element; missing rows are skipped silently and the returned count
      // is dropped.
      __deletionAdapterOfPreset.handleMultiple(presets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Preset... presets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict on any element throws and skips setTransactionSuccessful, so earlier updates in
      // the same call roll back too.
      __updateAdapterOfPreset.handleMultiple(presets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Preset getPresetByRowId(final long rowId) {
    // Queries by SQLite's rowid rather than uuid, which pairs with the id returned by insert.
    final String _sql = "SELECT * FROM Preset WHERE rowid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are found by name once; a missing column throws rather than reading a
      // default.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfKitUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Preset _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final int _tmpKit_uuid;
        _tmpKit_uuid = _cursor.getInt(_cursorIndexOfKitUuid);
        final Integer _tmpUser_id;
        // NULL is checked first because getInt would turn it into 0, hiding the difference between
        // no user and user 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        // The constructor takes no uuid, so the id is read from the row and set after
        // construction.
        _result = new Preset(_tmpName,_tmpData,_tmpKit_uuid,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
      } else {
        // No row with that rowid gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Preset getPreset(final int presetId) {
    // Looks up a preset by uuid; returns null when no row has that id.
    final String _sql = "SELECT * FROM Preset WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, presetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfKitUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Preset _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final int _tmpKit_uuid;
        _tmpKit_uuid = _cursor.getInt(_cursorIndexOfKitUuid);
        final Integer _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        _result = new Preset(_tmpName,_tmpData,_tmpKit_uuid,_tmpUser_id,_tmpRemote_uuid);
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

  @Override
  public List<Preset> getAll() {
    final String _sql = "SELECT * FROM Preset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfKitUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      // The list is sized from getCount; rows are kept in cursor order, which is unspecified
      // without ORDER BY, and an empty table gives an empty list.
      final List<Preset> _result = new ArrayList<Preset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final int _tmpKit_uuid;
        _tmpKit_uuid = _cursor.getInt(_cursorIndexOfKitUuid);
        final Integer _tmpUser_id;
        // Same NULL check as the single-row reads, so a missing user_id stays null instead of 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        final Preset _item;
        _item = new Preset(_tmpName,_tmpData,_tmpKit_uuid,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        // Same two-step build as the single-row reads: construct the preset first, then set its
        // uuid.
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
