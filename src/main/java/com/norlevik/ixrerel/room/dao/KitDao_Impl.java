/*
 * Writes and reads rows of the Kit table through a Room database. It offers a batch insert that
 * aborts on a duplicate uuid, delete by uuid, clearing the table, lookup of one kit by uuid, a
 * list of all uuids, a row count and a full listing. The constructor builds the insert, delete and
 * delete-all statements once against the shared handle. Each write wraps its statement in a
 * transaction that commits only after the success mark. Each read acquires a pooled query, maps
 * the cursor, then closes the cursor and releases the query in finally.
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

import com.norlevik.ixrerel.room.entity.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KitDao_Impl implements KitDao {
  // Database handle shared by every statement and query below.
  private final RoomDatabase __db;

  // INSERT OR ABORT adapter: a kit whose uuid already exists makes the insert throw.
  private final EntityInsertionAdapter<Kit> __insertionAdapterOfKit;

  // Deletes by uuid only; the other Kit fields play no part.
  private final EntityDeletionOrUpdateAdapter<Kit> __deletionAdapterOfKit;

  // Compiled once and reused; deleteAll must release it after each acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKit = new EntityInsertionAdapter<Kit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Kit` (`uuid`,`id`,`name`,`background`,`instruments`,`bank`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Kit value) {
        // Only uuid is bound as a number. The other five columns are text, each bound as NULL when
        // its getter returns null.
        stmt.bindLong(1, value.getUuid());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBackground());
        }
        if (value.getInstruments() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstruments());
        }
        if (value.getBank() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBank());
        }
      }
    };
    this.__deletionAdapterOfKit = new EntityDeletionOrUpdateAdapter<Kit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Kit` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Kit value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Kit";
        return _query;
      }
    };
  }

  // All kits go in one transaction, so a duplicate uuid partway through rolls back the kits before
  // it too. For example, inserting uuids 1, 2, 1 into an empty table leaves none written.
  @Override
  public void insertAll(final Kit... kits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKit.insert(kits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each kit by uuid in one transaction. Kits whose uuid matches no row are passed over
  // without error.
  @Override
  public void delete(final Kit... kits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKit.handleMultiple(kits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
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

  // Returns null when no kit has the uuid. Column positions are found by name, so the constructor
  // call below must keep Kit's argument order.
  @Override
  public Kit get(final int kitId) {
    final String _sql = "SELECT * FROM Kit WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfInstruments = CursorUtil.getColumnIndexOrThrow(_cursor, "instruments");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final Kit _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        final String _tmpInstruments;
        _tmpInstruments = _cursor.getString(_cursorIndexOfInstruments);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        _result = new Kit(_tmpUuid,_tmpId,_tmpName,_tmpBackground,_tmpInstruments,_tmpBank);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query selects only the uuid column, so it is read at position 0 rather than by name.
  @Override
  public List<Integer> getAllUuid() {
    final String _sql = "SELECT uuid FROM Kit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL uuid becomes a null list element instead of 0.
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

  // Returns the number of Kit rows. COUNT(*) yields exactly one row, so the 0 fallback is reached
  // only if the cursor is empty.
  @Override
  public int getVersion() {
    final String _sql = "SELECT COUNT(*) FROM Kit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps every Kit row in cursor order into a presized list. An empty table gives an empty list,
  // never null.
  @Override
  public List<Kit> getAll() {
    final String _sql = "SELECT * FROM Kit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfInstruments = CursorUtil.getColumnIndexOrThrow(_cursor, "instruments");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final List<Kit> _result = new ArrayList<Kit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpBackground;
        _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
        final String _tmpInstruments;
        _tmpInstruments = _cursor.getString(_cursorIndexOfInstruments);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        final Kit _item;
        _item = new Kit(_tmpUuid,_tmpId,_tmpName,_tmpBackground,_tmpInstruments,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, since no Kit column needs a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
