/*
 * Implements MetroStationDao on a Room database: it writes metro stations, their workload ratios
 * and their cell rows to three tables, updates station rows in bulk, counts and deletes stations,
 * and reads every station back with its related rows. The constructor builds one insertion adapter
 * per table, an update adapter and a delete statement, all bound to the shared __db. The suspend
 * methods hand Callables to CoroutinesRoom.execute, which runs them and resumes the caller's
 * Continuation with the result. getAll scans the station table and collects station ids into two
 * LongSparseArray maps. The two fetch helpers fill those maps by querying the child tables by
 * station_id in batches, and getAll then assembles each row into a MetroStationWithCells.
 */
package ru.telvolin.search.data.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.telvolin.search.data.room.entity.MetroStationCellEntity;
import ru.telvolin.search.data.room.entity.MetroStationEntity;
import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity;
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity;
import ru.telvolin.search.data.room.pojo.MetroStationWithCells;

/**
 * Each public method is a Kotlin suspend function seen from Java: it takes the caller's
 * Continuation and returns whatever CoroutinesRoom or RoomDatabaseKt returns, not the finished
 * result itself.
 */
public final class MetroStationDao_Impl implements MetroStationDao {
  /**
   * Every adapter, statement and query in this class runs against this database, and the write
   * methods open and close their transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused for every station insert; createQuery and bind must stay in step, with
   * the twelve ? positions following the column list order.
   */
  public final EntityInsertionAdapter<MetroStationEntity> __insertionAdapterOfMetroStationEntity;

  public final EntityInsertionAdapter<MetroStationWorkloadRatiosEntity> __insertionAdapterOfMetroStationWorkloadRatiosEntity;

  public final EntityInsertionAdapter<MetroStationCellEntity> __insertionAdapterOfMetroStationCellEntity;

  /**
   * Maps MetroStationUpdateEntity onto metro_stations_table and touches only the eight columns
   * named in its UPDATE, so is_indoor, line_id, line_name and line_color keep their stored values.
   */
  public final EntityDeletionOrUpdateAdapter<MetroStationUpdateEntity> __updateAdapterOfMetroStationUpdateEntityAsMetroStationEntity;

