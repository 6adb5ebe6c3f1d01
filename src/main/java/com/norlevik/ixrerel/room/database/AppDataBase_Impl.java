/*
 * Builds and opens the app's SQLite database with eight entity tables, checks that an existing
 * file still matches the expected schema, and hands out one lazily built DAO per table group.
 * RoomDatabase calls createOpenHelper with its configuration; the returned helper's callback is a
 * RoomOpenHelper, which on each open decides whether to create, migrate or validate and calls back
 * into the anonymous delegate for each step. onOpen stores the connection in mDatabase and turns
 * on foreign keys before any registered callback runs. createInvalidationTracker names the same
 * eight tables, so writes through the DAOs can notify observers. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.norlevik.ixrerel.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.norlevik.ixrerel.room.dao.CategoryDao;
import com.norlevik.ixrerel.room.dao.KitDao;
import com.norlevik.ixrerel.room.dao.LessonDao;
import com.norlevik.ixrerel.room.dao.SessionDao;
import com.norlevik.ixrerel.room.dao.PlaybackDao;
import com.norlevik.ixrerel.room.dao.PresetDao;
import com.norlevik.ixrerel.room.dao.FavoriteDao;
import com.norlevik.ixrerel.room.dao.PlaybackCategoryDao;
import com.norlevik.ixrerel.room.dao.CategoryDao_Impl;
import com.norlevik.ixrerel.room.dao.KitDao_Impl;
import com.norlevik.ixrerel.room.dao.LessonDao_Impl;
import com.norlevik.ixrerel.room.dao.SessionDao_Impl;
import com.norlevik.ixrerel.room.dao.PlaybackDao_Impl;
import com.norlevik.ixrerel.room.dao.PresetDao_Impl;
import com.norlevik.ixrerel.room.dao.FavoriteDao_Impl;
import com.norlevik.ixrerel.room.dao.PlaybackCategoryDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO is built on first request and reused afterwards; volatile lets the unlocked first
  // check in the getters see an instance only after another thread has fully published it under
  // the lock.
  private volatile CategoryDao _categoryDao;
  private volatile KitDao _kitDao;
  private volatile LessonDao _lessonDao;
  private volatile SessionDao _sessionDao;
  private volatile PlaybackDao _playbackDao;
  private volatile PresetDao _presetDao;
  private volatile FavoriteDao _favoriteDao;
  private volatile PlaybackCategoryDao _playbackCategoryDao;

  // RoomDatabase calls this during initialization, and the helper it returns is what getOpenHelper
  // later yields, so clearAllTables and every DAO query go through the callback wired here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. When the file has a lower version, RoomOpenHelper
    // runs the configured migrations, or dropAllTables then createAllTables when destructive
    // fallback applies, before onValidateSchema checks the result. The two strings after the
    // delegate are the identity hash that createAllTables writes and a legacy hash, which
    // RoomOpenHelper compares with the stored one on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement harmless when a table is already there. Category,
        // Kit, Lesson, Playback and Favorite declare a plain primary key on uuid. session, Preset
        // and PlaybackCategory declare AUTOINCREMENT, so SQLite never hands out a uuid there that
        // an earlier, deleted row already used.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`uuid` INTEGER NOT NULL, `name` TEXT NOT NULL, `isLock` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Kit` (`uuid` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `background` TEXT NOT NULL, `instruments` TEXT NOT NULL, `bank` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lesson` (`uuid` INTEGER NOT NULL, `name` TEXT NOT NULL, `label` TEXT NOT NULL, `debug` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `price` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, `uid_category` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // While foreign keys are on, lesson_uuid must name an existing Lesson.uuid. Deleting a
        // Lesson deletes its session rows through ON DELETE CASCADE. With ON UPDATE NO ACTION,
        // changing the uuid of a Lesson that still has sessions fails rather than being
        // propagated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lesson_uuid` INTEGER NOT NULL, `score` INTEGER NOT NULL, `hit` REAL NOT NULL, `accuracy` REAL NOT NULL, `velocity` REAL NOT NULL, `midi` TEXT NOT NULL, `nb_note` INTEGER NOT NULL, `hit_note` INTEGER NOT NULL, `hit_accuracy` INTEGER NOT NULL, `hit_velocity` INTEGER NOT NULL, `hit_failed` INTEGER NOT NULL, `note_missed` INTEGER NOT NULL, `score_percent` REAL NOT NULL, `tempo` INTEGER NOT NULL, `user_id` INTEGER, `remote_uuid` TEXT, FOREIGN KEY(`lesson_uuid`) REFERENCES `Lesson`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This is a non-unique index, so lookups by user_id avoid a full scan. Its name must stay
        // index_session_user_id because onValidateSchema expects exactly this index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_session_user_id` ON `session` (`user_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Playback` (`uuid` INTEGER NOT NULL, `title` TEXT NOT NULL, `name` TEXT NOT NULL, `artiste` TEXT NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `is_premium` INTEGER NOT NULL, `uuid_category` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Preset` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `kit_uuid` INTEGER NOT NULL, `user_id` INTEGER, `remote_uuid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`uuid` INTEGER NOT NULL, `playback_uuid` INTEGER NOT NULL, `remote_uuid` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackCategory` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL)");
        // room_master_table holds a single fixed-id row whose identity_hash RoomOpenHelper checks
        // on open. INSERT OR REPLACE overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ceb03618683946cc82d02a28541eb808')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive recreation. Every entity table is dropped, but room_master_table is
        // kept, and the INSERT OR REPLACE in createAllTables rewrites its hash afterwards.
        // Registered callbacks hear about it through onDestructiveMigration only after all drops
        // are done.
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Kit`");
        _db.execSQL("DROP TABLE IF EXISTS `Lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `session`");
        _db.execSQL("DROP TABLE IF EXISTS `Playback`");
        _db.execSQL("DROP TABLE IF EXISTS `Preset`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `PlaybackCategory`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so code reached from the onOpen callbacks below already
        // finds the database attached.
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off, so it is turned on at
        // every open. Without it, the cascade from Lesson to session would not fire and
        // lesson_uuid would not be checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that changes to the tables
        // listed in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any content-sync triggers kept for FTS tables before migrations run. This schema
        // declares no FTS tables, as the empty shadow map in createInvalidationTracker also shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        // TableInfo.Column takes the name, declared type, notNull, position in the primary key (1
        // for uuid, 0 for columns outside it), default value and origin. For example, uuid must be
        // INTEGER, NOT NULL and the first primary-key column, matching PRIMARY KEY(`uuid`) in
        // createAllTables.
        _columnsCategory.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the table must have no foreign keys at all. A foreign key added by a
        // migration would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // Reads the table's current columns, foreign keys and indices from the file itself, so the
        // check reflects what migrations actually produced.
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        // Tables are checked in a fixed order and the method returns at the first mismatch. The
        // message therefore reports one table even when several differ.
        if (! _infoCategory.equals(_existingCategory)) {
          // The message names the table and its entity class, then prints the expected and the
          // found TableInfo one after the other, so the differing columns can be compared
          // directly.
          return new RoomOpenHelper.ValidationResult(false, "Category(com.norlevik.ixrerel.room.entity.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsKit = new HashMap<String, TableInfo.Column>(6);
        _columnsKit.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKit.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKit.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKit.put("instruments", new TableInfo.Column("instruments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKit.put("bank", new TableInfo.Column("bank", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKit = new TableInfo("Kit", _columnsKit, _foreignKeysKit, _indicesKit);
        final TableInfo _existingKit = TableInfo.read(_db, "Kit");
        if (! _infoKit.equals(_existingKit)) {
          return new RoomOpenHelper.ValidationResult(false, "Kit(com.norlevik.ixrerel.room.entity.Kit).\n"
                  + " Expected:\n" + _infoKit + "\n"
                  + " Found:\n" + _existingKit);
        }
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(11);
        _columnsLesson.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("debug", new TableInfo.Column("debug", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("uid_category", new TableInfo.Column("uid_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo("Lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, "Lesson");
        if (! _infoLesson.equals(_existingLesson)) {
          return new RoomOpenHelper.ValidationResult(false, "Lesson(com.norlevik.ixrerel.room.entity.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(17);
        _columnsSession.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("lesson_uuid", new TableInfo.Column("lesson_uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hit", new TableInfo.Column("hit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("velocity", new TableInfo.Column("velocity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("midi", new TableInfo.Column("midi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("nb_note", new TableInfo.Column("nb_note", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hit_note", new TableInfo.Column("hit_note", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hit_accuracy", new TableInfo.Column("hit_accuracy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hit_velocity", new TableInfo.Column("hit_velocity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("hit_failed", new TableInfo.Column("hit_failed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("note_missed", new TableInfo.Column("note_missed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("score_percent", new TableInfo.Column("score_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("tempo", new TableInfo.Column("tempo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_id and remote_uuid are the only nullable columns of session (notNull false). This
        // matches their declarations without NOT NULL in createAllTables.
        _columnsSession.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("remote_uuid", new TableInfo.Column("remote_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, then
        // the child and parent columns. CASCADE and NO ACTION here must match the clause in
        // createAllTables, or a file whose actions differ fails validation.
        _foreignKeysSession.add(new TableInfo.ForeignKey("Lesson", "CASCADE", "NO ACTION",Arrays.asList("lesson_uuid"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(1);
        // The false argument marks the index as non-unique, matching a CREATE INDEX without
        // UNIQUE.
        _indicesSession.add(new TableInfo.Index("index_session_user_id", false, Arrays.asList("user_id")));
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(_db, "session");
        if (! _infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(com.norlevik.ixrerel.room.entity.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayback = new HashMap<String, TableInfo.Column>(8);
        _columnsPlayback.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("artiste", new TableInfo.Column("artiste", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayback.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uuid_category is expected as TEXT NOT NULL. A migration that changes its type would fail
        // validation here.
        _columnsPlayback.put("uuid_category", new TableInfo.Column("uuid_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayback = new TableInfo("Playback", _columnsPlayback, _foreignKeysPlayback, _indicesPlayback);
        final TableInfo _existingPlayback = TableInfo.read(_db, "Playback");
        if (! _infoPlayback.equals(_existingPlayback)) {
          return new RoomOpenHelper.ValidationResult(false, "Playback(com.norlevik.ixrerel.room.entity.Playback).\n"
                  + " Expected:\n" + _infoPlayback + "\n"
                  + " Found:\n" + _existingPlayback);
        }
        final HashMap<String, TableInfo.Column> _columnsPreset = new HashMap<String, TableInfo.Column>(6);
        _columnsPreset.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreset.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // kit_uuid has no declared foreign key, as the empty set below shows, so the database
        // itself does not check that it names an existing Kit row.
        _columnsPreset.put("kit_uuid", new TableInfo.Column("kit_uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreset.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreset.put("remote_uuid", new TableInfo.Column("remote_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreset = new TableInfo("Preset", _columnsPreset, _foreignKeysPreset, _indicesPreset);
        final TableInfo _existingPreset = TableInfo.read(_db, "Preset");
        if (! _infoPreset.equals(_existingPreset)) {
          return new RoomOpenHelper.ValidationResult(false, "Preset(com.norlevik.ixrerel.room.entity.Preset).\n"
                  + " Expected:\n" + _infoPreset + "\n"
                  + " Found:\n" + _existingPreset);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorite.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("playback_uuid", new TableInfo.Column("playback_uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("remote_uuid", new TableInfo.Column("remote_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(com.norlevik.ixrerel.room.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaybackCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaybackCategory.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackCategory.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaybackCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaybackCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaybackCategory = new TableInfo("PlaybackCategory", _columnsPlaybackCategory, _foreignKeysPlaybackCategory, _indicesPlaybackCategory);
        final TableInfo _existingPlaybackCategory = TableInfo.read(_db, "PlaybackCategory");
        if (! _infoPlaybackCategory.equals(_existingPlaybackCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaybackCategory(com.norlevik.ixrerel.room.entity.PlaybackCategory).\n"
                  + " Expected:\n" + _infoPlaybackCategory + "\n"
                  + " Found:\n" + _existingPlaybackCategory);
        }
        // Reached only when all eight tables match, which lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ceb03618683946cc82d02a28541eb808", "27910b565001780338988759c7cd956c");
    // Only the context, the file name and the callback are passed on. A null configuration.name
    // gives an in-memory database with the standard SupportSQLiteOpenHelper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the SQLite implementation can change
    // without touching this class. Nothing is opened yet; that happens on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps are empty. The eight names
    // after them are the tables whose changes observers can follow, and any new entity table needs
    // to be listed here as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Category","Kit","Lesson","session","Playback","Preset","Favorite","PlaybackCategory");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries, because
    // deleting every row and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred to commit, the delete order below does not matter: a session row
        // that briefly points at a deleted Lesson only has to be gone by commit. Here the cascade
        // from Lesson and session's own DELETE both remove those rows.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // DELETE keeps tables and indices and removes only rows, so the schema and the stored
      // identity hash stay valid.
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Kit`");
      _db.execSQL("DELETE FROM `Lesson`");
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `Playback`");
      _db.execSQL("DELETE FROM `Preset`");
      _db.execSQL("DELETE FROM `Favorite`");
      _db.execSQL("DELETE FROM `PlaybackCategory`");
      // Without this call, the endTransaction in finally rolls every delete back. The same
      // rollback happens when any DELETE throws before this line.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the deletions from the write-ahead log into the main file so
      // that VACUUM can shrink it. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. It is skipped when the caller had an outer transaction
      // open and endTransaction only ended a nested one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. The database
    // checks this list against the converters supplied to its builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KitDao.class, KitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LessonDao.class, LessonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaybackDao.class, PlaybackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetDao.class, PresetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaybackCategoryDao.class, PlaybackCategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CategoryDao categoryDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second null
    // check under the lock stops two threads that both saw null from building two CategoryDao_Impl
    // instances.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // All eight getters lock on this same database object, so building one DAO briefly blocks
      // first calls to the others.
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public KitDao kitDao() {
    if (_kitDao != null) {
      return _kitDao;
    } else {
      synchronized(this) {
        if(_kitDao == null) {
          _kitDao = new KitDao_Impl(this);
        }
        return _kitDao;
      }
    }
  }

  @Override
  public LessonDao lessonDao() {
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized(this) {
        if(_lessonDao == null) {
          // LessonDao_Impl receives this database, the same object every other DAO gets.
          _lessonDao = new LessonDao_Impl(this);
        }
        return _lessonDao;
      }
    }
  }

  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public PlaybackDao playbackDao() {
    if (_playbackDao != null) {
      return _playbackDao;
    } else {
      synchronized(this) {
        if(_playbackDao == null) {
          _playbackDao = new PlaybackDao_Impl(this);
        }
        return _playbackDao;
      }
    }
  }

  @Override
  public PresetDao presetDao() {
    if (_presetDao != null) {
      return _presetDao;
    } else {
      synchronized(this) {
        if(_presetDao == null) {
          _presetDao = new PresetDao_Impl(this);
        }
        return _presetDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public PlaybackCategoryDao playbackCategoryDao() {
    if (_playbackCategoryDao != null) {
      return _playbackCategoryDao;
    } else {
      synchronized(this) {
        if(_playbackCategoryDao == null) {
          _playbackCategoryDao = new PlaybackCategoryDao_Impl(this);
        }
        // Returned inside the lock, so the thread that created the instance and any thread that
        // waited on the lock get the same object.
        return _playbackCategoryDao;
      }
    }
  }
}
