// Stand-in for xUtils 2 (com.lidroid:xutils:2.6.14, not served by any registry): WHERE clause with bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(toDbValue(value));
        }
        return this;
    }

    private static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    public Object[] getBindArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
