/*
 * Holds a view's name and query text as an immutable value. The constructor rejects null for
 * either, equality covers both, and toString shows only the name.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;

/**
 * A view to create: its name and the SELECT text that defines it, kept exactly as given.
 */
public class CreateViewOperator
{
    public static CreateViewOperator createViewOperator(SqlIdentifier viewName, String query) {
        return new CreateViewOperator(viewName, query);
    }

    private CreateViewOperator(SqlIdentifier viewName, String query) {
        Preconditions.checkNotNull(viewName, "viewName must not be null");
        Preconditions.checkNotNull(query, "query must not be null");

        this.viewName = viewName;
        this.query = query;
    }

    @Override
    public String toString() {
        // Leaves out the query, so two views with the same name but different SELECT text print
        // alike yet are not equal.
        return viewName.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateViewOperator)) return false;

        CreateViewOperator that = (CreateViewOperator) o;

        return viewName.equals(that.viewName) && query.equals(that.query);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier mix as Column, over the two fields that equals checks.
        return 31 * viewName.hashCode() + query.hashCode();
    }

    private final SqlIdentifier viewName;
    private final String query;
}
