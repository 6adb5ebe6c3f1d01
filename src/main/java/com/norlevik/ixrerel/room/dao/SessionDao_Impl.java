/*
 * Stores, loads and summarises Session rows of one SQLite table through Room, turning Session
 * objects into rows and rows back into Session or MyRadarScore objects. The three writes each hand
 * their entities to an adapter that the constructor builds once. Each adapter pairs an SQL string
 * with a bind method whose parameter positions must follow that string's column order. Each write
 * runs inside its own transaction, so a failure on any entity rolls back the whole call. Each read
 * takes a pooled RoomSQLiteQuery, binds its arguments, opens a cursor, finds column positions by
 * name and builds objects row by row. It then closes the cursor and releases the query in a
 * finally block. Every method first checks that it is not inside a suspending transaction's
 * context, and all of them share the one RoomDatabase given to the constructor.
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

import com.norlevik.ixrerel.room.entity.Session;
import com.norlevik.ixrerel.room.model.MyRadarScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no row data, only the database and three statement adapters. Every result comes fresh from
 * a query, and every write goes straight to the table.
 */
@SuppressWarnings("unchecked")
public final class SessionDao_Impl implements SessionDao {
  /**
   * The one database every method and adapter works on. The adapters are built on this same
   * instance, so their statements run inside the transactions the write methods begin on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter. It rebinds all seventeen parameters for each entity, so no value from an
   * earlier insert carries over into a later one.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  /**
   * The delete adapter matches rows on uuid alone, so every other field of the Session passed in
   * is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;

  /**
   * The update adapter rewrites all seventeen columns of the row whose uuid equals the passed
   * Session's uuid. A field left at its default in the object overwrites the stored value.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  /**
   * Only builds the adapter objects. No SQL runs until one of the write methods below uses an
   * adapter.
   */
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail this statement with
        // an exception instead of replacing or skipping the row. nullif(?, 0) stores a uuid of 0
        // as NULL, which leaves the key to SQLite when uuid is the table's integer primary key.
        // Any other uuid, say 42, is inserted as 42.
        return "INSERT OR ABORT INTO `Session` (`uuid`,`lesson_uuid`,`score`,`hit`,`accuracy`,`velocity`,`midi`,`nb_note`,`hit_note`,`hit_accuracy`,`hit_velocity`,`hit_failed`,`note_missed`,`score_percent`,`tempo`,`user_id`,`remote_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Positions follow the column list in the SQL: 1 is uuid and 17 is remote_uuid. Adding or
        // moving a column means changing the SQL string and every index below together, or values
        // land in the wrong columns.
        stmt.bindLong(1, value.getUuid());
        stmt.bindLong(2, value.getLesson_uuid());
        stmt.bindLong(3, value.getScore());
        stmt.bindDouble(4, value.getHit());
        stmt.bindDouble(5, value.getAccuracy());
        stmt.bindDouble(6, value.getVelocity());
        // midi, user_id and remote_uuid are the three fields that can be absent. Each is bound as
        // SQL NULL in that case rather than passed to bindString or bindLong.
        if (value.getMidi() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMidi());
        }
        // These counters and the tempo are primitives, so they are always bound as numbers, with 0
        // standing for an unset value.
        stmt.bindLong(8, value.getNb_note());
        stmt.bindLong(9, value.getHit_note());
        stmt.bindLong(10, value.getHit_accuracy());
        stmt.bindLong(11, value.getHit_velocity());
        stmt.bindLong(12, value.getHit_failed());
        stmt.bindLong(13, value.getNote_missed());
        stmt.bindDouble(14, value.getScore_percent());
        stmt.bindLong(15, value.getTempo());
        // getUser_id gives a boxed Integer. Checking for null first keeps bindLong from unboxing
        // null, which would throw a NullPointerException.
        if (value.getUser_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getUser_id());
        }
        // A missing remote_uuid is stored as NULL, not as an empty string, so queries can tell the
        // two apart.
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemote_uuid());
        }
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Only uuid is bound. Two Session objects with the same uuid delete the same row, and a
        // uuid with no row deletes nothing, without an error.
        return "DELETE FROM `Session` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // The uuid is the only value read from the entity, so a Session built with just its uuid
        // set is enough to delete a row.
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes uuid too, but the WHERE parameter at position 18 is bound from the
        // same getUuid value. This statement therefore cannot move a row to a new key: for a
        // Session with uuid 7, positions 1 and 18 both get 7.
        return "UPDATE OR ABORT `Session` SET `uuid` = ?,`lesson_uuid` = ?,`score` = ?,`hit` = ?,`accuracy` = ?,`velocity` = ?,`midi` = ?,`nb_note` = ?,`hit_note` = ?,`hit_accuracy` = ?,`hit_velocity` = ?,`hit_failed` = ?,`note_missed` = ?,`score_percent` = ?,`tempo` = ?,`user_id` = ?,`remote_uuid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Positions 1 to 17 mirror the insert binding exactly. The two bind methods must change in
        // step whenever a column is added, removed or reordered.
        stmt.bindLong(1, value.getUuid());
        stmt.bindLong(2, value.getLesson_uuid());
        stmt.bindLong(3, value.getScore());
        stmt.bindDouble(4, value.getHit());
        stmt.bindDouble(5, value.getAccuracy());
        stmt.bindDouble(6, value.getVelocity());
        // Nullable fields get the same NULL handling as on insert, so an update can clear midi,
        // user_id or remote_uuid by passing null.
        if (value.getMidi() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMidi());
        }
        stmt.bindLong(8, value.getNb_note());
        stmt.bindLong(9, value.getHit_note());
        stmt.bindLong(10, value.getHit_accuracy());
        stmt.bindLong(11, value.getHit_velocity());
        stmt.bindLong(12, value.getHit_failed());
        stmt.bindLong(13, value.getNote_missed());
        stmt.bindDouble(14, value.getScore_percent());
        stmt.bindLong(15, value.getTempo());
        if (value.getUser_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getUser_id());
        }
        if (value.getRemote_uuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemote_uuid());
        }
        // Last parameter, for the WHERE clause. If no row has this uuid, the update changes
        // nothing and raises no error.
        stmt.bindLong(18, value.getUuid());
      }
    };
  }

  /**
   * Inserts one Session and returns the rowid SQLite assigned, which getSessionByRowId accepts.
   * The transaction commits only if insertAndReturnId returns. A conflict under OR ABORT throws
   * before setTransactionSuccessful, and the insert is rolled back.
   */
  @Override
  public long insert(final Session session) {
    // Refuses to run from inside a suspending transaction's coroutine context. Every read and
    // write below makes the same check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSession.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal and the exception path. It commits only when
      // setTransactionSuccessful was reached and otherwise rolls the work back.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given Session in one transaction, so if any delete throws, none of them stay
   * deleted. An empty array runs no statement and commits an empty transaction.
   */
  @Override
  public void delete(final Session... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the DELETE once per element, in array order. The count of removed rows that
      // handleMultiple returns goes unused, so callers cannot see whether any row matched.
      __deletionAdapterOfSession.handleMultiple(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every given Session in one transaction, with the same all-or-nothing rule as delete. A
   * conflict under OR ABORT on any element rolls back the earlier updates of this call too.
   */
  @Override
  public void update(final Session... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element, in array order. If two elements share a uuid, the later
      // one's values are what remains after the commit.
      __updateAdapterOfSession.handleMultiple(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads the whole table into memory in one pass. The SQL has no ORDER BY, so the list order is
   * whatever SQLite yields. An empty table gives an empty list, not null.
   */
  @Override
  public List<Session> getAll() {
    final String _sql = "SELECT * FROM Session";
    // The second argument is the number of ? placeholders, 0 here. The query object comes from a
    // shared pool and must go back through release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the rows into memory first, and null gives the query no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, since SELECT * fixes no
      // order. A missing name throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLessonUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_uuid");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
      final int _cursorIndexOfMidi = CursorUtil.getColumnIndexOrThrow(_cursor, "midi");
      final int _cursorIndexOfNbNote = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_note");
      final int _cursorIndexOfHitNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_note");
      final int _cursorIndexOfHitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_accuracy");
      final int _cursorIndexOfHitVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_velocity");
      final int _cursorIndexOfHitFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_failed");
      final int _cursorIndexOfNoteMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "note_missed");
      final int _cursorIndexOfScorePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "score_percent");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      // getCount sizes the list to the number of rows so it does not have to grow while filling.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpLesson_uuid;
        _tmpLesson_uuid = _cursor.getInt(_cursorIndexOfLessonUuid);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final double _tmpHit;
        _tmpHit = _cursor.getDouble(_cursorIndexOfHit);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpVelocity;
        _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
        final String _tmpMidi;
        _tmpMidi = _cursor.getString(_cursorIndexOfMidi);
        final int _tmpNb_note;
        _tmpNb_note = _cursor.getInt(_cursorIndexOfNbNote);
        final int _tmpHit_note;
        _tmpHit_note = _cursor.getInt(_cursorIndexOfHitNote);
        final int _tmpHit_accuracy;
        _tmpHit_accuracy = _cursor.getInt(_cursorIndexOfHitAccuracy);
        final int _tmpHit_velocity;
        _tmpHit_velocity = _cursor.getInt(_cursorIndexOfHitVelocity);
        final int _tmpHit_failed;
        _tmpHit_failed = _cursor.getInt(_cursorIndexOfHitFailed);
        final int _tmpNote_missed;
        _tmpNote_missed = _cursor.getInt(_cursorIndexOfNoteMissed);
        final double _tmpScore_percent;
        _tmpScore_percent = _cursor.getDouble(_cursorIndexOfScorePercent);
        final int _tmpTempo;
        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
        final Integer _tmpUser_id;
        // user_id may be NULL. getInt would report 0 for it, so isNull is checked first to keep a
        // missing user distinct from user 0.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        // getString returns null for a NULL column, so remote_uuid needs no isNull check, and midi
        // above likewise.
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        final Session _item;
        // The constructor takes every column except uuid, so the key is set afterwards. Without
        // setUuid, a row stored with uuid 12 would come back with the Session's default uuid.
        _item = new Session(_tmpLesson_uuid,_tmpScore,_tmpHit,_tmpAccuracy,_tmpVelocity,_tmpMidi,_tmpNb_note,_tmpHit_note,_tmpHit_accuracy,_tmpHit_velocity,_tmpHit_failed,_tmpNote_missed,_tmpScore_percent,_tmpTempo,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a row read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one Session by uuid. It returns null when no row matches, so callers must handle
   * null.
   */
  @Override
  public Session getSession(final int uuid) {
    final String _sql = "SELECT * FROM Session WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int uuid is widened to long to fill position 1, the single placeholder in the SQL.
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLessonUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_uuid");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
      final int _cursorIndexOfMidi = CursorUtil.getColumnIndexOrThrow(_cursor, "midi");
      final int _cursorIndexOfNbNote = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_note");
      final int _cursorIndexOfHitNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_note");
      final int _cursorIndexOfHitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_accuracy");
      final int _cursorIndexOfHitVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_velocity");
      final int _cursorIndexOfHitFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_failed");
      final int _cursorIndexOfNoteMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "note_missed");
      final int _cursorIndexOfScorePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "score_percent");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Session _result;
      // moveToFirst is false on an empty result, which leads to the null return. Only the first
      // row is read, even if more were returned.
      if(_cursor.moveToFirst()) {
        final int _tmpLesson_uuid;
        _tmpLesson_uuid = _cursor.getInt(_cursorIndexOfLessonUuid);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final double _tmpHit;
        _tmpHit = _cursor.getDouble(_cursorIndexOfHit);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpVelocity;
        _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
        final String _tmpMidi;
        _tmpMidi = _cursor.getString(_cursorIndexOfMidi);
        final int _tmpNb_note;
        _tmpNb_note = _cursor.getInt(_cursorIndexOfNbNote);
        final int _tmpHit_note;
        _tmpHit_note = _cursor.getInt(_cursorIndexOfHitNote);
        final int _tmpHit_accuracy;
        _tmpHit_accuracy = _cursor.getInt(_cursorIndexOfHitAccuracy);
        final int _tmpHit_velocity;
        _tmpHit_velocity = _cursor.getInt(_cursorIndexOfHitVelocity);
        final int _tmpHit_failed;
        _tmpHit_failed = _cursor.getInt(_cursorIndexOfHitFailed);
        final int _tmpNote_missed;
        _tmpNote_missed = _cursor.getInt(_cursorIndexOfNoteMissed);
        final double _tmpScore_percent;
        _tmpScore_percent = _cursor.getDouble(_cursorIndexOfScorePercent);
        final int _tmpTempo;
        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
        final Integer _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        _result = new Session(_tmpLesson_uuid,_tmpScore,_tmpHit,_tmpAccuracy,_tmpVelocity,_tmpMidi,_tmpNb_note,_tmpHit_note,_tmpHit_accuracy,_tmpHit_velocity,_tmpHit_failed,_tmpNote_missed,_tmpScore_percent,_tmpTempo,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        // uuid is read after the other fields, so the returned object carries the stored key, not
        // the constructor's default.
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

  /**
   * Lists one user's sessions for one lesson, in no fixed order. user_id = ? is never true for a
   * NULL user_id, so sessions saved without a user never appear here, whatever user_id is passed.
   */
  @Override
  public List<Session> getSessionsByLessonUUid(final int lesson_uuid, final int user_id) {
    final String _sql = "SELECT * FROM Session WHERE lesson_uuid = ? and user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound in the order the placeholders appear, lesson_uuid then user_id. Swapping
    // the two values would quietly query other rows instead of failing.
    _statement.bindLong(_argIndex, lesson_uuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLessonUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_uuid");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
      final int _cursorIndexOfMidi = CursorUtil.getColumnIndexOrThrow(_cursor, "midi");
      final int _cursorIndexOfNbNote = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_note");
      final int _cursorIndexOfHitNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_note");
      final int _cursorIndexOfHitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_accuracy");
      final int _cursorIndexOfHitVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_velocity");
      final int _cursorIndexOfHitFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_failed");
      final int _cursorIndexOfNoteMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "note_missed");
      final int _cursorIndexOfScorePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "score_percent");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      // No matching row yields an empty list, not null, so callers can iterate without checking.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpLesson_uuid;
        _tmpLesson_uuid = _cursor.getInt(_cursorIndexOfLessonUuid);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final double _tmpHit;
        _tmpHit = _cursor.getDouble(_cursorIndexOfHit);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpVelocity;
        _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
        final String _tmpMidi;
        _tmpMidi = _cursor.getString(_cursorIndexOfMidi);
        final int _tmpNb_note;
        _tmpNb_note = _cursor.getInt(_cursorIndexOfNbNote);
        final int _tmpHit_note;
        _tmpHit_note = _cursor.getInt(_cursorIndexOfHitNote);
        final int _tmpHit_accuracy;
        _tmpHit_accuracy = _cursor.getInt(_cursorIndexOfHitAccuracy);
        final int _tmpHit_velocity;
        _tmpHit_velocity = _cursor.getInt(_cursorIndexOfHitVelocity);
        final int _tmpHit_failed;
        _tmpHit_failed = _cursor.getInt(_cursorIndexOfHitFailed);
        final int _tmpNote_missed;
        _tmpNote_missed = _cursor.getInt(_cursorIndexOfNoteMissed);
        final double _tmpScore_percent;
        _tmpScore_percent = _cursor.getDouble(_cursorIndexOfScorePercent);
        final int _tmpTempo;
        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
        final Integer _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        final Session _item;
        _item = new Session(_tmpLesson_uuid,_tmpScore,_tmpHit,_tmpAccuracy,_tmpVelocity,_tmpMidi,_tmpNb_note,_tmpHit_note,_tmpHit_accuracy,_tmpHit_velocity,_tmpHit_failed,_tmpNote_missed,_tmpScore_percent,_tmpTempo,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        // Same reconstruction as getAll: the key is copied in after the sixteen constructor
        // fields.
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the row whose SQLite rowid equals id. For example, if insert returned 5,
   * getSessionByRowId(5) loads that same session. It returns null when no row has that rowid.
   */
  @Override
  public Session getSessionByRowId(final long id) {
    final String _sql = "SELECT * FROM Session WHERE rowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is already a long, the type insert returns, so it is bound without widening, unlike the
    // int lookups.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLessonUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_uuid");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
      final int _cursorIndexOfMidi = CursorUtil.getColumnIndexOrThrow(_cursor, "midi");
      final int _cursorIndexOfNbNote = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_note");
      final int _cursorIndexOfHitNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_note");
      final int _cursorIndexOfHitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_accuracy");
      final int _cursorIndexOfHitVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_velocity");
      final int _cursorIndexOfHitFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_failed");
      final int _cursorIndexOfNoteMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "note_missed");
      final int _cursorIndexOfScorePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "score_percent");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Session _result;
      // At most one row can have a given rowid, so taking the first row loses nothing.
      if(_cursor.moveToFirst()) {
        final int _tmpLesson_uuid;
        _tmpLesson_uuid = _cursor.getInt(_cursorIndexOfLessonUuid);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final double _tmpHit;
        _tmpHit = _cursor.getDouble(_cursorIndexOfHit);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpVelocity;
        _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
        final String _tmpMidi;
        _tmpMidi = _cursor.getString(_cursorIndexOfMidi);
        final int _tmpNb_note;
        _tmpNb_note = _cursor.getInt(_cursorIndexOfNbNote);
        final int _tmpHit_note;
        _tmpHit_note = _cursor.getInt(_cursorIndexOfHitNote);
        final int _tmpHit_accuracy;
        _tmpHit_accuracy = _cursor.getInt(_cursorIndexOfHitAccuracy);
        final int _tmpHit_velocity;
        _tmpHit_velocity = _cursor.getInt(_cursorIndexOfHitVelocity);
        final int _tmpHit_failed;
        _tmpHit_failed = _cursor.getInt(_cursorIndexOfHitFailed);
        final int _tmpNote_missed;
        _tmpNote_missed = _cursor.getInt(_cursorIndexOfNoteMissed);
        final double _tmpScore_percent;
        _tmpScore_percent = _cursor.getDouble(_cursorIndexOfScorePercent);
        final int _tmpTempo;
        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
        final Integer _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        _result = new Session(_tmpLesson_uuid,_tmpScore,_tmpHit,_tmpAccuracy,_tmpVelocity,_tmpMidi,_tmpNb_note,_tmpHit_note,_tmpHit_accuracy,_tmpHit_velocity,_tmpHit_failed,_tmpNote_missed,_tmpScore_percent,_tmpTempo,_tmpUser_id,_tmpRemote_uuid);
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

  /**
   * Sums up one user's sessions on one lesson as the highest and the mean of score_percent,
   * velocity, accuracy and hit. Its parameters come as user_id then lesson_uuid, the reverse of
   * getSessionsByLessonUUid and getBestScoreByLesson.
   */
  @Override
  public MyRadarScore getRadarScore(final int user_id, final int lesson_uuid) {
    // Aggregates without GROUP BY yield exactly one row even when nothing matches, and every max
    // and avg is then NULL. Example: two matching sessions with score_percent 80 and 60 give
    // maxScore 80 and avgScore 70.
    final String _sql = "SELECT max(score_percent) as maxScore, max(velocity) as maxVelocity, max(accuracy) as maxAccuracy, max(hit) as maxHit, avg(score_percent) as avgScore, avg(velocity) as avgVelocity, avg(accuracy) as avgAccuracy, avg(hit) as avgHit FROM Session WHERE user_id = ? AND lesson_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    _argIndex = 2;
    // Position 1 is user_id and position 2 is lesson_uuid, matching the WHERE clause order, which
    // here is the reverse of the other per-lesson queries.
    _statement.bindLong(_argIndex, lesson_uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups use the aliases from the SELECT, not table columns. Renaming an alias in the
      // SQL without changing the matching string here throws at this point.
      final int _cursorIndexOfMaxScore = CursorUtil.getColumnIndexOrThrow(_cursor, "maxScore");
      final int _cursorIndexOfMaxVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVelocity");
      final int _cursorIndexOfMaxAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAccuracy");
      final int _cursorIndexOfMaxHit = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHit");
      final int _cursorIndexOfAvgScore = CursorUtil.getColumnIndexOrThrow(_cursor, "avgScore");
      final int _cursorIndexOfAvgVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "avgVelocity");
      final int _cursorIndexOfAvgAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "avgAccuracy");
      final int _cursorIndexOfAvgHit = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHit");
      final MyRadarScore _result;
      // Because the aggregate always yields one row, this branch runs even when there are no
      // matching sessions. A null result is therefore not how "no data" shows up.
      if(_cursor.moveToFirst()) {
        final double _tmpMaxScore;
        // getDouble gives 0.0 for a NULL aggregate. A user with no sessions on the lesson
        // therefore gets a MyRadarScore whose eight values are all 0.0.
        _tmpMaxScore = _cursor.getDouble(_cursorIndexOfMaxScore);
        final double _tmpMaxVelocity;
        _tmpMaxVelocity = _cursor.getDouble(_cursorIndexOfMaxVelocity);
        final double _tmpMaxAccuracy;
        _tmpMaxAccuracy = _cursor.getDouble(_cursorIndexOfMaxAccuracy);
        final double _tmpMaxHit;
        _tmpMaxHit = _cursor.getDouble(_cursorIndexOfMaxHit);
        final double _tmpAvgScore;
        _tmpAvgScore = _cursor.getDouble(_cursorIndexOfAvgScore);
        final double _tmpAvgVelocity;
        _tmpAvgVelocity = _cursor.getDouble(_cursorIndexOfAvgVelocity);
        final double _tmpAvgAccuracy;
        _tmpAvgAccuracy = _cursor.getDouble(_cursorIndexOfAvgAccuracy);
        final double _tmpAvgHit;
        _tmpAvgHit = _cursor.getDouble(_cursorIndexOfAvgHit);
        // Arguments follow the SELECT order: the four maxima first, then the four averages, each
        // in score, velocity, accuracy, hit order.
        _result = new MyRadarScore(_tmpMaxScore,_tmpMaxVelocity,_tmpMaxAccuracy,_tmpMaxHit,_tmpAvgScore,_tmpAvgVelocity,_tmpAvgAccuracy,_tmpAvgHit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the session with the highest score for the lesson and user, or null if there is none.
   * Ranking uses score, not score_percent: for scores 300, 450 and 420 the 450 row comes back.
   * Among rows tied on the top score, the SQL does not fix which one is returned.
   */
  @Override
  public Session getBestScoreByLesson(final int lesson_uuid, final int user_id) {
    final String _sql = "SELECT * FROM Session WHERE lesson_uuid = ? and user_id = ? ORDER BY score desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // lesson_uuid comes first here, unlike in getRadarScore. A caller moving between the two
    // methods must reorder its arguments.
    _statement.bindLong(_argIndex, lesson_uuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLessonUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_uuid");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
      final int _cursorIndexOfMidi = CursorUtil.getColumnIndexOrThrow(_cursor, "midi");
      final int _cursorIndexOfNbNote = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_note");
      final int _cursorIndexOfHitNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_note");
      final int _cursorIndexOfHitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_accuracy");
      final int _cursorIndexOfHitVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_velocity");
      final int _cursorIndexOfHitFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hit_failed");
      final int _cursorIndexOfNoteMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "note_missed");
      final int _cursorIndexOfScorePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "score_percent");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
      final Session _result;
      // LIMIT 1 leaves at most one row, so this single move either finds the best session or finds
      // none.
      if(_cursor.moveToFirst()) {
        final int _tmpLesson_uuid;
        _tmpLesson_uuid = _cursor.getInt(_cursorIndexOfLessonUuid);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final double _tmpHit;
        _tmpHit = _cursor.getDouble(_cursorIndexOfHit);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpVelocity;
        _tmpVelocity = _cursor.getDouble(_cursorIndexOfVelocity);
        final String _tmpMidi;
        _tmpMidi = _cursor.getString(_cursorIndexOfMidi);
        final int _tmpNb_note;
        _tmpNb_note = _cursor.getInt(_cursorIndexOfNbNote);
        final int _tmpHit_note;
        _tmpHit_note = _cursor.getInt(_cursorIndexOfHitNote);
        final int _tmpHit_accuracy;
        _tmpHit_accuracy = _cursor.getInt(_cursorIndexOfHitAccuracy);
        final int _tmpHit_velocity;
        _tmpHit_velocity = _cursor.getInt(_cursorIndexOfHitVelocity);
        final int _tmpHit_failed;
        _tmpHit_failed = _cursor.getInt(_cursorIndexOfHitFailed);
        final int _tmpNote_missed;
        _tmpNote_missed = _cursor.getInt(_cursorIndexOfNoteMissed);
        final double _tmpScore_percent;
        _tmpScore_percent = _cursor.getDouble(_cursorIndexOfScorePercent);
        final int _tmpTempo;
        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
        final Integer _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpRemote_uuid;
        _tmpRemote_uuid = _cursor.getString(_cursorIndexOfRemoteUuid);
        _result = new Session(_tmpLesson_uuid,_tmpScore,_tmpHit,_tmpAccuracy,_tmpVelocity,_tmpMidi,_tmpNb_note,_tmpHit_note,_tmpHit_accuracy,_tmpHit_velocity,_tmpHit_failed,_tmpNote_missed,_tmpScore_percent,_tmpTempo,_tmpUser_id,_tmpRemote_uuid);
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        // The key is set last, as in the other readers, so the returned Session can be passed
        // straight to update or delete.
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

  /**
   * Reports that this DAO needs no type converters, because every field it reads or binds is a
   * number, a string or a nullable Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
