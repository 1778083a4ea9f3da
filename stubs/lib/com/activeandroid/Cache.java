// Replacement for ActiveAndroid (com.activeandroid), not served here: the open database, serializers and loaded entities.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LruCache;

import com.activeandroid.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Cache {
    private static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<>();
    private static final LruCache<String, Model> sEntities = new LruCache<>(1024);
    private static SQLiteOpenHelper sDatabaseHelper;
    private static boolean sIsInitialized = false;

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        if (sIsInitialized) {
            return;
        }
        try {
            for (Class<? extends TypeSerializer> type : configuration.typeSerializers) {
                TypeSerializer serializer = type.getDeclaredConstructor().newInstance();
                sSerializers.put(serializer.getDeserializedType(), serializer);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        sEntities.evictAll();
        sDatabaseHelper = new DatabaseHelper(configuration);
        openDatabase();
        sIsInitialized = true;
    }

    public static boolean isInitialized() {
        return sIsInitialized;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return sDatabaseHelper.getWritableDatabase();
    }

    static TypeSerializer getParserForType(Class<?> type) {
        TypeSerializer serializer = sSerializers.get(type);
        if (serializer == null) {
            for (Map.Entry<Class<?>, TypeSerializer> entry : sSerializers.entrySet()) {
                if (entry.getKey().isAssignableFrom(type)) {
                    return entry.getValue();
                }
            }
        }
        return serializer;
    }

    public static Model getEntity(Class<? extends Model> type, long id) {
        return sEntities.get(TableInfo.of(type).name + "@" + id);
    }

    static void addEntity(Model entity) {
        sEntities.put(TableInfo.of(entity.getClass()).name + "@" + entity.getId(), entity);
    }

    static void removeEntity(Model entity) {
        sEntities.remove(TableInfo.of(entity.getClass()).name + "@" + entity.getId());
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private final List<Class<? extends Model>> mModelClasses;

        DatabaseHelper(Configuration configuration) {
            super(configuration.context, configuration.databaseName, null, configuration.databaseVersion);
            mModelClasses = configuration.modelClasses;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<? extends Model> type : mModelClasses) {
                for (String sql : TableInfo.of(type).createSql()) {
                    db.execSQL(sql);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