  /**
   * Holds the statement that deletes every row of metro_stations_table, so the compiled statement
   * can be reused across calls.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MetroStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetroStationEntity = new EntityInsertionAdapter<MetroStationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a second insert with an existing _id deletes the old row and writes the
        // new one instead of failing.
        return "INSERT OR REPLACE INTO `metro_stations_table` (`_id`,`station_name`,`latitude`,`longitude`,`is_indoor`,`workload_index`,`people_count`,`line_id`,`line_name`,`line_color`,`data_refresh_time`,`sync_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MetroStationEntity value) {
        // Bind positions are 1-based and must match the column order in createQuery; each nullable
        // field binds SQL NULL when it is null instead of a value.
        statement.bindLong(1, value.id);
        if (value.stationName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.stationName);
        }
        if (value.latitude == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.latitude);
        }
        if (value.longitude == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.longitude);
        }
        // SQLite has no boolean type, so isIndoor is stored as 1 or 0, and getAll turns it back
        // with != 0.
        final int _tmp = value.isIndoor ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (value.workloadIndex == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.workloadIndex);
        }
        statement.bindLong(7, value.peopleCount);
        if (value.lineId == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.lineId);
        }
        if (value.lineName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.lineName);
        }
        if (value.lineColor == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.lineColor);
        }
        if (value.dataRefreshDate == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.dataRefreshDate);
        }
        if (value.syncDate == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.syncDate);
        }
      }
    };
    this.__insertionAdapterOfMetroStationWorkloadRatiosEntity = new EntityInsertionAdapter<MetroStationWorkloadRatiosEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are replaced by _id; each row links to its station through station_id at position
        // 8, which is the column getAll's workload helper matches on.
        return "INSERT OR REPLACE INTO `metro_station_workload_ratios_table` (`_id`,`low_load_name`,`low_load_bottom_line_count`,`moderate_load_name`,`moderate_load_bottom_line_count`,`high_load_name`,`high_load_bottom_line_count`,`station_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          MetroStationWorkloadRatiosEntity value) {
        statement.bindLong(1, value.id);
        if (value.lowRatioName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.lowRatioName);
        }
        statement.bindLong(3, value.lowRatioBottomLineCount);
        if (value.moderateRatioName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.moderateRatioName);
        }
        statement.bindLong(5, value.moderateRatioBottomLineCount);
        if (value.highRatioName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.highRatioName);
        }
        statement.bindLong(7, value.highRatioBottomLineCount);
        statement.bindLong(8, value.stationId);
      }
    };
    this.__insertionAdapterOfMetroStationCellEntity = new EntityInsertionAdapter<MetroStationCellEntity>(__db) {
      @Override
      public String createQuery() {
        // station_id is the key the cell helper groups rows by when getAll reads them back.
        return "INSERT OR REPLACE INTO `metro_station_cells_table` (`_id`,`cell_lac`,`station_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MetroStationCellEntity value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.lac);
        statement.bindLong(3, value.stationId);
      }
    };
    this.__updateAdapterOfMetroStationUpdateEntityAsMetroStationEntity = new EntityDeletionOrUpdateAdapter<MetroStationUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint error; an entity whose _id matches
        // no row changes nothing and raises no error.
        return "UPDATE OR ABORT `metro_stations_table` SET `_id` = ?,`station_name` = ?,`latitude` = ?,`longitude` = ?,`workload_index` = ?,`people_count` = ?,`data_refresh_time` = ?,`sync_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MetroStationUpdateEntity value) {
        // The id is bound twice: at position 1 it rewrites _id to the same value, and at position
        // 9 it selects the row.
        statement.bindLong(1, value.id);
        if (value.stationName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.stationName);
        }
        statement.bindDouble(3, value.latitude);
        statement.bindDouble(4, value.longitude);
        if (value.workloadIndex == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.workloadIndex);
        }
        statement.bindLong(6, value.peopleCount);
        if (value.dataRefreshDate == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.dataRefreshDate);
        }
        if (value.syncDate == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.syncDate);
        }
        // Position 9 is the WHERE _id; for an entity with id 7, both positions carry 7, so the row
        // keeps its key.
        statement.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so running this statement empties the whole station table.
        final String _query = "DELETE FROM metro_stations_table";
        return _query;
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object insertStation(final MetroStationEntity station,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable on Room's transaction path; the explicit begin,
    // setTransactionSuccessful and end below commit only when insert returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMetroStationEntity.insert(station);
          // This must stay after the insert: if insert throws, this line is skipped, and
          // endTransaction in finally rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertStationWorkloadRatios(final MetroStationWorkloadRatiosEntity workloads,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A second ratios row with the same _id replaces the first; a row for the same station
          // but with a new _id adds another row, and getAll's map then keeps only one of them.
          __insertionAdapterOfMetroStationWorkloadRatiosEntity.insert(workloads);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertStationCells(final List<MetroStationCellEntity> cells,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form inserts each cell in turn inside one transaction, so a failure on any
          // element undoes them all; an empty list commits nothing.
          __insertionAdapterOfMetroStationCellEntity.insert(cells);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<MetroStationUpdateEntity> stationsUpdate,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per entity with the same compiled statement, and
          // the whole batch commits or rolls back together; its affected-row count is discarded,
          // so entities that match no row pass unnoticed.
          __updateAdapterOfMetroStationUpdateEntityAsMetroStationEntity.handleMultiple(stationsUpdate);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<MetroStationWithCells> stationWithCells,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default insertAll body with this DAO inside
    // RoomDatabaseKt.withTransaction, so any writes it makes through this DAO join one outer
    // transaction and commit or roll back as a unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MetroStationDao.DefaultImpls.insertAll(MetroStationDao_Impl.this, stationWithCells, __cont), $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<MetroStationWithCells>> $completion) {
    // The read takes three queries (stations, ratios, cells), so it runs inside one transaction to
    // keep the three sets of rows consistent with each other.
    final String _sql = "SELECT * FROM metro_stations_table";
    // The query has zero bind arguments; it is released in the inner finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, true, new Callable<List<MetroStationWithCells>>() {
      @Override
      public List<MetroStationWithCells> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails fast if the table lacks a column, unlike the fetch
            // helpers, which fall back to defaults.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfIsIndoor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_indoor");
            final int _cursorIndexOfWorkloadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "workload_index");
            final int _cursorIndexOfPeopleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "people_count");
            final int _cursorIndexOfLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_id");
            final int _cursorIndexOfLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "line_name");
            final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
            final int _cursorIndexOfDataRefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_refresh_time");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            // Both maps are keyed by station _id; 10 is only an initial capacity, and the maps
            // grow as ids are added.
            final LongSparseArray<MetroStationWorkloadRatiosEntity> _collectionWorkloadRatios = new LongSparseArray<MetroStationWorkloadRatiosEntity>(10);
            final LongSparseArray<ArrayList<MetroStationCellEntity>> _collectionMetroCells = new LongSparseArray<ArrayList<MetroStationCellEntity>>(10);
            // The first pass only seeds keys: each station id gets a null ratios slot and an empty
            // cell list, so the helpers know which station_id values to query.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionWorkloadRatios.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // An existing list is reused, so a repeated id keeps one shared list rather than
              // having it replaced.
              ArrayList<MetroStationCellEntity> _tmpMetroCellsCollection = _collectionMetroCells.get(_tmpKey_1);
              if (_tmpMetroCellsCollection == null) {
                _tmpMetroCellsCollection = new ArrayList<MetroStationCellEntity>();
                _collectionMetroCells.put(_tmpKey_1, _tmpMetroCellsCollection);
              }
            }
            // This rewinds to before the first row so the second loop can read every station again
            // after the helper queries have run.
            _cursor.moveToPosition(-1);
            // Both maps are filled in place: the ratios helper replaces null values with the rows
            // it finds, and the cells helper appends to the lists seeded above.
            __fetchRelationshipmetroStationWorkloadRatiosTableAsruMtsSearchDataRoomEntityMetroStationWorkloadRatiosEntity(_collectionWorkloadRatios);
            __fetchRelationshipmetroStationCellsTableAsruMtsSearchDataRoomEntityMetroStationCellEntity(_collectionMetroCells);
            // The list is sized to the station row count, and the loop adds one
            // MetroStationWithCells per row.
            final List<MetroStationWithCells> _result = new ArrayList<MetroStationWithCells>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MetroStationEntity _metroStation;
              // The station object is null only when every column in the row is NULL; any non-null
              // column, even just _id, builds an entity.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfStationName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfIsIndoor) && _cursor.isNull(_cursorIndexOfWorkloadIndex) && _cursor.isNull(_cursorIndexOfPeopleCount) && _cursor.isNull(_cursorIndexOfLineId) && _cursor.isNull(_cursorIndexOfLineName) && _cursor.isNull(_cursorIndexOfLineColor) && _cursor.isNull(_cursorIndexOfDataRefreshDate) && _cursor.isNull(_cursorIndexOfSyncDate))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpStationName;
                if (_cursor.isNull(_cursorIndexOfStationName)) {
                  _tmpStationName = null;
                } else {
                  _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
                }
                final Float _tmpLatitude;
                // A NULL column yields a null Float here rather than 0.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                final Float _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
                final boolean _tmpIsIndoor;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsIndoor);
                // Any nonzero stored value maps to true; the insert adapter only writes 1 or 0.
                _tmpIsIndoor = _tmp != 0;
                final String _tmpWorkloadIndex;
                if (_cursor.isNull(_cursorIndexOfWorkloadIndex)) {
                  _tmpWorkloadIndex = null;
                } else {
                  _tmpWorkloadIndex = _cursor.getString(_cursorIndexOfWorkloadIndex);
                }
                final int _tmpPeopleCount;
                _tmpPeopleCount = _cursor.getInt(_cursorIndexOfPeopleCount);
                final Long _tmpLineId;
                if (_cursor.isNull(_cursorIndexOfLineId)) {
                  _tmpLineId = null;
                } else {
                  _tmpLineId = _cursor.getLong(_cursorIndexOfLineId);
                }
                final String _tmpLineName;
                if (_cursor.isNull(_cursorIndexOfLineName)) {
                  _tmpLineName = null;
                } else {
                  _tmpLineName = _cursor.getString(_cursorIndexOfLineName);
                }
                final String _tmpLineColor;
                if (_cursor.isNull(_cursorIndexOfLineColor)) {
                  _tmpLineColor = null;
                } else {
                  _tmpLineColor = _cursor.getString(_cursorIndexOfLineColor);
                }
                final String _tmpDataRefreshDate;
                if (_cursor.isNull(_cursorIndexOfDataRefreshDate)) {
                  _tmpDataRefreshDate = null;
                } else {
                  _tmpDataRefreshDate = _cursor.getString(_cursorIndexOfDataRefreshDate);
                }
                final String _tmpSyncDate;
                if (_cursor.isNull(_cursorIndexOfSyncDate)) {
                  _tmpSyncDate = null;
                } else {
                  _tmpSyncDate = _cursor.getString(_cursorIndexOfSyncDate);
                }
                _metroStation = new MetroStationEntity(_tmpId,_tmpStationName,_tmpLatitude,_tmpLongitude,_tmpIsIndoor,_tmpWorkloadIndex,_tmpPeopleCount,_tmpLineId,_tmpLineName,_tmpLineColor,_tmpDataRefreshDate,_tmpSyncDate);
              }  else  {
                _metroStation = null;
              }
              final MetroStationWorkloadRatiosEntity _tmpWorkloadRatios;
              // The lookup uses the same _id that keyed the first pass, so a station with no
              // ratios row gets null here.
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpWorkloadRatios = _collectionWorkloadRatios.get(_tmpKey_2);
              ArrayList<MetroStationCellEntity> _tmpMetroCellsCollection_1;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpMetroCellsCollection_1 = _collectionMetroCells.get(_tmpKey_3);
              // Falls back to a fresh empty list so the result never carries a null cell list,
              // even if the id were missing from the map.
              if (_tmpMetroCellsCollection_1 == null) {
                _tmpMetroCellsCollection_1 = new ArrayList<MetroStationCellEntity>();
              }
              _result.add(new MetroStationWithCells(_metroStation,_tmpWorkloadRatios,_tmpMetroCellsCollection_1));
            }
            // Success is marked only after all rows are built; an exception while reading skips
            // this line, and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Runs even on failure: the cursor is closed and release hands the RoomSQLiteQuery
            // back to Room's pool, so _statement must not be used after this.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Passes this DAO to MetroStationDaoImplClosure13 and runs it through CoroutinesRoom.execute
    // with true, the same write path the insert methods use.
    return CoroutinesRoom.execute(__db, true, new MetroStationDaoImplClosure13(this), $completion);
  }

  @Override
  public Object countData(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM metro_stations_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false: this is a single read and needs no transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields one row; the null branches cover only a cursor with no row or a NULL
          // value, in which case the caller gets null rather than 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Fills each list in _map, keyed by station id, with the rows of metro_station_cells_table whose
   * station_id matches; rows go into the caller's own list objects, so nothing is returned.
   */
  public final void __fetchRelationshipmetroStationCellsTableAsruMtsSearchDataRoomEntityMetroStationCellEntity(
      final LongSparseArray<ArrayList<MetroStationCellEntity>> _map) {
    // With no keys there is nothing to query, and an IN list needs at least one placeholder.
    if (_map.size() == 0) {
      return;
    }
    // Query in batches that stay within SQLite's bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT and calls itself once per
      // chunk; with a limit of 999, 2500 keys go out as batches of 999, 999 and 502.
      LongSparseArray<ArrayList<MetroStationCellEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<MetroStationCellEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk shares the list objects with _map, so rows the recursive call adds land in the
        // caller's lists without being copied back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmetroStationCellsTableAsruMtsSearchDataRoomEntityMetroStationCellEntity(_tmpInnerMap);
          // A fresh map for each chunk keeps the next batch from sending keys again that have
          // already been queried.
          _tmpInnerMap = new LongSparseArray<ArrayList<MetroStationCellEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys when the key count is not a multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipmetroStationCellsTableAsruMtsSearchDataRoomEntityMetroStationCellEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds WHERE station_id IN (?,?,...) with one placeholder per key, which is why the key
    // count must stay within the bind limit.
    _stringBuilder.append("SELECT `_id`,`cell_lac`,`station_id` FROM `metro_station_cells_table` WHERE `station_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound from position 1 in the map's key order, which for LongSparseArray is
    // ascending.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Called from getAll, this query runs inside getAll's open transaction on the same thread.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "station_id");
      // getColumnIndex returns -1 for a missing column; without the key column no row can be
      // matched, so the lists stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfLac = CursorUtil.getColumnIndex(_cursor, "cell_lac");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndex(_cursor, "station_id");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose station_id has no list in _map are skipped; every matching row is appended,
        // so a station with three cell rows gets three entries.
        final ArrayList<MetroStationCellEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MetroStationCellEntity _item_1;
          final long _tmpId;
          // A missing column falls back to 0 here instead of throwing.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final int _tmpLac;
          if (_cursorIndexOfLac == -1) {
            _tmpLac = 0;
          } else {
            _tmpLac = _cursor.getInt(_cursorIndexOfLac);
          }
          final long _tmpStationId;
          if (_cursorIndexOfStationId == -1) {
            _tmpStationId = 0;
          } else {
            _tmpStationId = _cursor.getLong(_cursorIndexOfStationId);
          }
          _item_1 = new MetroStationCellEntity(_tmpId,_tmpLac,_tmpStationId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if building an entity throws.
      _cursor.close();
    }
  }

  /**
   * Uses the same batching and IN query as the cells helper, but each station maps to at most one
   * ratios entity, which is stored in _map with put in place of the null getAll seeded.
   */
  public final void __fetchRelationshipmetroStationWorkloadRatiosTableAsruMtsSearchDataRoomEntityMetroStationWorkloadRatiosEntity(
      final LongSparseArray<MetroStationWorkloadRatiosEntity> _map) {
    if (_map.size() == 0) {
      return;
    }
    // Query in batches that stay within SQLite's bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<MetroStationWorkloadRatiosEntity> _tmpInnerMap = new LongSparseArray<MetroStationWorkloadRatiosEntity>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk is seeded with nulls rather than the caller's values, because results come
        // back as new objects in the chunk, not through shared lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmetroStationWorkloadRatiosTableAsruMtsSearchDataRoomEntityMetroStationWorkloadRatiosEntity(_tmpInnerMap);
          // Copies the chunk's found entities back into _map; keys that found no row stay null in
          // both maps.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MetroStationWorkloadRatiosEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmetroStationWorkloadRatiosTableAsruMtsSearchDataRoomEntityMetroStationWorkloadRatiosEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `_id`,`low_load_name`,`low_load_bottom_line_count`,`moderate_load_name`,`moderate_load_bottom_line_count`,`high_load_name`,`high_load_bottom_line_count`,`station_id` FROM `metro_station_workload_ratios_table` WHERE `station_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "station_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfLowRatioName = CursorUtil.getColumnIndex(_cursor, "low_load_name");
      final int _cursorIndexOfLowRatioBottomLineCount = CursorUtil.getColumnIndex(_cursor, "low_load_bottom_line_count");
      final int _cursorIndexOfModerateRatioName = CursorUtil.getColumnIndex(_cursor, "moderate_load_name");
      final int _cursorIndexOfModerateRatioBottomLineCount = CursorUtil.getColumnIndex(_cursor, "moderate_load_bottom_line_count");
      final int _cursorIndexOfHighRatioName = CursorUtil.getColumnIndex(_cursor, "high_load_name");
      final int _cursorIndexOfHighRatioBottomLineCount = CursorUtil.getColumnIndex(_cursor, "high_load_bottom_line_count");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndex(_cursor, "station_id");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used instead of a null check because every requested key starts with a
        // null value; a row for a station_id that was not requested is skipped.
        if (_map.containsKey(_tmpKey)) {
          final MetroStationWorkloadRatiosEntity _item_1;
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpLowRatioName;
          // A missing column falls back to null for the name fields and 0 for the count fields.
          if (_cursorIndexOfLowRatioName == -1) {
            _tmpLowRatioName = null;
          } else {
            _tmpLowRatioName = _cursor.getString(_cursorIndexOfLowRatioName);
          }
          final int _tmpLowRatioBottomLineCount;
          if (_cursorIndexOfLowRatioBottomLineCount == -1) {
            _tmpLowRatioBottomLineCount = 0;
          } else {
            _tmpLowRatioBottomLineCount = _cursor.getInt(_cursorIndexOfLowRatioBottomLineCount);
          }
          final String _tmpModerateRatioName;
          if (_cursorIndexOfModerateRatioName == -1) {
            _tmpModerateRatioName = null;
          } else {
            _tmpModerateRatioName = _cursor.getString(_cursorIndexOfModerateRatioName);
          }
          final int _tmpModerateRatioBottomLineCount;
          if (_cursorIndexOfModerateRatioBottomLineCount == -1) {
            _tmpModerateRatioBottomLineCount = 0;
          } else {
            _tmpModerateRatioBottomLineCount = _cursor.getInt(_cursorIndexOfModerateRatioBottomLineCount);
          }
          final String _tmpHighRatioName;
          if (_cursorIndexOfHighRatioName == -1) {
            _tmpHighRatioName = null;
          } else {
            _tmpHighRatioName = _cursor.getString(_cursorIndexOfHighRatioName);
          }
          final int _tmpHighRatioBottomLineCount;
          if (_cursorIndexOfHighRatioBottomLineCount == -1) {
            _tmpHighRatioBottomLineCount = 0;
          } else {
            _tmpHighRatioBottomLineCount = _cursor.getInt(_cursorIndexOfHighRatioBottomLineCount);
          }
          final long _tmpStationId;
          if (_cursorIndexOfStationId == -1) {
            _tmpStationId = 0;
          } else {
            _tmpStationId = _cursor.getLong(_cursorIndexOfStationId);
          }
          _item_1 = new MetroStationWorkloadRatiosEntity(_tmpId,_tmpLowRatioName,_tmpLowRatioBottomLineCount,_tmpModerateRatioName,_tmpModerateRatioBottomLineCount,_tmpHighRatioName,_tmpHighRatioBottomLineCount,_tmpStationId);
          // Overwrites the slot, so if two ratios rows share a station_id, only the later one in
          // cursor order remains.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
