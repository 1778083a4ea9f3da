/*
 * Sets up and maintains the app's four-table SQLite database through Room, checks an existing file
 * against the expected schema, tracks table changes and can wipe every row. createOpenHelper wraps
 * a RoomOpenHelper delegate in the configured open helper factory. Depending on the file's state,
 * the delegate creates, drops, validates or opens the tables. On every open it stores the
 * connection in mDatabase, switches foreign keys on and starts the invalidation tracker.
 * createInvalidationTracker names the same four tables so writes to them can notify observers.
 * Each DAO getter lazily builds one instance per database object, using double-checked locking on
 * this.
 */
package ru.telvolin.search.data.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.telvolin.search.data.room.dao.ConfigDao;
import ru.telvolin.search.data.room.dao.ConfigDao_Impl;
import ru.telvolin.search.data.room.dao.MetroStationDao;
import ru.telvolin.search.data.room.dao.MetroStationDao_Impl;

/**
 * Concrete RoomDb. Its SQL strings and the TableInfo expectations in onValidateSchema describe the
 * same schema, so any change to one must be mirrored in the other or validation fails on open.
 */
@SuppressWarnings("unchecked")
public final class RoomDb_Impl extends RoomDb {
  /**
   * Cached DAO, null until first requested. It is volatile so a thread reading it outside the lock
   * in getMetroStationDao sees a fully constructed instance.
   */
  public volatile MetroStationDao _metroStationDao;

