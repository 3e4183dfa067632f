// Stand-in for xUtils 2 (com.lidroid:xutils:2.6.14, not served by any registry): SELECT of one bean table.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.annotation.Table;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** @Table(name) of the class, else its name with dots turned to underscores. */
    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null && table.name().length() > 0 ? table.name() : entityType.getName().replace('.', '_');
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder = whereBuilder == null ? WhereBuilder.b(columnName, op, value) : whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** Values for the '?' of toString(), as text (SQLite applies the column's affinity). */
    public String[] getSelectionArgs() {
        Object[] values = whereBuilder == null ? new Object[0] : whereBuilder.getBindArgs();
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(getTableName(entityType)).append('"');
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
