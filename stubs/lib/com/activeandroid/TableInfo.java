// Replacement for ActiveAndroid (com.activeandroid), not served here: a model class's table, columns and value conversions.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    public static final String ID = "Id";
    private static final Map<Class<?>, TableInfo> sInfos = new HashMap<>();

    public final String name;
    final Map<Field, String> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && sqlType(storedType(field.getType())) != null) {
                    field.setAccessible(true);
                    columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = sInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sInfos.put(type, info);
        }
        return info;
    }

    private static Class<?> storedType(Class<?> type) {
        TypeSerializer serializer = Cache.getParserForType(type);
        return serializer != null ? serializer.getSerializedType() : type;
    }

    private static String sqlType(Class<?> type) {
        if (Model.class.isAssignableFrom(type) || type == Integer.class || type == int.class || type == Long.class
                || type == long.class || type == Short.class || type == short.class || type == Byte.class
                || type == byte.class || type == Boolean.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        } else if (type == String.class || type == Character.class || type == char.class || type.isEnum()) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    List<String> createSql() {
        List<String> sql = new ArrayList<>();
        StringBuilder table = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            Column column = entry.getKey().getAnnotation(Column.class);
            Class<?> type = storedType(entry.getKey().getType());
            table.append(", ").append(entry.getValue()).append(' ').append(sqlType(type));
            if (column.unique()) {
                table.append(" UNIQUE");
            }
            if (Model.class.isAssignableFrom(type)) {
                table.append(" REFERENCES ").append(of(type).name).append('(').append(ID).append(") ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '));
            }
            if (column.index()) {
                sql.add("CREATE INDEX IF NOT EXISTS index_" + name + "_" + entry.getValue()
                        + " ON " + name + "(" + entry.getValue() + ")");
            }
        }
        sql.add(0, table.append(')').toString());
        return sql;
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            String column = entry.getValue();
            Object value = entry.getKey().get(model);
            TypeSerializer serializer = Cache.getParserForType(entry.getKey().getType());
            if (serializer != null && value != null) {
                value = serializer.serialize(value);
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Model) {
                values.put(column, ((Model) value).getId());
            } else if (value instanceof Enum) {
                values.put(column, ((Enum<?>) value).name());
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value);
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) throws IllegalAccessException {
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            int index = cursor.getColumnIndex(entry.getValue());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = entry.getKey();
            TypeSerializer serializer = Cache.getParserForType(field.getType());
            Class<?> type = storedType(field.getType());
            Object value;
            if (Model.class.isAssignableFrom(type)) {
                long id = cursor.getLong(index);
                value = Cache.getEntity((Class<? extends Model>) type, id);
                if (value == null) {
                    value = new Select().from((Class<? extends Model>) type).where(ID + " = ?", id).executeSingle();
                }
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(index);
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(index);
            } else if (type == Short.class || type == short.class) {
                value = cursor.getShort(index);
            } else if (type == Byte.class || type == byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == Double.class || type == double.class) {
                value = cursor.getDouble(index);
            } else if (type == Float.class || type == float.class) {
                value = cursor.getFloat(index);
            } else if (type == Character.class || type == char.class) {
                value = cursor.getString(index).charAt(0);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = cursor.getString(index);
            }
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            if (value != null) {
                field.set(model, value);
            }
        }
    }
}
