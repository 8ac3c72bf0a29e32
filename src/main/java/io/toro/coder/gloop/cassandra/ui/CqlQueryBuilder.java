/*
 * Builds CQL SELECT, DELETE and UPDATE text from a list of table columns with Xtend's
 * StringConcatenation. Each generator reads the table name from the first column, splits columns
 * into key and non-key groups through isPrimaryKey, and writes one "name = :param" line per
 * column, the parameter being StringUtil.snakeCaseToCamelCase of the column name. Separators go
 * through appendImmediate, so they end the previous line rather than start the next. Every method
 * is static and the private constructor prevents instances.
 */
package io.toro.coder.gloop.cassandra.ui;

import io.toro.coder.core.util.StringUtil;
import io.toro.martini.database.SchemaTableDatabase.Table.Column;

import java.util.List;

import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public abstract class CqlQueryBuilder {

    private CqlQueryBuilder() {
    }

    /**
     * Puts the table name indented on its own line after FROM, one WHERE condition per key column,
     * and ALLOW FILTERING when any column fails the key test. The list must hold at least one
     * column: head returns null for an empty list, and tableName() is then called on it.
     */
    public static String generateCqlSelectStatement(List<Column> tableColumns) {
        StringConcatenation builder = new StringConcatenation();
        builder.append("SELECT *");
        builder.newLine();
        builder.append("FROM ");
        builder.newLine();
        builder.append("    ");
        String _tableName = IterableExtensions.<Column>head(tableColumns).tableName();
        builder.append(_tableName, "    ");
        builder.newLineIfNotEmpty();
        builder.append("WHERE");
        builder.newLine();
        final Function1<Column, Boolean> _function = (Column it) -> {
            return Boolean.valueOf(CqlQueryBuilder.isPrimaryKey(it));
        };
        // Every column needs non-null remarks here, since isPrimaryKey calls contains on them
        // directly.
        Iterable<Column> _filter = IterableExtensions.<Column>filter(tableColumns, _function);
        boolean _hasElements = false;
        for (final Column col : _filter) {
            if (!_hasElements) {
              _hasElements = true;
            } else {
              // _hasElements skips the separator before the first key; for later ones
              // appendImmediate inserts " AND" before the pending newline, so three keys give
              // three lines with the first two ending in AND.
              builder.appendImmediate(" AND", "    ");
            }
            builder.append("    ");
            String _name = col.name();
            builder.append(_name, "    ");
            builder.append(" = :");
            String _snakeCaseToCamelCase = StringUtil.snakeCaseToCamelCase(col.name());
            builder.append(_snakeCaseToCamelCase, "    ");
            builder.newLineIfNotEmpty();
        }
        final Function1<Column, Boolean> _function_1 = (Column it) -> {
            return Boolean.valueOf(((it.remarks() != null) && CqlQueryBuilder.isPrimaryKey(it)));
        };
        // True only if every column has non-null remarks and passes the key test; so with id
        // marked primary_key and name not, forall is false and ALLOW FILTERING is appended on its
        // own line after the conditions.
        boolean _forall = IterableExtensions.<Column>forall(tableColumns, _function_1);
        boolean _not = (!_forall);
        if (_not) {
            builder.append("ALLOW FILTERING");
        }
        builder.newLineIfNotEmpty();
        return builder.toString();
    }

    /**
     * Writes DELETE FROM with the table name, WHERE conditions on key columns and, when a non-key
     * column exists, an indented IF block of non-key equalities. Keys a, b and non-key c give two
     * WHERE lines joined by AND and one IF line for c. It needs a non-empty list and non-null
     * remarks, as the SELECT builder does.
     */
    public static String generateCqlDeleteStatement(List<Column> tableColumns) {
        StringConcatenation builder = new StringConcatenation();
        builder.append("DELETE FROM ");
        String _tableName = IterableExtensions.<Column>head(tableColumns).tableName();
        builder.append(_tableName);
        builder.newLineIfNotEmpty();
        builder.append("WHERE");
        builder.newLine();
        final Function1<Column, Boolean> _function = (Column it) -> {
            return Boolean.valueOf(CqlQueryBuilder.isPrimaryKey(it));
        };
        Iterable<Column> _filter = IterableExtensions.<Column>filter(tableColumns, _function);
        boolean _hasElements = false;
        for (final Column col : _filter) {
            if (!_hasElements) {
              _hasElements = true;
            } else {
              builder.appendImmediate(" AND", "    ");
            }
            builder.append("    ");
            String _name = col.name();
            builder.append(_name, "    ");
            builder.append(" = :");
            String _snakeCaseToCamelCase = StringUtil.snakeCaseToCamelCase(col.name());
            builder.append(_snakeCaseToCamelCase, "    ");
            builder.newLineIfNotEmpty();
        }
        final Function1<Column, Boolean> _function_1 = (Column it) -> {
            boolean _isPrimaryKey = CqlQueryBuilder.isPrimaryKey(it);
            return Boolean.valueOf((!_isPrimaryKey));
        };
        // Uses the same non-key test as the loop below, so the IF header appears only when at
        // least one condition follows it.
        boolean _exists = IterableExtensions.<Column>exists(tableColumns, _function_1);
        if (_exists) {
            builder.append("    ");
            builder.append("IF");
            builder.newLine();
            final Function1<Column, Boolean> _function_2 = (Column it) -> {
                boolean _isPrimaryKey = CqlQueryBuilder.isPrimaryKey(it);
                return Boolean.valueOf((!_isPrimaryKey));
            };
            Iterable<Column> _filter_1 = IterableExtensions.<Column>filter(tableColumns, _function_2);
            boolean _hasElements_1 = false;
            for (final Column col_1 : _filter_1) {
                if (!_hasElements_1) {
                  _hasElements_1 = true;
                } else {
                  builder.appendImmediate(" AND", "    ");
                }
                builder.append("    ");
                String _name_1 = col_1.name();
                builder.append(_name_1, "    ");
                builder.append(" = :");
                String _snakeCaseToCamelCase_1 = StringUtil.snakeCaseToCamelCase(col_1.name());
                builder.append(_snakeCaseToCamelCase_1, "    ");
                builder.newLineIfNotEmpty();
            }
        }
        return builder.toString();
    }

    /**
     * Writes UPDATE with the table name, a SET block assigning each non-key column from its
     * parameter, WHERE conditions on key columns, and an IF block on the non-key columns. With id
     * as key and email as not, SET and IF each hold an email line and WHERE an id line; with no
     * non-key columns, SET is followed directly by WHERE and IF is omitted.
     */
    public static String generateCqlUpdateStatement(List<Column> tableColumns) {
        StringConcatenation builder = new StringConcatenation();
        builder.append("UPDATE ");
        String _tableName = IterableExtensions.<Column>head(tableColumns).tableName();
        builder.append(_tableName);
        builder.newLineIfNotEmpty();
        builder.append("SET");
        builder.newLine();
        final Function1<Column, Boolean> _function = (Column it) -> {
            boolean _isPrimaryKey = CqlQueryBuilder.isPrimaryKey(it);
            return Boolean.valueOf((!_isPrimaryKey));
        };
        Iterable<Column> _filter = IterableExtensions.<Column>filter(tableColumns, _function);
        boolean _hasElements = false;
        for (final Column col : _filter) {
            if (!_hasElements) {
              _hasElements = true;
            } else {
              // Assignments are separated by commas, placed by appendImmediate at the end of the
              // previous assignment line.
              builder.appendImmediate(",", "    ");
            }
            builder.append("    ");
            String _name = col.name();
            builder.append(_name, "    ");
            builder.append(" = :");
            String _snakeCaseToCamelCase = StringUtil.snakeCaseToCamelCase(col.name());
            builder.append(_snakeCaseToCamelCase, "    ");
            builder.newLineIfNotEmpty();
        }
        builder.append("WHERE");
        builder.newLine();
        final Function1<Column, Boolean> _function_1 = (Column it) -> {
            return Boolean.valueOf(CqlQueryBuilder.isPrimaryKey(it));
        };
        Iterable<Column> _filter_1 = IterableExtensions.<Column>filter(tableColumns, _function_1);
        boolean _hasElements_1 = false;
        for (final Column col_1 : _filter_1) {
            if (!_hasElements_1) {
              _hasElements_1 = true;
            } else {
              builder.appendImmediate(" AND", "    ");
            }
            builder.append("    ");
            String _name_1 = col_1.name();
            builder.append(_name_1, "    ");
            builder.append(" = :");
            String _snakeCaseToCamelCase_1 = StringUtil.snakeCaseToCamelCase(col_1.name());
            builder.append(_snakeCaseToCamelCase_1, "    ");
            builder.newLineIfNotEmpty();
        }
        final Function1<Column, Boolean> _function_2 = (Column it) -> {
            boolean _isPrimaryKey = CqlQueryBuilder.isPrimaryKey(it);
            return Boolean.valueOf((!_isPrimaryKey));
        };
        // The IF conditions bind under the SET names prefixed with old, so each condition compares
        // the column with its expected current value, not with the value being written.
        boolean _exists = IterableExtensions.<Column>exists(tableColumns, _function_2);
        if (_exists) {
            builder.append("    ");
            builder.append("IF");
            builder.newLine();
            final Function1<Column, Boolean> _function_3 = (Column it) -> {
                boolean _isPrimaryKey = CqlQueryBuilder.isPrimaryKey(it);
                return Boolean.valueOf((!_isPrimaryKey));
            };
            Iterable<Column> _filter_2 = IterableExtensions.<Column>filter(tableColumns, _function_3);
            boolean _hasElements_2 = false;
            for (final Column col_2 : _filter_2) {
                if (!_hasElements_2) {
                  _hasElements_2 = true;
                } else {
                  builder.appendImmediate(" AND", "    ");
                }
                builder.append("    ");
                String _name_2 = col_2.name();
                builder.append(_name_2, "    ");
                builder.append(" = :");
                // old_ is joined to the raw column name before conversion, so the parameter is the
                // converted form of the prefixed snake_case name rather than a prefix on the
                // converted name.
                String _snakeCaseToCamelCase_2 = StringUtil.snakeCaseToCamelCase("old_" + col_2.name());
                builder.append(_snakeCaseToCamelCase_2, "    ");
                builder.newLineIfNotEmpty();
            }
        }
        return builder.toString();
    }

    /**
     * Matches primary_key anywhere in the remarks, so text that only contains it, such as
     * not_primary_key, also counts as a key; null remarks throw NullPointerException.
     */
    private static boolean isPrimaryKey(final Column it) {
        return it.remarks().contains("primary_key");
    }
}
