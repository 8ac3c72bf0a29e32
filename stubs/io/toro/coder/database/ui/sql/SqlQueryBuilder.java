package io.toro.coder.database.ui.sql;

import io.toro.coder.core.util.StringUtil;
import io.toro.martini.database.SchemaTableDatabase.Table;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the host's generic SQL statements of a table, computed from its columns, with each value a named
 * parameter (the column name in camel case).
 */
public final class SqlQueryBuilder {

    private SqlQueryBuilder() {
    }

    public static String generateSelectStatement(Table table) {
        return "SELECT " + join(table.columns(), Table.Column::name, ", ") + "\nFROM " + table.name() + "\n";
    }

    public static String generateDeleteStatement(Table table) {
        return "DELETE FROM " + table.name() + "\nWHERE\n    " + join(table.columns(), SqlQueryBuilder::assignment, " AND\n    ") + "\n";
    }

    public static String generateUpdateStatement(Table table) {
        return "UPDATE " + table.name() + "\nSET\n    " + join(table.columns(), SqlQueryBuilder::assignment, ",\n    ") + "\n";
    }

    public static String generateInsertStatement(Table table) {
        return generateInsertStatement(table.columns());
    }

    public static String generateInsertStatement(List<Table.Column> columns) {
        return "INSERT INTO " + columns.get(0).tableName() + " (" + join(columns, Table.Column::name, ", ") + ")\nVALUES ("
            + join(columns, column -> ":" + StringUtil.snakeCaseToCamelCase(column.name()), ", ") + ")\n";
    }

    private static String assignment(Table.Column column) {
        return column.name() + " = :" + StringUtil.snakeCaseToCamelCase(column.name());
    }

    private static String join(List<Table.Column> columns, Function<Table.Column, String> part, String separator) {
        return columns.stream().map(part).collect(Collectors.joining(separator));
    }
}
