/*
 * Checks what NewIndex reports and which of its parts count toward equality. Every index is built
 * through one helper that varies only the key columns and the table space.
 */
package com._1c.dmf.model.migration;

import static com._1c.dmf.model.migration.NewIndex.newIndex;
import static com._1c.dmf.sql.SqlIdentifier.sqlIdentifier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com._1c.dmf.sql.SqlIdentifier;

import java.util.List;

import org.junit.jupiter.api.Test;

class NewIndexTest
{
    private static final SqlIdentifier A = sqlIdentifier("a");
    private static final SqlIdentifier B = sqlIdentifier("b");

    private static NewIndex index(List<SqlIdentifier> columns, String tableSpace) {
        return newIndex(sqlIdentifier("ix"), sqlIdentifier("t"), true, columns, List.of(sqlIdentifier("c")), tableSpace);
    }

    @Test
    void describesIndex() {
        NewIndex index = index(List.of(A, B), "space");

        // The expected text is the table name, a dot, then the index name.
        assertEquals("t.ix", index.toString());
        assertEquals(List.of(A, B), index.getColumns());
        assertEquals(List.of(sqlIdentifier("c")), index.getNonKeyColumns());
        assertEquals("space", index.getIndexTableSpace());
    }

    @Test
    void equalityRules() {
        // Table space is expected to play no part in equals or hashCode, even when null. Key
        // column order does count: [a, b] is expected to differ from [b, a].
        assertEquals(index(List.of(A, B), "one"), index(List.of(A, B), "two"));
        assertEquals(index(List.of(A, B), "one").hashCode(), index(List.of(A, B), null).hashCode());
        assertNotEquals(index(List.of(A, B), "one"), index(List.of(B, A), "one"));
        assertThrows(NullPointerException.class, () -> index(null, "one"));
    }
}
