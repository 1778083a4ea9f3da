/*
 * Stores and reads feature configuration rows in features_config_table through Room, with
 * suspend-style methods that take a Continuation and return an Object for the coroutine machinery.
 * The constructor builds a reusable insert adapter and a shared delete statement tied to the given
 * database. insertAll and deleteAll each run one write inside a transaction. The two lookups bind
 * the name first and then run the query through CoroutinesRoom.execute. replaceAll hands the
 * interface's default replaceAll to withTransaction so all of its calls share one transaction.
 */
package ru.telvolin.search.data.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ru.telvolin.search.data.room.entity.config.ConfigEntity;

public final class ConfigDao_Impl implements ConfigDao {
    public final RoomDatabase __db;

    /**
     * Turns each ConfigEntity into one row; INSERT OR REPLACE makes a row whose _id already exists
     * get overwritten instead of failing the insert.
     */
    public final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

    /**
     * Room reuses one compiled statement across calls, so every acquire must be matched by a
     * release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfigEntity = new EntityInsertionAdapter(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `features_config_table` (`_id`,`feature_name`,`update_date`,`is_enabled`,`values`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Object o) {
                ConfigEntity value = (ConfigEntity) o;
                stmt.bindLong(1, value.id);
                // Null strings are bound as SQL NULL because bindString cannot take null.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.updateDate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.updateDate);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0;
                // getConfigByName reads any non-zero value back as true.
                int _tmp = value.isEnabled ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.values == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.values);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM features_config_table";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public Object insertAll(final List<ConfigEntity> configs, Continuation<? super Unit> $completion) {
        // The true flag marks this as a write run in a transaction context; the Callable still
        // opens its own transaction around the batch.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The whole list goes in under one transaction, so if any element fails,
                // endTransaction in finally rolls back every row because setTransactionSuccessful
                // was never reached.
                ConfigDao_Impl.this.__db.beginTransaction();
                try {
                    ConfigDao_Impl.this.__insertionAdapterOfConfigEntity.insert(configs);
                    ConfigDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConfigDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The statement is acquired before the transaction opens and released in finally
                // after it ends, so it returns to the pool even when the delete throws.
                SupportSQLiteStatement _stmt = ConfigDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                ConfigDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ConfigDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConfigDao_Impl.this.__db.endTransaction();
                    ConfigDao_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    public Object getConfigByName(String name, Continuation<? super ConfigEntity> $completion) {
        final String _sql = "SELECT * FROM features_config_table WHERE feature_name == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null name binds NULL, and feature_name == NULL is never true in SQL, so the lookup
        // then finds no row and yields null.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        return CoroutinesRoom.execute(this.__db, false, new Callable<ConfigEntity>() {
            public ConfigEntity call() throws Exception {
                Cursor cursor = DBUtil.query(ConfigDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, so the read does not depend on
                    // the column order of SELECT *; a missing column throws instead of reading the
                    // wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "feature_name");
                    int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
                    int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "is_enabled");
                    int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(cursor, "values");
                    ConfigEntity _result = null;
                    // Only the first matching row is read: several rows with the same name give
                    // just one, and no match leaves the result null.
                    if (cursor.moveToFirst()) {
                        long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpName = cursor.getString(_cursorIndexOfName);
                        String _tmpUpdateDate = cursor.getString(_cursorIndexOfUpdateDate);
                        boolean _tmpIsEnabled = (cursor.getInt(_cursorIndexOfIsEnabled) != 0);
                        String _tmpValues = cursor.getString(_cursorIndexOfValues);
                        _result = new ConfigEntity(_tmpId, _tmpName, _tmpUpdateDate, _tmpIsEnabled, _tmpValues);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query in finally returns both to Room
                    // even if reading a column throws.
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    public Object getUpdateDate(String name, Continuation<? super String> $completion) {
        final String _sql = "SELECT update_date FROM features_config_table WHERE feature_name == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        return CoroutinesRoom.execute(this.__db, false, new Callable<String>() {
            public String call() throws Exception {
                Cursor cursor = DBUtil.query(ConfigDao_Impl.this.__db, _statement, false, null);
                try {
                    String _result = null;
                    // Index 0 is update_date, the only selected column; null comes back both when
                    // no row matches and when the stored date is NULL.
                    if (cursor.moveToFirst())
                        _result = cursor.getString(0);
                    return _result;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    public Object replaceAll(final List<ConfigEntity> configs, Continuation<? super Unit> $completion) {
        // withTransaction runs the delegated block inside one suspending transaction, so the DAO
        // calls made inside it commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {
            public Object invoke(Continuation<? super Unit> continuation) {
                return ConfigDao.DefaultImpls.replaceAll(ConfigDao_Impl.this, configs, continuation);
            }
        }, $completion);
    }
}
