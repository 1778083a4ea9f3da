// Replacement for SqlBrite 3 (com.squareup.sqlbrite3) on androidx.sqlite; the served one is built on android.arch.persistence.
package com.squareup.sqlbrite3;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.reactivex.Scheduler;

public final class SqlBrite {
    private SqlBrite() {
    }

    public interface Logger {
        void log(String message);
    }

    public static final class Builder {
        public SqlBrite build() {
            return new SqlBrite();
        }
    }

    public BriteDatabase wrapDatabaseHelper(SupportSQLiteOpenHelper helper, Scheduler scheduler) {
        return new BriteDatabase(helper, scheduler);
    }

    public abstract static class Query {
        public abstract Cursor run();
    }
}
