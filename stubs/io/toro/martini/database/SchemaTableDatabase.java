package io.toro.martini.database;

import java.util.List;

/**
 * Stand-in for the integration server's schema metadata: keyspaces (schemas), their tables and the tables' columns.
 */
public interface SchemaTableDatabase {

    record Schema(String name, List<Table> tables) {
    }

    record Table(String schemaName, String name, List<Table.Column> columns) {

        /** A column; its remarks say "primary_key" for a key column. */
        public record Column(String tableName, String name, String type, String remarks) {
        }
    }
}
