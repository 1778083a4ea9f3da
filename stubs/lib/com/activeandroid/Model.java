// Replacement for ActiveAndroid (com.activeandroid), not served here: a row of a model table, saved through reflection.
package com.activeandroid;

import android.database.Cursor;

public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        try {
            if (mId == null) {
                mId = Cache.openDatabase().insert(info.name, null, info.toValues(this));
            } else {
                Cache.openDatabase().update(info.name, info.toValues(this), TableInfo.ID + " = ?",
                        new String[]{mId.toString()});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mId;
    }

    public final void delete() {
        Cache.openDatabase().delete(TableInfo.of(getClass()).name, TableInfo.ID + " = ?",
                new String[]{getId().toString()});
        Cache.removeEntity(this);
    }

    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID));
        Cache.addEntity(this);
        try {
            TableInfo.of(getClass()).load(this, cursor);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId) && TableInfo.of(getClass()).name.equals(TableInfo.of(other.getClass()).name);
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : 31 * mId.hashCode() + TableInfo.of(getClass()).name.hashCode();
    }
}
