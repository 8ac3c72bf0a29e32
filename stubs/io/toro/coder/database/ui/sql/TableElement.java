package io.toro.coder.database.ui.sql;

import io.toro.martini.database.SchemaTableDatabase;

/**
 * Stand-in for the host's database tree node of a table, and of its columns.
 */
public record TableElement(DatabaseMetadata.TableList getTableList, SchemaTableDatabase.Table getTable) {

    public record ColumnElement(TableElement getTableElement, SchemaTableDatabase.Table.Column getColumn) {
    }
}
