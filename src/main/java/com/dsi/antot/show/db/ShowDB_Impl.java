/*
 * Provides the concrete Room database for two tables, screen_show and local_screen_show, at schema
 * version 1. createOpenHelper wraps a RoomOpenHelper delegate in the SQLite helper from the
 * configured factory; that delegate creates or drops the tables, checks the stored identity hash
 * and compares each table's layout with the expected one when the file is opened. onOpen stores
 * the opened database in mDatabase and starts the invalidation tracker, which
 * createInvalidationTracker set up to watch both tables. getShowDao lazily builds one ShowDaoImpl
 * per database object and shares it across threads.
 */
package com.dsi.antot.show.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import show.db.ShowDao;
import show.db.ShowDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowDB_Impl extends ShowDB {
  // Cached DAO; volatile so a DAO built under the lock in getShowDao is seen fully by threads that
  // read it without the lock.
  public volatile ShowDaoImpl showDao;

  // Schema identity stored in room_master_table; RoomOpenHelper refuses a database whose stored hash differs.
  private static final String IDENTITY_HASH = "3f6c2a9e8d1b4c7e5a0f9b2d6e8c1a47";
  // Passed to RoomOpenHelper as its legacy hash, a second stored value it also accepts when
  // checking the identity in room_master_table.
  private static final String LEGACY_HASH = "b81d5e3c0a9f7426d1e8c3b5a7f90e62";

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // On open, each table's expected layout is compared with what TableInfo.read reads from the
    // database. The first table that differs stops the check and fails the open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // IF NOT EXISTS lets this run on a file that already holds the tables; screen_show is keyed
      // by phone and local_screen_show by thumbnailName.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `screen_show` (`thumbnail` INTEGER NOT NULL, `thumbnailName` TEXT, `imageHeader` INTEGER NOT NULL, `phone` TEXT NOT NULL, `userName` TEXT, `type` INTEGER NOT NULL, `videoPath` TEXT, `localType` INTEGER NOT NULL, `defaultShow` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_screen_show` (`thumbnailName` TEXT NOT NULL, `phone` TEXT, `userName` TEXT, `type` INTEGER NOT NULL, `videoPath` TEXT, `itemType` INTEGER NOT NULL, PRIMARY KEY(`thumbnailName`))");
        // The single row with id 42 records the identity hash, so later opens can compare it with
        // IDENTITY_HASH.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After both tables are dropped, each registered callback hears of the destructive
        // migration; mCallbacks may be null when none were added.
        _db.execSQL("DROP TABLE IF EXISTS `screen_show`");
        _db.execSQL("DROP TABLE IF EXISTS `local_screen_show`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, and the callbacks run last so they see
        // a fully set-up database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration runs; this schema declares no FTS
        // tables, so the call has nothing of its own to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, NOT NULL, primary-key position (0 when not part of the
        // key) and default value; phone is key position 1, matching PRIMARY KEY(`phone`) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsScreenShow = new HashMap<String, TableInfo.Column>(9);
        _columnsScreenShow.put("thumbnail", new TableInfo.Column("thumbnail", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("thumbnailName", new TableInfo.Column("thumbnailName", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("imageHeader", new TableInfo.Column("imageHeader", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, 1));
        _columnsScreenShow.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("localType", new TableInfo.Column("localType", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("defaultShow", new TableInfo.Column("defaultShow", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreenShow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreenShow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScreenShow = new TableInfo("screen_show", _columnsScreenShow, _foreignKeysScreenShow, _indicesScreenShow);
        final TableInfo _existingScreenShow = TableInfo.read(_db, "screen_show");
        // Example: if the stored screen_show had phone as a nullable column, the two TableInfo
        // values differ and the open fails with both layouts in the message.
        if (! _infoScreenShow.equals(_existingScreenShow)) {
          // The message names the table and the entity class it maps, then prints the expected and
          // found layouts.
          return new RoomOpenHelper.ValidationResult(false, "screen_show(com.dsi.antot.show.entity.HomeShowBean).\n"
                  + " Expected:\n" + _infoScreenShow + "\n"
                  + " Found:\n" + _existingScreenShow);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalScreenShow = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalScreenShow.put("thumbnailName", new TableInfo.Column("thumbnailName", "TEXT", true, 1, null, 1));
        _columnsLocalScreenShow.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLocalScreenShow.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalScreenShow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalScreenShow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalScreenShow = new TableInfo("local_screen_show", _columnsLocalScreenShow, _foreignKeysLocalScreenShow, _indicesLocalScreenShow);
        final TableInfo _existingLocalScreenShow = TableInfo.read(_db, "local_screen_show");
        if (! _infoLocalScreenShow.equals(_existingLocalScreenShow)) {
          return new RoomOpenHelper.ValidationResult(false, "local_screen_show(com.dsi.antot.show.entity.LocalShowBean).\n"
                  + " Expected:\n" + _infoLocalScreenShow + "\n"
                  + " Found:\n" + _existingLocalScreenShow);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // The database file name comes from the Room configuration, and the RoomOpenHelper above
    // becomes the callback that runs on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `screen_show`");
      _db.execSQL("DELETE FROM `local_screen_show`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the deletions are checkpointed out of the write-ahead
      // log.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no FTS shadow tables and no views; only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "screen_show","local_screen_show");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ShowDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(ShowDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so Room gets an empty list.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final ShowDao getShowDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists; the second null
    // check under the lock stops two threads from each building one.
    if (showDao != null) {
      return showDao;
    } else {
      synchronized(this) {
        if(showDao == null) {
          showDao = new ShowDaoImpl(this);
        }
        return showDao;
      }
    }
  }
}
