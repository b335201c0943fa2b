/*
 * Describes an index to be created during a migration as an immutable value: index and table
 * names, uniqueness, the ordered key columns, extra non-key columns and an optional tablespace
 * name. Instances come only through the static factory, which copies the column lists, and compare
 * by value except for the tablespace.
 */
package com._1c.dmf.model.migration;

import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class NewIndex
{
    /**
     * Copies both lists with ImmutableList.copyOf, so later changes to the caller's lists do not
     * reach the index, and Guava's copyOf rejects null elements; indexTableSpace is passed through
     * unchecked and may be null.
     */
    public static NewIndex newIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique, List<SqlIdentifier> columns, List<SqlIdentifier> nonKeyColumns, String indexTableSpace) {
        return new NewIndex(indexName, tableName, unique, ImmutableList.copyOf(columns), ImmutableList.copyOf(nonKeyColumns), indexTableSpace);
    }

    private NewIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique, ImmutableList<SqlIdentifier> columns, ImmutableList<SqlIdentifier> nonKeyColumns, String indexTableSpace) {
        Preconditions.checkNotNull(indexName, "indexName must not be null");
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        Preconditions.checkNotNull(columns, "columns must not be null");
        Preconditions.checkNotNull(nonKeyColumns, "nonKeyColumns must not be null");

        this.indexName = indexName;
        this.tableName = tableName;
        this.unique = unique;
        this.columns = columns;
        this.nonKeyColumns = nonKeyColumns;
        this.indexTableSpace = indexTableSpace;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public boolean isUnique() {
        return unique;
    }

    public List<SqlIdentifier> getColumns() {
        return columns;
    }

    public List<SqlIdentifier> getNonKeyColumns() {
        return nonKeyColumns;
    }

    public String getIndexTableSpace() {
        return indexTableSpace;
    }

    @Override
    public String toString() {
        // Yields a qualified form such as orders.ix_orders_date, built from each identifier's own
        // toString.
        return tableName + "." + indexName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewIndex)) return false;

        NewIndex newIndex = (NewIndex) o;

        // indexTableSpace is left out, so two indexes that differ only in tablespace are equal;
        // hashCode leaves it out too, which keeps the two methods consistent.
        if (unique != newIndex.unique) return false;
        if (!indexName.equals(newIndex.indexName)) return false;
        if (!tableName.equals(newIndex.tableName)) return false;
        return columns.equals(newIndex.columns)
                && nonKeyColumns.equals(newIndex.nonKeyColumns);
    }

    @Override
    public int hashCode() {
        int result = indexName.hashCode();
        result = 31 * result + tableName.hashCode();
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + columns.hashCode();
        result = 31 * result + nonKeyColumns.hashCode();
        return result;
    }

    private final SqlIdentifier indexName;
    private final SqlIdentifier tableName;
    private final boolean unique;
    private final ImmutableList<SqlIdentifier> columns;
    private final ImmutableList<SqlIdentifier> nonKeyColumns;
    private final String indexTableSpace;
}
