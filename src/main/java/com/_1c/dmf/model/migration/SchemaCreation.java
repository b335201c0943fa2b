/*
 * Collects the schema objects a migration creates: new tables, extra columns for existing tables,
 * and views, each held in an immutable set. Each varargs factory fills one kind and leaves the
 * other two empty, while the three-set factory fills all at once; every factory copies its input
 * into an ImmutableSet, which drops duplicates by equals. NewTable carries its columns, a data
 * tablespace name and an optional ClusteredIndex, and ChangedTable pairs a table name with the
 * columns to add to it.
 */
package com._1c.dmf.model.migration;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.CreateViewOperator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public class SchemaCreation
{
    /**
     * Repeated tables collapse into one set entry, keeping the first given; since NewTable.equals
     * ignores the tablespace, two tables that differ only in tablespace also collapse into one.
     */
    public static SchemaCreation schemaCreation(NewTable... newTables) {
        return new SchemaCreation(ImmutableSet.copyOf(newTables), ImmutableSet.<ChangedTable>of(), ImmutableSet.<CreateViewOperator>of());
    }

    public static SchemaCreation schemaCreation(ChangedTable... changedTables) {
        return new SchemaCreation(ImmutableSet.<NewTable>of(), ImmutableSet.copyOf(changedTables), ImmutableSet.<CreateViewOperator>of());
    }

    public static SchemaCreation schemaCreation(CreateViewOperator... views) {
        return new SchemaCreation(ImmutableSet.<NewTable>of(), ImmutableSet.<ChangedTable>of(), ImmutableSet.copyOf(views));
    }

    /**
     * Each set is copied, so the result keeps the iteration order of the given sets and is not
     * affected by later changes to them; a null set or a null element makes copyOf throw
     * NullPointerException.
     */
    public static SchemaCreation schemaCreation(Set<NewTable> newTables, Set<ChangedTable> changedTables, Set<CreateViewOperator> views) {
        return new SchemaCreation(ImmutableSet.copyOf(newTables), ImmutableSet.copyOf(changedTables), ImmutableSet.copyOf(views));
    }

    private SchemaCreation(ImmutableSet<NewTable> newTables, ImmutableSet<ChangedTable> changedTables, ImmutableSet<CreateViewOperator> views) {
        Preconditions.checkNotNull(newTables, "newTables must not be null");
        Preconditions.checkNotNull(changedTables, "changedTables must not be null");
        Preconditions.checkNotNull(views, "views must not be null");

        this.newTables = newTables;
        this.changedTables = changedTables;
        this.views = views;
    }

    public Set<NewTable> getNewTables() {
        return newTables;
    }

    public Set<ChangedTable> getChangedTables() {
        return changedTables;
    }

    public ImmutableSet<CreateViewOperator> getViews() {
        return views;
    }

    private final ImmutableSet<NewTable> newTables;
    private final ImmutableSet<ChangedTable> changedTables;
    private final ImmutableSet<CreateViewOperator> views;

    /**
     * ChangedTable does not override equals or hashCode, so in the changedTables set two separate
     * instances for the same table and columns stay distinct entries.
     */
    public static class ChangedTable
    {
        /**
         * The column list is copied into an ImmutableList, keeping column order as given and
         * rejecting null elements.
         */
        public static ChangedTable changedTable(SqlIdentifier tableName, List<Column> newColumns) {
            return new ChangedTable(tableName, ImmutableList.copyOf(newColumns));
        }

        private ChangedTable(SqlIdentifier tableName, ImmutableList<Column> newColumns) {
            Preconditions.checkNotNull(tableName, "tableName must not be null");
            Preconditions.checkNotNull(newColumns, "newColumns must not be null");

            this.tableName = tableName;
            this.newColumns = newColumns;
        }

        public SqlIdentifier getTableName() {
            return tableName;
        }

        public List<Column> getNewColumns() {
            return newColumns;
        }

        private final SqlIdentifier tableName;
        private final ImmutableList<Column> newColumns;
    }

    public static class NewTable
    {
        /**
         * clusteredIndex may be null for a table without one; dataTableSpace is not checked here
         * and may be null as well.
         */
        public static NewTable newTable(SqlIdentifier name, String dataTableSpace, List<Column> columns, @Nullable ClusteredIndex clusteredIndex) {
            return new NewTable(name, dataTableSpace, ImmutableList.copyOf(columns), clusteredIndex);
        }

        private NewTable(SqlIdentifier name, String dataTableSpace, ImmutableList<Column> columns, @Nullable ClusteredIndex clusteredIndex) {
            Preconditions.checkNotNull(name, "name must not be null");
            Preconditions.checkNotNull(columns, "columns must not be null");

            this.name = name;
            this.dataTableSpace = dataTableSpace;
            this.clusteredIndex = clusteredIndex;
            this.columns = columns;
        }

        public SqlIdentifier getName() {
            return name;
        }

        public String getDataTableSpace() {
            return dataTableSpace;
        }

        public List<Column> getColumns() {
            return columns;
        }

        /**
         * Lets callers test for a clustered index before reading it, since getClusteredIndex
         * returns null otherwise.
         */
        public boolean hasClusteredIndex() {
            return clusteredIndex != null;
        }

        public @Nullable ClusteredIndex getClusteredIndex() {
            return clusteredIndex;
        }

        @Override
        public String toString() {
            return name.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NewTable)) return false;

            NewTable newTable = (NewTable) o;

            // Two tables with the same name but column lists in a different order are unequal, and
            // the clustered index comparison below treats two nulls as equal.
            if (!name.equals(newTable.name)) return false;
            if (!columns.equals(newTable.columns)) return false;
            return clusteredIndex != null ? clusteredIndex.equals(newTable.clusteredIndex) : newTable.clusteredIndex == null;
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + columns.hashCode();
            result = 31 * result + (clusteredIndex != null ? clusteredIndex.hashCode() : 0);
            return result;
        }

        private final SqlIdentifier name;
        private final String dataTableSpace;
        private final ImmutableList<Column> columns;
        private final ClusteredIndex clusteredIndex;

        public static class ClusteredIndex
        {
            /**
             * Unlike the other factories, the lists are stored as passed without copying; they are
             * already ImmutableList, so no caller can change them afterwards.
             */
            public static ClusteredIndex clusteredIndex(SqlIdentifier name, boolean isUnique, ImmutableList<SqlIdentifier> columns, ImmutableList<SqlIdentifier> nonKeyColumns) {
                return new ClusteredIndex(name, isUnique, columns, nonKeyColumns);
            }

            private ClusteredIndex(SqlIdentifier indexName, boolean isUnique, ImmutableList<SqlIdentifier> columns, ImmutableList<SqlIdentifier> nonKeyColumns) {
                Preconditions.checkNotNull(indexName, "indexName must not be null");
                Preconditions.checkNotNull(columns, "columns must not be null");
                Preconditions.checkNotNull(nonKeyColumns, "nonKeyColumns must not be null");

                this.name = indexName;
                this.isUnique = isUnique;
                this.columns = columns;
                this.nonKeyColumns = nonKeyColumns;
            }

            public SqlIdentifier getName() {
                return name;
            }

            public boolean isUnique() {
                return isUnique;
            }

            public ImmutableList<SqlIdentifier> getColumns() {
                return columns;
            }

            public ImmutableList<SqlIdentifier> getNonKeyColumns() {
                return nonKeyColumns;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ClusteredIndex)) return false;

                ClusteredIndex that = (ClusteredIndex) o;

                // Equality covers every field of the index, so hashCode below mixes in all four,
                // folding each in with a multiplier of 31 and mapping the flag to 1 or 0.
                if (isUnique != that.isUnique) return false;
                if (!name.equals(that.name)) return false;
                return columns.equals(that.columns) && nonKeyColumns.equals(that.nonKeyColumns);
            }

            @Override
            public int hashCode() {
                int result = name.hashCode();
                result = 31 * result + (isUnique ? 1 : 0);
                result = 31 * result + columns.hashCode();
                result = 31 * result + nonKeyColumns.hashCode();
                return result;
            }

            private final SqlIdentifier name;
            private final boolean isUnique;
            private final ImmutableList<SqlIdentifier> columns;
            private final ImmutableList<SqlIdentifier> nonKeyColumns;
        }
    }
}
