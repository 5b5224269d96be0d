/*
 * Maps plain objects to SQLite tables by reflection on their declared fields, all in one kjdb.db
 * file. save, findAll and delete each call table() first, which builds the column list for the
 * class and creates its table the first time. Only String, int, long, boolean, double and float
 * fields (boxed or not) become columns, and a field named id becomes the primary key. Values are
 * written as text or NULL, and they are read back by column type and narrowed to each field's
 * type.
 */
package wh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import databaseutils.Id;
import databaseutils.Property;

/**
 * 简单的对象数据库：一个类一张表，一个普通类型字段一列，id 为主键
 */
public class KJDB {

    private static final String DB_NAME = "kjdb.db";
    private final SQLiteDatabase db;
    /**
     * Names of tables already created through this instance. It skips repeated CREATE statements,
     * but the column list is still rebuilt on every call.
     */
    private final Set<String> tables = new HashSet<String>();

    private KJDB(Context context) {
        // Opens or creates kjdb.db in the app's private database directory. The connection stays
        // open for the life of this object.
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static KJDB create(Context context) {
        return new KJDB(context);
    }

    public void save(Object entity) {
        List<Property> properties = table(entity.getClass());
        ContentValues values = new ContentValues();
        Property key = null;
        try {
            for (Property p : properties) {
                Object v = p.field.get(entity);
                if (p instanceof Id) {
                    key = p;
                    // 整型 id 未设置时由 SQLite 分配
                    if ("INTEGER".equals(p.type) && (v == null || ((Number) v).longValue() == 0)) {
                        continue;
                    }
                }
                // Booleans are stored as "1" or "0" and other values as their string form, so
                // column affinity turns numbers back into numbers. A null value is stored as NULL.
                values.put(p.column, v == null ? null : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
            }
            // replace removes any row with the same key before inserting, and returns -1 when the
            // insert fails.
            long rowId = db.replace(tableName(entity.getClass()), null, values);
            // The new rowid is written back into the entity only when its id was left out, so a
            // fresh entity learns its key after the first save.
            if (key != null && rowId != -1 && !values.containsKey(key.column)) {
                setValue(key, entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        List<Property> properties = table(clazz);
        List<T> list = new ArrayList<T>();
        // Reads every row with no ORDER BY, so the order of the list is whatever SQLite returns.
        Cursor cursor = db.query(tableName(clazz), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // clazz needs a no-argument constructor that can be reached. If it fails, the
                // error is rethrown as a RuntimeException, and the cursor is still closed.
                T entity = clazz.newInstance();
                for (Property p : properties) {
                    int i = cursor.getColumnIndex(p.column);
                    // A column missing from the table, or holding NULL, leaves the field at its
                    // constructor value.
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    if ("TEXT".equals(p.type)) {
                        p.field.set(entity, cursor.getString(i));
                    } else if ("REAL".equals(p.type)) {
                        setValue(p, entity, cursor.getDouble(i));
                    } else {
                        // INTEGER columns are read as long and narrowed by setValue, so a boolean
                        // comes back true for any non-zero value.
                        setValue(p, entity, cursor.getLong(i));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(Object entity) {
        try {
            for (Property p : table(entity.getClass())) {
                if (p instanceof Id) {
                    // Deletes by the id's string form. An unset Integer id is sent as the text
                    // "null".
                    db.delete(tableName(entity.getClass()), p.column + "=?",
                            new String[]{String.valueOf(p.field.get(entity))});
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static String tableName(Class<?> clazz) {
        // For example com.x.Order becomes com_x_Order, so each class gets its own table.
        return clazz.getName().replace('.', '_');
    }

    /**
     * 类的各列；表不存在时建表
     */
    private List<Property> table(Class<?> clazz) {
        List<Property> properties = new ArrayList<Property>();
        StringBuilder sql = new StringBuilder();
        for (Field f : clazz.getDeclaredFields()) {
            String type = sqlType(f.getType());
            // Static fields, synthetic fields and fields of other types are skipped. Only fields
            // declared on the class itself count, not inherited ones.
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || type == null) {
                continue;
            }
            Property p = "id".equals(f.getName()) ? new Id() : new Property();
            p.column = f.getName();
            p.type = type;
            p.field = f;
            f.setAccessible(true);
            properties.add(p);
            sql.append(sql.length() == 0 ? "" : ", ").append(p.column).append(' ').append(type);
            if (p instanceof Id) {
                // An INTEGER id becomes an autoincrementing primary key, and an id of any other
                // type becomes a plain primary key.
                sql.append("INTEGER".equals(type) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        String name = tableName(clazz);
        // CREATE TABLE IF NOT EXISTS never changes an existing table. A field added to the class
        // later therefore has no column, and findAll skips it.
        if (tables.add(name)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + sql + ")");
        }
        return properties;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * Converts a number from the cursor, or a rowid, to the field's type. Any type not listed is
     * treated as boolean, so non-zero means true.
     */
    private static void setValue(Property p, Object entity, Number n) throws IllegalAccessException {
        Class<?> t = p.field.getType();
        if (t == int.class || t == Integer.class) {
            p.field.set(entity, n.intValue());
        } else if (t == long.class || t == Long.class) {
            p.field.set(entity, n.longValue());
        } else if (t == double.class || t == Double.class) {
            p.field.set(entity, n.doubleValue());
        } else if (t == float.class || t == Float.class) {
            p.field.set(entity, n.floatValue());
        } else {
            p.field.set(entity, n.longValue() != 0);
        }
    }
}
