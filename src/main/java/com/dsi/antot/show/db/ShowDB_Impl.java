package com.dsi.antot.show.db;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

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

import m1.g_2;
import m1.n_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowDB_Impl extends ShowDB {
  public volatile ShowDaoImpl showDao;

  @Override
  public final r1.c_2 d(m1.b_2 config) {
    // On open, each table's expected layout is compared with what p1.a_2.a reads from the
    // database. The first table that differs stops the check and fails the open.
    final n_2 _openCallback = new n_2(config, new n_2.a_2() {
      @Override
      public final n_2.b_2 a(FrameworkSQLiteDatabase _db) {
        // The capacity 9 equals the column count. Keep it in step when columns are added or
        // removed.
        final HashMap<String, p1.a_2.a_3> _columnsScreenShow = new HashMap<String, p1.a_2.a_3>(9);
        _columnsScreenShow.put("thumbnail", new p1.a_2.a_3("thumbnail", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("thumbnailName", new p1.a_2.a_3("thumbnailName", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("imageHeader", new p1.a_2.a_3("imageHeader", "INTEGER", true, 0, null, 1));
        // phone is the only column here with 1 in the fourth argument. In local_screen_show,
        // thumbnailName holds that place instead.
        _columnsScreenShow.put("phone", new p1.a_2.a_3("phone", "TEXT", true, 1, null, 1));
        _columnsScreenShow.put("userName", new p1.a_2.a_3("userName", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("type", new p1.a_2.a_3("type", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("videoPath", new p1.a_2.a_3("videoPath", "TEXT", false, 0, null, 1));
        _columnsScreenShow.put("localType", new p1.a_2.a_3("localType", "INTEGER", true, 0, null, 1));
        _columnsScreenShow.put("defaultShow", new p1.a_2.a_3("defaultShow", "INTEGER", true, 0, null, 1));
        final HashSet<p1.a_2.b_2> _foreignKeysScreenShow = new HashSet<p1.a_2.b_2>(0);
        final HashSet<p1.a_2.d_2> _indicesScreenShow = new HashSet<p1.a_2.d_2>(0);
        final p1.a_2 _infoScreenShow = new p1.a_2("screen_show", _columnsScreenShow, _foreignKeysScreenShow, _indicesScreenShow);
        final p1.a_2 _existingScreenShow = p1.a_2.a(_db, "screen_show");
        // The expected and found layouts must be equal. The failure message prints both, so the
        // differing column can be read off directly.
        if (! _infoScreenShow.equals(_existingScreenShow)) {
          return new n_2.b_2(false, "screen_show(com.dsi.antot.show.entity.HomeShowBean).\n"
                  + " Expected:\n" + _infoScreenShow + "\n"
                  + " Found:\n" + _existingScreenShow);
        }
        // Capacity 6 equals the column count. This table has no imageHeader, thumbnail, localType
        // or defaultShow columns.
        final HashMap<String, p1.a_2.a_3> _columnsLocalScreenShow = new HashMap<String, p1.a_2.a_3>(6);
        _columnsLocalScreenShow.put("thumbnailName", new p1.a_2.a_3("thumbnailName", "TEXT", true, 1, null, 1));
        _columnsLocalScreenShow.put("phone", new p1.a_2.a_3("phone", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("userName", new p1.a_2.a_3("userName", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("type", new p1.a_2.a_3("type", "INTEGER", true, 0, null, 1));
        _columnsLocalScreenShow.put("videoPath", new p1.a_2.a_3("videoPath", "TEXT", false, 0, null, 1));
        _columnsLocalScreenShow.put("itemType", new p1.a_2.a_3("itemType", "INTEGER", true, 0, null, 1));
        final HashSet<p1.a_2.b_2> _foreignKeysLocalScreenShow = new HashSet<p1.a_2.b_2>(0);
        final HashSet<p1.a_2.d_2> _indicesLocalScreenShow = new HashSet<p1.a_2.d_2>(0);
        final p1.a_2 _infoLocalScreenShow = new p1.a_2("local_screen_show", _columnsLocalScreenShow, _foreignKeysLocalScreenShow, _indicesLocalScreenShow);
        final p1.a_2 _existingLocalScreenShow = p1.a_2.a(_db, "local_screen_show");
        if (! _infoLocalScreenShow.equals(_existingLocalScreenShow)) {
          return new n_2.b_2(false, "local_screen_show(com.dsi.antot.show.entity.LocalShowBean).\n"
                  + " Expected:\n" + _infoLocalScreenShow + "\n"
                  + " Found:\n" + _existingLocalScreenShow);
        }
        // Reached only when both tables matched.
        return new n_2.b_2(true, null);
      }
    });
    // The config values are passed through unchanged, together with the layout check above.
    final r1.c_2.b_2 _sqliteConfig = new r1.c_2.b_2(config.a, config.b, _openCallback);
    final r1.c_2 _helper = config.c.c(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g_2 c() {
    // There are no shadow tables or views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names checked in d.
    return new g_2(this, _shadowTablesMap, _viewTables, "screen_show","local_screen_show");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ShowDao is registered with an empty list.
    _typeConvertersMap.put(ShowDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> g() {
    // A new empty mutable set is built on every call.
    final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List e(LinkedHashMap autoMigrationSpecsMap) {
    // The argument is ignored, and the result is always empty.
    return Arrays.asList(new n1.a_2[0]);
  }

  @Override
  public final ShowDao getShowDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the volatile
    // field keeps a half-built DAO from being seen.
    if (showDao != null) {
      return showDao;
    } else {
      synchronized(this) {
        // The check is repeated under the lock so that two racing threads still create only one
        // ShowDaoImpl.
        if(showDao == null) {
          showDao = new ShowDaoImpl(this);
        }
        return showDao;
      }
    }
  }
}
