/*
 * Builds one index and a batch of schema changes with the factory methods, then prints their
 * parts. The index and the batch do not depend on each other. The batch joins three things: a new
 * customers table with its clustered index, an added note column on orders, and one view. Each
 * part is read back through its getters in the loops below.
 */
import static com._1c.dmf.model.migration.NewIndex.newIndex;
import static com._1c.dmf.model.migration.SchemaCreation.ChangedTable.changedTable;
import static com._1c.dmf.model.migration.SchemaCreation.NewTable.ClusteredIndex.clusteredIndex;
import static com._1c.dmf.model.migration.SchemaCreation.NewTable.newTable;
import static com._1c.dmf.sql.SqlIdentifier.sqlIdentifier;
import static com._1c.dmf.sql.operators.Column.column;
import static com._1c.dmf.sql.operators.CreateViewOperator.createViewOperator;

import com._1c.dmf.model.migration.NewIndex;
import com._1c.dmf.model.migration.SchemaCreation;
import com._1c.dmf.model.migration.SchemaCreation.NewTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;

/** Builds an index and a batch of schema changes and prints what they hold. */
public class SchemaExample
{
    public static void main(String[] args) {
        // Arguments go in this order: index name, table, a boolean flag, key columns in order,
        // included non-key columns, then the index table space.
        NewIndex index = newIndex(sqlIdentifier("orders_by_customer"), sqlIdentifier("orders"), false,
                List.of(sqlIdentifier("customer_id"), sqlIdentifier("created")), List.of(sqlIdentifier("total")), "index_space");
        System.out.println("index " + index + " on " + index.getColumns() + " including " + index.getNonKeyColumns()
                + " in " + index.getIndexTableSpace());

        // The clustered index keys on id and includes no non-key columns, as the empty second list
        // shows.
        NewTable customers = newTable(sqlIdentifier("customers"), "data_space",
                List.of(column(sqlIdentifier("id"), "bigint"), column(sqlIdentifier("name"), "varchar(100)")),
                clusteredIndex(sqlIdentifier("customers_pk"), true, ImmutableList.of(sqlIdentifier("id")), ImmutableList.of()));
        SchemaCreation schema = SchemaCreation.schemaCreation(
                ImmutableSet.of(customers),
                ImmutableSet.of(changedTable(sqlIdentifier("orders"), List.of(column(sqlIdentifier("note"), "text")))),
                ImmutableSet.of(createViewOperator(sqlIdentifier("customer_names"), "SELECT name FROM customers")));

        // The getClusteredIndex() calls in this loop assume every new table has one; customers
        // does.
        for (NewTable table : schema.getNewTables()) {
            System.out.println("new table " + table + " " + table.getColumns() + " clustered index "
                    + table.getClusteredIndex().getName() + " on " + table.getClusteredIndex().getColumns());
        }
        for (SchemaCreation.ChangedTable table : schema.getChangedTables()) {
            System.out.println("changed table " + table.getTableName() + " adds " + table.getNewColumns());
        }
        // CreateViewOperator.toString gives only the view name, so this prints [customer_names]
        // without the SELECT text.
        System.out.println("views " + schema.getViews());
    }
}
