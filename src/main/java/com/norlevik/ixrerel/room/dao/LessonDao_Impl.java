/*
 * Writes and reads rows of the Lesson table through a Room database, and reads the best score
 * recorded for a lesson from the Session table. The constructor builds the insert, delete-by-uuid
 * and delete-all statements once. Each write runs inside a begin, success-mark, end transaction,
 * so a failed batch leaves nothing behind. Reads acquire a pooled query, bind any id, and map the
 * cursor into Lesson objects through the same eleven-column mapping, then close the cursor and
 * release the query in finally. The debug and isLock flags are stored as 1 or 0, and any non-zero
 * value reads back as true.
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

import com.norlevik.ixrerel.room.entity.Lesson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonDao_Impl implements LessonDao {
  // Database handle shared by every statement and query below.
  private final RoomDatabase __db;

  // INSERT OR ABORT adapter: a lesson whose uuid already exists makes the insert throw.
  private final EntityInsertionAdapter<Lesson> __insertionAdapterOfLesson;

  // Deletes by uuid only; the other Lesson fields play no part.
  private final EntityDeletionOrUpdateAdapter<Lesson> __deletionAdapterOfLesson;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LessonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLesson = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Lesson` (`uuid`,`name`,`label`,`debug`,`difficulty`,`price`,`isLock`,`uid_category`,`created_at`,`updated_at`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        // Bind positions 1 to 11 follow the column list in createQuery exactly, so adding a column
        // means changing both together.
        stmt.bindLong(1, value.getUuid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        final int _tmp;
        // The boolean is stored as an integer; for example, debug true binds 1 and false binds 0.
        _tmp = value.getDebug() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDifficulty());
        stmt.bindLong(6, value.getPrice());
        final int _tmp_1;
        _tmp_1 = value.isLock() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // uid_category is bound as a plain number; nothing here checks it against a category row.
        stmt.bindLong(8, value.getUid_category());
        // A null created_at or updated_at is stored as SQL NULL rather than as text.
        if (value.getCreated_at() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdated_at());
        }
        stmt.bindLong(11, value.getPosition());
      }
    };
    this.__deletionAdapterOfLesson = new EntityDeletionOrUpdateAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Lesson` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Lesson";
        return _query;
      }
    };
  }

  // Inserts all lessons in one transaction. A uuid clash aborts, and endTransaction without the
  // success mark then rolls back the lessons written before it.
  @Override
  public void insertAll(final Lesson... lessons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLesson.insert(lessons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each lesson by uuid in one transaction. A lesson matching no row changes nothing.
  @Override
  public void delete(final Lesson... lessons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLesson.handleMultiple(lessons);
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

  // Returns the largest score among Session rows for the lesson. MAX without GROUP BY always
  // yields one row, and with no sessions its value is NULL, which getDouble reads as 0. So a
  // lesson without sessions returns 0.
  @Override
  public double bestScore(final int lessonUid) {
    final String _sql = "SELECT MAX(score) FROM Session WHERE lesson_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lessonUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the lesson with the given uuid, or null when none matches.
  @Override
  public Lesson getLesson(final int lessonId) {
    final String _sql = "SELECT * FROM Lesson WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
      final int _cursorIndexOfUidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_category");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final Lesson _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final boolean _tmpDebug;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDebug);
        // debug and isLock come back as integers, and the != 0 tests turn them into booleans.
        _tmpDebug = _tmp != 0;
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLock);
        _tmpIsLock = _tmp_1 != 0;
        final int _tmpUid_category;
        _tmpUid_category = _cursor.getInt(_cursorIndexOfUidCategory);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        // Arguments follow the Lesson constructor's order with uuid first; getLessonFromCategory
        // and getAll repeat this mapping and must stay in step with it.
        _result = new Lesson(_tmpUuid,_tmpName,_tmpLabel,_tmpDebug,_tmpDifficulty,_tmpPrice,_tmpIsLock,_tmpUid_category,_tmpCreated_at,_tmpUpdated_at,_tmpPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every lesson whose uid_category equals the id, in the order SQLite yields them. The
  // query sets no ORDER BY, so position does not sort the result. No match gives an empty list.
  @Override
  public List<Lesson> getLessonFromCategory(final int categoryId) {
    final String _sql = "SELECT * FROM Lesson WHERE uid_category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
      final int _cursorIndexOfUidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_category");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // The list is presized to the cursor's row count.
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final boolean _tmpDebug;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDebug);
        _tmpDebug = _tmp != 0;
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLock);
        _tmpIsLock = _tmp_1 != 0;
        final int _tmpUid_category;
        _tmpUid_category = _cursor.getInt(_cursorIndexOfUidCategory);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final Lesson _item;
        _item = new Lesson(_tmpUuid,_tmpName,_tmpLabel,_tmpDebug,_tmpDifficulty,_tmpPrice,_tmpIsLock,_tmpUid_category,_tmpCreated_at,_tmpUpdated_at,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts Lesson rows but reads the count as text, so 12 rows return "12". The null fallback is
  // reached only if the cursor has no row, which COUNT(*) does not produce.
  @Override
  public String getVersion() {
    final String _sql = "SELECT COUNT(*) FROM Lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  // Maps every Lesson row in cursor order with the same column mapping as getLesson. An empty
  // table gives an empty list.
  @Override
  public List<Lesson> getAll() {
    final String _sql = "SELECT * FROM Lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
      final int _cursorIndexOfUidCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_category");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final boolean _tmpDebug;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDebug);
        _tmpDebug = _tmp != 0;
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final boolean _tmpIsLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLock);
        _tmpIsLock = _tmp_1 != 0;
        final int _tmpUid_category;
        _tmpUid_category = _cursor.getInt(_cursorIndexOfUidCategory);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final Lesson _item;
        _item = new Lesson(_tmpUuid,_tmpName,_tmpLabel,_tmpDebug,_tmpDifficulty,_tmpPrice,_tmpIsLock,_tmpUid_category,_tmpCreated_at,_tmpUpdated_at,_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, since no Lesson column needs a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
