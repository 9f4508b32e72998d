// Replacement of the LitePal library (crud.DataSupport), written from the app's callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the stored models. Each model class has a table named after the class, with a column for
 * each of its fields of a plain type (text, whole and decimal numbers, booleans; other fields are not
 * stored) and the row key "id". A model field named id holds the row key once saved or loaded.
 * Conditions are SQL where-clauses whose "?" take the following strings as bound parameters.
 */
public class DataSupport {
    private static final String ID = "id";

    /**
     * Row key of this object; 0 while it is not stored. Transient so Gson leaves it out.
     */
    private transient long baseObjId;

    /**
     * Inserts this object, or updates its row if it is stored already.
     */
    public boolean save() {
        ContentValues values = toValues(this);
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(getClass());
        if (isSaved()) {
            db.update(table, values, ID + " = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        assignId(this, id);
        return true;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Deletes this object's row; returns the number of rows deleted (0 if it was not stored).
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(tableName(getClass()), ID + " = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /**
     * All rows of the class.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(tableName(modelClass), ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * @param conditions where-clause and its parameters; none deletes every row
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(tableName(modelClass), whereOf(conditions), argsOf(conditions));
    }

    /**
     * @param values     field names and their new values
     * @param conditions where-clause and its parameters; none updates every row
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ContentValues quoted = new ContentValues();
        for (String key : values.keySet()) {
            putValue(quoted, quote(key), values.get(key));
        }
        return LitePal.getDatabase().update(tableName(modelClass), quoted, whereOf(conditions), argsOf(conditions));
    }

    /**
     * CREATE TABLE IF NOT EXISTS statement of a model class.
     */
    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass).values()) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
        }
        return sql.append(')').toString();
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] args) {
        Cursor cursor = LitePal.getDatabase().query(tableName(modelClass), columns, where, args, null, null, null);
        List<T> result = new ArrayList<>();
        try {
            Map<String, Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    if (ID.equalsIgnoreCase(name)) {
                        assignId((DataSupport) model, cursor.getLong(i));
                        continue;
                    }
                    Field field = fields.get(name.toLowerCase());
                    if (field != null) {
                        readColumn(cursor, i, field, model);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return quote(modelClass.getSimpleName());
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /**
     * Stored fields of the class and its superclasses up to DataSupport, keyed by lower-case name;
     * a field named id is the row key and not among them.
     */
    private static Map<String, Field> columns(Class<?> modelClass) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null || ID.equalsIgnoreCase(field.getName())
                        || fields.containsKey(field.getName().toLowerCase())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName().toLowerCase(), field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Any other field type gets no column in this stub and is neither saved nor loaded; this
        // includes java.util.Date and byte[], which real LitePal stores.
        return null;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass()).values()) {
                Object value = field.get(model);
                if (value instanceof Character) {
                    value = value.toString();
                }
                putValue(values, quote(field.getName()), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static void readColumn(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (!text.isEmpty()) {
                field.set(model, text.charAt(0));
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        }
    }

    /**
     * Records the row key, and copies it into a model field named id when there is one.
     */
    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!ID.equalsIgnoreCase(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(model, (int) id);
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, id);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