  /**
   * Cached config DAO, published the same way as _metroStationDao through getConfigDao.
   */
  public volatile ConfigDao _configDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses schema version 3 and the two hash strings passed after this delegate to
    // choose between create, migrate and validate. The first string must equal the identity hash
    // that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is _id. Only latitude, longitude, line_id, line_name, data_refresh_time
        // and sync_time may be NULL. The separate _id index is also expected by onValidateSchema,
        // so dropping it here alone would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metro_stations_table` (`_id` INTEGER NOT NULL, `station_name` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `is_indoor` INTEGER NOT NULL, `workload_index` TEXT NOT NULL, `people_count` INTEGER NOT NULL, `line_id` INTEGER, `line_name` TEXT, `line_color` TEXT NOT NULL, `data_refresh_time` TEXT, `sync_time` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metro_stations_table__id` ON `metro_stations_table` (`_id`)");
        // Each cell row points at a station. With foreign keys enabled in onOpen, deleting a
        // station removes its cells, and changing a station's _id rewrites station_id here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metro_station_cells_table` (`_id` INTEGER NOT NULL, `cell_lac` INTEGER NOT NULL, `station_id` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`station_id`) REFERENCES `metro_stations_table`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metro_station_cells_table__id` ON `metro_station_cells_table` (`_id`)");
        // Index on station_id speeds up the foreign-key lookups and cascades from
        // metro_stations_table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metro_station_cells_table_station_id` ON `metro_station_cells_table` (`station_id`)");
        // Ratio rows cascade from their station exactly like cell rows. Every name and count
        // column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metro_station_workload_ratios_table` (`_id` INTEGER NOT NULL, `low_load_name` TEXT NOT NULL, `low_load_bottom_line_count` INTEGER NOT NULL, `moderate_load_name` TEXT NOT NULL, `moderate_load_bottom_line_count` INTEGER NOT NULL, `high_load_name` TEXT NOT NULL, `high_load_bottom_line_count` INTEGER NOT NULL, `station_id` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`station_id`) REFERENCES `metro_stations_table`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metro_station_workload_ratios_table__id` ON `metro_station_workload_ratios_table` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metro_station_workload_ratios_table_station_id` ON `metro_station_workload_ratios_table` (`station_id`)");
        // The values column is quoted with backticks because VALUES is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `features_config_table` (`_id` INTEGER NOT NULL, `feature_name` TEXT NOT NULL, `update_date` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, `values` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_features_config_table__id` ON `features_config_table` (`_id`)");
        // Single bookkeeping row with id 42. INSERT OR REPLACE lets a re-create after
        // dropAllTables overwrite the stored hash instead of failing on the duplicate id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3b5569378c98144219c1afc70345345')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped, so createAllTables later replaces its row rather than
        // inserting a second one.
        _db.execSQL("DROP TABLE IF EXISTS `metro_stations_table`");
        _db.execSQL("DROP TABLE IF EXISTS `metro_station_cells_table`");
        _db.execSQL("DROP TABLE IF EXISTS `metro_station_workload_ratios_table`");
        _db.execSQL("DROP TABLE IF EXISTS `features_config_table`");
        // mCallbacks is null when no callbacks were registered. Otherwise each one is told of the
        // destructive migration, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist from createAllTables by this point. This step only forwards the
        // creation event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run so that both work against this
        // open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the change-tracking state on this connection for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run. None of the four tables here is
        // declared as FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMetroStationsTable = new HashMap<String, TableInfo.Column>(12);
        // Primary key position 1 marks _id as the sole key column; 0 on the other columns means
        // they are not part of the key.
        _columnsMetroStationsTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("station_name", new TableInfo.Column("station_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the nullable REAL column in createAllTables. Flipping it to true
        // without changing the SQL would make every open fail validation.
        _columnsMetroStationsTable.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("is_indoor", new TableInfo.Column("is_indoor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("workload_index", new TableInfo.Column("workload_index", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("people_count", new TableInfo.Column("people_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("line_id", new TableInfo.Column("line_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("line_name", new TableInfo.Column("line_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("line_color", new TableInfo.Column("line_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("data_refresh_time", new TableInfo.Column("data_refresh_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationsTable.put("sync_time", new TableInfo.Column("sync_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the live table must also report no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetroStationsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetroStationsTable = new HashSet<TableInfo.Index>(1);
        _indicesMetroStationsTable.add(new TableInfo.Index("index_metro_stations_table__id", false, Arrays.asList("_id")));
        final TableInfo _infoMetroStationsTable = new TableInfo("metro_stations_table", _columnsMetroStationsTable, _foreignKeysMetroStationsTable, _indicesMetroStationsTable);
        final TableInfo _existingMetroStationsTable = TableInfo.read(_db, "metro_stations_table");
        // equals compares columns, foreign keys and indices, so an extra index or a changed
        // nullability counts as a mismatch.
        if (! _infoMetroStationsTable.equals(_existingMetroStationsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "metro_stations_table(ru.telvolin.search.data.room.entity.MetroStationEntity).\n"
                  + " Expected:\n" + _infoMetroStationsTable + "\n"
                  + " Found:\n" + _existingMetroStationsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMetroStationCellsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsMetroStationCellsTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationCellsTable.put("cell_lac", new TableInfo.Column("cell_lac", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationCellsTable.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetroStationCellsTable = new HashSet<TableInfo.ForeignKey>(1);
        // Referenced table, delete action, update action, local columns and referenced columns;
        // both actions are CASCADE, matching the SQL.
        _foreignKeysMetroStationCellsTable.add(new TableInfo.ForeignKey("metro_stations_table", "CASCADE", "CASCADE", Arrays.asList("station_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMetroStationCellsTable = new HashSet<TableInfo.Index>(2);
        _indicesMetroStationCellsTable.add(new TableInfo.Index("index_metro_station_cells_table__id", false, Arrays.asList("_id")));
        // Both indices from createAllTables must be present under exactly these names, or
        // validation fails.
        _indicesMetroStationCellsTable.add(new TableInfo.Index("index_metro_station_cells_table_station_id", false, Arrays.asList("station_id")));
        final TableInfo _infoMetroStationCellsTable = new TableInfo("metro_station_cells_table", _columnsMetroStationCellsTable, _foreignKeysMetroStationCellsTable, _indicesMetroStationCellsTable);
        final TableInfo _existingMetroStationCellsTable = TableInfo.read(_db, "metro_station_cells_table");
        if (! _infoMetroStationCellsTable.equals(_existingMetroStationCellsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "metro_station_cells_table(ru.telvolin.search.data.room.entity.MetroStationCellEntity).\n"
                  + " Expected:\n" + _infoMetroStationCellsTable + "\n"
                  + " Found:\n" + _existingMetroStationCellsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMetroStationWorkloadRatiosTable = new HashMap<String, TableInfo.Column>(8);
        _columnsMetroStationWorkloadRatiosTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("low_load_name", new TableInfo.Column("low_load_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("low_load_bottom_line_count", new TableInfo.Column("low_load_bottom_line_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("moderate_load_name", new TableInfo.Column("moderate_load_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("moderate_load_bottom_line_count", new TableInfo.Column("moderate_load_bottom_line_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("high_load_name", new TableInfo.Column("high_load_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("high_load_bottom_line_count", new TableInfo.Column("high_load_bottom_line_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetroStationWorkloadRatiosTable.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetroStationWorkloadRatiosTable = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade rule as the cells table, from station_id to the station's _id.
        _foreignKeysMetroStationWorkloadRatiosTable.add(new TableInfo.ForeignKey("metro_stations_table", "CASCADE", "CASCADE", Arrays.asList("station_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMetroStationWorkloadRatiosTable = new HashSet<TableInfo.Index>(2);
        _indicesMetroStationWorkloadRatiosTable.add(new TableInfo.Index("index_metro_station_workload_ratios_table__id", false, Arrays.asList("_id")));
        _indicesMetroStationWorkloadRatiosTable.add(new TableInfo.Index("index_metro_station_workload_ratios_table_station_id", false, Arrays.asList("station_id")));
        final TableInfo _infoMetroStationWorkloadRatiosTable = new TableInfo("metro_station_workload_ratios_table", _columnsMetroStationWorkloadRatiosTable, _foreignKeysMetroStationWorkloadRatiosTable, _indicesMetroStationWorkloadRatiosTable);
        final TableInfo _existingMetroStationWorkloadRatiosTable = TableInfo.read(_db, "metro_station_workload_ratios_table");
        if (! _infoMetroStationWorkloadRatiosTable.equals(_existingMetroStationWorkloadRatiosTable)) {
          return new RoomOpenHelper.ValidationResult(false, "metro_station_workload_ratios_table(ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity).\n"
                  + " Expected:\n" + _infoMetroStationWorkloadRatiosTable + "\n"
                  + " Found:\n" + _existingMetroStationWorkloadRatiosTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFeaturesConfigTable = new HashMap<String, TableInfo.Column>(5);
        _columnsFeaturesConfigTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturesConfigTable.put("feature_name", new TableInfo.Column("feature_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturesConfigTable.put("update_date", new TableInfo.Column("update_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturesConfigTable.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name stay unquoted here; quoting is only needed inside SQL text.
        _columnsFeaturesConfigTable.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturesConfigTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeaturesConfigTable = new HashSet<TableInfo.Index>(1);
        _indicesFeaturesConfigTable.add(new TableInfo.Index("index_features_config_table__id", false, Arrays.asList("_id")));
        final TableInfo _infoFeaturesConfigTable = new TableInfo("features_config_table", _columnsFeaturesConfigTable, _foreignKeysFeaturesConfigTable, _indicesFeaturesConfigTable);
        final TableInfo _existingFeaturesConfigTable = TableInfo.read(_db, "features_config_table");
        if (! _infoFeaturesConfigTable.equals(_existingFeaturesConfigTable)) {
          return new RoomOpenHelper.ValidationResult(false, "features_config_table(ru.telvolin.search.data.room.entity.config.ConfigEntity).\n"
                  + " Expected:\n" + _infoFeaturesConfigTable + "\n"
                  + " Found:\n" + _existingFeaturesConfigTable);
        }
        // Reached only when all four tables match, which lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3b5569378c98144219c1afc70345345", "b9694764b4f741709ffaf849000e53db");
    // The helper configuration carries the app context, the database name and the callback above
    // that drives create, open and migrate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration builds the concrete helper. The file is opened
    // later, on the first readable or writable request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four tables are observed for changes. room_master_table is not listed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "metro_stations_table","metro_station_cells_table","metro_station_workload_ratios_table","features_config_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can be slow, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 and above, foreign-key checks are deferred inside the transaction. Below that,
    // enforcement is switched off around it instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral postpones constraint checks until commit, when every table is empty, so
        // deleting parent rows before child rows raises no violation.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys on, this delete already cascades to the cells and ratios tables. The
      // next two deletes then clear whatever remains.
      _db.execSQL("DELETE FROM `metro_stations_table`");
      _db.execSQL("DELETE FROM `metro_station_cells_table`");
      _db.execSQL("DELETE FROM `metro_station_workload_ratios_table`");
      _db.execSQL("DELETE FROM `features_config_table`");
      // Without this flag, endTransaction rolls back and every row survives.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is always closed and enforcement is
      // restored on older APIs.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Checkpoints the write-ahead log into the main file before VACUUM. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction opened
      // by the caller is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MetroStationDao getMetroStationDao() {
    // Fast path without locking once the DAO exists.
    if (_metroStationDao != null) {
      return _metroStationDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so two threads that both saw null build only one
        // MetroStationDao_Impl.
        if(_metroStationDao == null) {
          _metroStationDao = new MetroStationDao_Impl(this);
        }
        return _metroStationDao;
      }
    }
  }

  @Override
  public ConfigDao getConfigDao() {
    // Same double-checked pattern as getMetroStationDao, so at most one ConfigDao_Impl is built
    // per database object.
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }
}
