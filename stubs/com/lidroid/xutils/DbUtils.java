// Stand-in for xUtils 2 (com.lidroid:xutils:2.6.14, not served by any registry): DbUtils, a small reflective ORM over
// SQLiteDatabase. A bean's table is @Table(name); its columns are its fields (and its superclasses') of simple types,
// named by @Column(column) / @Id(column) or the field name; the id is the @Id field (else "id" or "_id"), auto-increment
// when it is an int/long without @NoAutoIncrement. @Finder fields are no columns: they are filled with the rows of their
// list's bean whose targetColumn equals this bean's valueColumn.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One DbUtils per open database file; a changed version calls the listener (or drops all tables). */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dao = daoMap.get(path);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            daoMap.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    /** Each call here is a single statement, so there is nothing to group in a transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        return this;
    }

    /** The stand-in does not log its SQL, so there is nothing to switch. */
    public DbUtils configDebug(boolean debug) {
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- writing ----

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        Field id = idField(entityType);
        // Each column gets only its name and type. The library also adds constraints from
        // annotations such as @Unique, @NotNull and @Check, and runs the @Table
        // execAfterTableCreated statement, neither of which happens here.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(Selector.getTableName(entityType)).append("\" (");
        sql.append('"').append(columnName(id)).append("\" ").append(columnType(id.getType()));
        sql.append(isAutoIncrement(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        for (Field field : columnFields(entityType)) {
            if (!field.equals(id)) {
                sql.append(", \"").append(columnName(field)).append("\" ").append(columnType(field.getType()));
            }
        }
        execNonQuery(sql.append(')').toString(), null);
    }

    /** Inserts the bean; an auto-increment id gets the new row id. */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Field id = idField(entity.getClass());
        try {
            long rowId = database.insertOrThrow(Selector.getTableName(entity.getClass()), null, contentValues(entity, !isAutoIncrement(id)));
            if (isAutoIncrement(id)) {
                // Writing the row id back into the bean goes beyond the library's save, which
                // leaves the bean's id as it was; there saveBindingId sets it.
                setValue(id, entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts the bean, or replaces the row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        if (isAutoIncrement(id) && idValue(entity, id) == null) {
            save(entity);
            return;
        }
        createTableIfNotExist(entity.getClass());
        try {
            database.replaceOrThrow(Selector.getTableName(entity.getClass()), null, contentValues(entity, true));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Writes all columns of the bean into the row with its id. */
    public void update(Object entity) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        Field id = idField(entity.getClass());
        Object idValue = idValue(entity, id);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        try {
            database.update(Selector.getTableName(entity.getClass()), contentValues(entity, false),
                    '"' + columnName(id) + "\" = ?", new String[]{String.valueOf(idValue)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        String sql = "DELETE FROM \"" + Selector.getTableName(entityType) + '"';
        if (whereBuilder != null) {
            sql += " WHERE " + whereBuilder;
        }
        execNonQuery(sql, whereBuilder == null ? null : whereBuilder.getBindArgs());
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        delete(entityType, WhereBuilder.b(columnName(idField(entityType)), "=", idValue));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('sqlite_sequence', 'android_metadata')", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            execNonQuery("DROP TABLE \"" + table + '"', null);
        }
    }

    // ---- reading ----

    /** The matching rows, or null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.toString(), selector.getSelectionArgs());
            while (cursor.moveToNext()) {
                result.add((T) fromCursor(selector.getEntityType(), cursor));
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findFirst(Selector.from(entityType).where(columnName(idField(entityType)), "=", idValue));
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    /** Number of matching rows (0 when the table does not exist yet). */
    public long count(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return 0;
        }
        String sql = selector.toString().replaceFirst("^SELECT \\* ", "SELECT COUNT(*) ");
        try {
            return DatabaseUtils.longForQuery(database, sql, selector.getSelectionArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- helpers ----

    private boolean tableIsExist(Class<?> entityType) throws DbException {
        try {
            return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{Selector.getTableName(entityType)}) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void execNonQuery(String sql, Object[] bindArgs) throws DbException {
        try {
            if (bindArgs == null) {
                database.execSQL(sql);
            } else {
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static List<Field> columnFields(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isAnnotationPresent(Finder.class)
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) throws DbException {
        Field named = null;
        for (Field field : columnFields(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                named = field;
            }
        }
        if (named == null) {
            throw new DbException("the class[" + entityType + "]'s id field not found");
        }
        return named;
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        Id id = field.getAnnotation(Id.class);
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        return field.getName();
    }

    /** SQLite type of a field type, or null when such a field is no column. */
    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == char.class || type == Character.class
                || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static boolean isAutoIncrement(Field id) {
        Class<?> type = id.getType();
        return !id.isAnnotationPresent(NoAutoIncrement.class)
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    /** The id value, null for an unset auto-increment id (0). */
    private static Object idValue(Object entity, Field id) throws DbException {
        Object value = getValue(id, entity);
        if (value instanceof Number && ((Number) value).longValue() == 0 && isAutoIncrement(id)) {
            return null;
        }
        return value;
    }

    private static ContentValues contentValues(Object entity, boolean withId) throws DbException {
        Field id = idField(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : columnFields(entity.getClass())) {
            if (field.equals(id) && !withId) {
                continue;
            }
            String name = columnName(field);
            Object value = getValue(field, entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Character) {
                values.put(name, (int) (Character) value);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private Object fromCursor(Class<?> entityType, Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<?> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Field field : columnFields(entityType)) {
            int index = cursor.getColumnIndex(columnName(field));
            if (index < 0 || cursor.isNull(index) && field.getType().isPrimitive()) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) == 1;
            } else if (type == char.class || type == Character.class) {
                value = (char) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = type.getConstructor(long.class).newInstance(cursor.getLong(index));
            }
            field.set(entity, value);
        }
        fillFinders(entity);
        return entity;
    }

    /** Fills each @Finder list with the rows of its bean whose targetColumn equals this bean's valueColumn. */
    private void fillFinders(Object entity) throws DbException {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Finder finder = field.getAnnotation(Finder.class);
                // Only parameterized list fields are filled. A @Finder field holding a single bean
                // stays null here, where the library loads the first matching row into it.
                if (finder == null || !(field.getGenericType() instanceof ParameterizedType)) {
                    continue;
                }
                Object key = null;
                for (Field column : columnFields(entity.getClass())) {
                    if (columnName(column).equals(finder.valueColumn())) {
                        key = getValue(column, entity);
                    }
                }
                if (key == null) {
                    continue;
                }
                Class<?> target = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                field.setAccessible(true);
                setValue(field, entity, findAll(Selector.from(target).where(finder.targetColumn(), "=", key)));
            }
        }
    }

    private static Object getValue(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setValue(Field field, Object entity, Object value) throws DbException {
        try {
            if (value instanceof Long && (field.getType() == int.class || field.getType() == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.setAccessible(true);
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }
}
