// Replacement for SqlBrite 3 (com.squareup.sqlbrite3) on androidx.sqlite; the served one is built on android.arch.persistence.
package com.squareup.sqlbrite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.reactivex.Scheduler;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.Closeable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BriteDatabase {
    private final SupportSQLiteOpenHelper helper;
    private final Scheduler scheduler;
    private final Subject<Set<String>> triggers = PublishSubject.<Set<String>>create().toSerialized();
    private final ThreadLocal<SqliteTransaction> transactions = new ThreadLocal<>();
    private volatile boolean logging;

    BriteDatabase(SupportSQLiteOpenHelper helper, Scheduler scheduler) {
        this.helper = helper;
        this.scheduler = scheduler;
    }

    public interface Transaction extends Closeable {
        void markSuccessful();

        @Override
        void close();
    }

    private final class SqliteTransaction implements Transaction {
        final SqliteTransaction parent;
        final Set<String> tables = new HashSet<>();
        boolean commit;

        SqliteTransaction(SqliteTransaction parent) {
            this.parent = parent;
        }

        @Override
        public void markSuccessful() {
            helper.getWritableDatabase().setTransactionSuccessful();
            commit = true;
        }

        @Override
        public void close() {
            transactions.set(parent);
            helper.getWritableDatabase().endTransaction();
            if (commit) {
                sendTableTrigger(tables);
            }
        }
    }

    public void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

    private void log(String message, Object... args) {
        if (logging) {
            Log.d("BriteDatabase", String.format(message, args));
        }
    }

    private void sendTableTrigger(Set<String> tables) {
        SqliteTransaction transaction = transactions.get();
        if (transaction != null) {
            transaction.tables.addAll(tables);
        } else if (!tables.isEmpty()) {
            log("TRIGGER %s", tables);
            triggers.onNext(tables);
        }
    }

    public Transaction newTransaction() {
        SqliteTransaction transaction = new SqliteTransaction(transactions.get());
        transactions.set(transaction);
        helper.getWritableDatabase().beginTransaction();
        return transaction;
    }

    public QueryObservable createQuery(String table, String sql, Object... args) {
        SqlBrite.Query query = new SqlBrite.Query() {
            @Override
            public Cursor run() {
                log("QUERY %s", sql);
                return helper.getReadableDatabase().query(new SimpleSQLiteQuery(sql, args));
            }
        };
        return new QueryObservable(triggers
                .filter(tables -> tables.contains(table))
                .map(tables -> query)
                .startWith(query)
                .observeOn(scheduler));
    }

    public Cursor query(String sql, Object... args) {
        log("QUERY %s", sql);
        return helper.getReadableDatabase().query(new SimpleSQLiteQuery(sql, args));
    }

    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        log("INSERT %s %s", table, values);
        long rowId = helper.getWritableDatabase().insert(table, conflictAlgorithm, values);
        if (rowId != -1) {
            sendTableTrigger(Collections.singleton(table));
        }
        return rowId;
    }

    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause,
                      String... whereArgs) {
        log("UPDATE %s %s WHERE %s", table, values, whereClause);
        int rows = helper.getWritableDatabase().update(table, conflictAlgorithm, values, whereClause, whereArgs);
        if (rows > 0) {
            sendTableTrigger(Collections.singleton(table));
        }
        return rows;
    }

    public int delete(String table, String whereClause, String... whereArgs) {
        log("DELETE %s WHERE %s", table, whereClause);
        int rows = helper.getWritableDatabase().delete(table, whereClause, whereArgs);
        if (rows > 0) {
            sendTableTrigger(Collections.singleton(table));
        }
        return rows;
    }

    public void execute(String sql) {
        log("EXECUTE %s", sql);
        helper.getWritableDatabase().execSQL(sql);
    }
}
