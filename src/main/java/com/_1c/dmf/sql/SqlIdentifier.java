package com._1c.dmf.sql;

import com.google.common.base.Preconditions;

/**
 * The SQL name of a table, index, column or view. Equality, hashCode and toString all go by the
 * name.
 */
public class SqlIdentifier
{
    public static SqlIdentifier sqlIdentifier(String name) {
        return new SqlIdentifier(name);
    }

    private SqlIdentifier(String name) {
        // A null name is refused here, so equals, hashCode and toString never meet a null.
        Preconditions.checkNotNull(name, "name must not be null");

        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SqlIdentifier)) return false;

        // Comparison is case-sensitive, so "Orders" and "orders" are different identifiers.
        return name.equals(((SqlIdentifier) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    private final String name;
}
