/*
 * Tests the ways a SchemaCreation batch is built. There are varargs overloads that take only new
 * tables, only changed tables or only views, and a form that takes all three sets. Each case
 * checks which items the batch keeps and that the kinds not passed come back empty.
 */
package com._1c.dmf.model.migration;

import static com._1c.dmf.model.migration.SchemaCreation.ChangedTable.changedTable;
import static com._1c.dmf.model.migration.SchemaCreation.NewTable.ClusteredIndex.clusteredIndex;
import static com._1c.dmf.model.migration.SchemaCreation.NewTable.newTable;
import static com._1c.dmf.model.migration.SchemaCreation.schemaCreation;
import static com._1c.dmf.sql.SqlIdentifier.sqlIdentifier;
import static com._1c.dmf.sql.operators.Column.column;
import static com._1c.dmf.sql.operators.CreateViewOperator.createViewOperator;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.model.migration.SchemaCreation.ChangedTable;
import com._1c.dmf.model.migration.SchemaCreation.NewTable;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.CreateViewOperator;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SchemaCreationTest
{
    private static final List<Column> COLUMNS = List.of(column(sqlIdentifier("id"), "bigint"), column(sqlIdentifier("name"), "varchar(100)"));

    /**
     * Every table from this helper is named t with the same columns, so only the data table space
     * and whether there is a clustered index differ.
     */
    private static NewTable table(String dataTableSpace, boolean clustered) {
        return newTable(sqlIdentifier("t"), dataTableSpace, COLUMNS, clustered
                ? clusteredIndex(sqlIdentifier("pk"), true, ImmutableList.of(sqlIdentifier("id")), ImmutableList.of())
                : null);
    }

    private static CreateViewOperator view(String name) {
        return createViewOperator(sqlIdentifier(name), "SELECT id FROM t");
    }

    @Test
    void newTables() {
        NewTable plain = newTable(sqlIdentifier("u"), null, COLUMNS, null);
        SchemaCreation schema = schemaCreation(table("space", true), plain);

        assertEquals(Set.of(table("space", true), plain), schema.getNewTables());
        assertTrue(schema.getChangedTables().isEmpty() && schema.getViews().isEmpty());
    }

    @Test
    void newTableEquality() {
        // Tables that differ only in data table space are expected to collapse to one entry.
        // Dropping the clustered index gives a second, distinct table.
        assertEquals(1, schemaCreation(table("one", true), table("two", true)).getNewTables().size());
        assertEquals(2, schemaCreation(table("one", true), table("one", false)).getNewTables().size());
    }

    @Test
    void changedTables() {
        SchemaCreation schema = schemaCreation(changedTable(sqlIdentifier("t"), COLUMNS));

        assertEquals(COLUMNS, schema.getChangedTables().iterator().next().getNewColumns());
        assertTrue(schema.getNewTables().isEmpty() && schema.getViews().isEmpty());
        // Two changed tables built from identical arguments are both expected to be kept, so the
        // size is 2 rather than 1.
        assertEquals(2, schemaCreation(changedTable(sqlIdentifier("t"), COLUMNS), changedTable(sqlIdentifier("t"), COLUMNS)).getChangedTables().size());
    }

    @Test
    void views() {
        // The repeated view v has the same name and query as the first, so it equals it and the
        // set keeps two views.
        SchemaCreation schema = schemaCreation(view("v"), view("w"), view("v"));

        assertEquals(Set.of(view("v"), view("w")), schema.getViews());
        assertTrue(schema.getNewTables().isEmpty() && schema.getChangedTables().isEmpty());
    }

    @Test
    void oneBatch() {
        ChangedTable changed = changedTable(sqlIdentifier("t"), COLUMNS);
        SchemaCreation schema = schemaCreation(Set.of(table(null, false)), Set.of(changed), Set.of(view("v")));

        assertEquals(Set.of(table(null, false)), schema.getNewTables());
        assertEquals(Set.of(changed), schema.getChangedTables());
        assertEquals(Set.of(view("v")), schema.getViews());
        // A null set in the three-set form is expected to throw NullPointerException rather than
        // be treated as empty.
        assertThrows(NullPointerException.class, () -> schemaCreation(Set.of(), null, Set.of()));
    }
}
