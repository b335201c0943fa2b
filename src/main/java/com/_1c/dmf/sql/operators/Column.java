/*
 * Holds one column's name and type text as an immutable value. Construction rejects null for
 * either part, and equality covers both parts so columns can be compared in lists and sets.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

/**
 * One column's definition: its name and its SQL type as text, such as {@code varchar(100)}.
 */
public class Column
{
    public static Column column(SqlIdentifier name, String type) {
        return new Column(name, type);
    }

    private Column(SqlIdentifier name, String type) {
        Preconditions.checkNotNull(name, "name must not be null");
        Preconditions.checkNotNull(type, "type must not be null");

        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        // Joins name and type with a space, for example id bigint.
        return name + " " + type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Column)) return false;

        Column column = (Column) o;

        return name.equals(column.name) && type.equals(column.type);
    }

    @Override
    public int hashCode() {
        // Mixes both hashes over the same two fields that equals compares, so equal columns hash
        // alike.
        return 31 * name.hashCode() + type.hashCode();
    }

    private final SqlIdentifier name;
    private final String type;
}
