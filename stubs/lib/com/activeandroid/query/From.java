// Replacement for ActiveAndroid (com.activeandroid), not served here: the table, conditions, order and limit of a query.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " : "SELECT * FROM ")
                .append(TableInfo.of(mType).name);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ").append(mLimit);
        }
        return sql.toString();
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String[] args = mArguments.toArray(new String[0]);
        if (mDelete) {
            Cache.openDatabase().execSQL(toSql(), args);
            return null;
        }
        List<T> entities = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(toSql(), args)) {
            int idColumn = cursor.getColumnIndexOrThrow(TableInfo.ID);
            while (cursor.moveToNext()) {
                T entity = (T) Cache.getEntity(mType, cursor.getLong(idColumn));
                if (entity == null) {
                    Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    entity = (T) constructor.newInstance();
                }
                entity.loadFromCursor(cursor);
                entities.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return entities;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> entities = execute();
        return entities.isEmpty() ? null : entities.get(0);
    }
}
