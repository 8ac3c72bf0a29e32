/*
 * Checks the exact CQL text that CqlQueryBuilder's static generators build from the columns of one
 * table, down to newlines and four-space indents. Key columns go into WHERE joined by AND, and
 * each column binds under its snake_case name in camel case, so user_id binds to :userId.
 */
package io.toro.coder.gloop.cassandra.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.toro.martini.database.SchemaTableDatabase.Table.Column;

import java.util.List;

import org.junit.jupiter.api.Test;

class CqlQueryBuilderTest {

    /**
     * The fourth argument marks the column: "primary_key" makes it a key, and the empty string in
     * EMAIL makes a non-key column.
     */
    private static final Column KEY = new Column("users", "user_id", "uuid", "primary_key");

    private static final Column OTHER_KEY = new Column("users", "created_at", "timestamp", "primary_key");

    private static final Column EMAIL = new Column("users", "email_address", "text", "");

    @Test
    void selectAllowsFilteringOnlyWhenANonKeyColumnIsThere() {
        assertEquals("SELECT *\nFROM \n    users\nWHERE\n    user_id = :userId AND\n    created_at = :createdAt\n",
            CqlQueryBuilder.generateCqlSelectStatement(List.of(KEY, OTHER_KEY)));
        // EMAIL stays out of WHERE and only adds ALLOW FILTERING.
        assertEquals("SELECT *\nFROM \n    users\nWHERE\n    user_id = :userId\nALLOW FILTERING\n",
            CqlQueryBuilder.generateCqlSelectStatement(List.of(KEY, EMAIL)));
    }

    @Test
    void deleteAndUpdateHaveAnIfSectionOnlyForNonKeyColumns() {
        assertEquals("DELETE FROM users\nWHERE\n    user_id = :userId\n", CqlQueryBuilder.generateCqlDeleteStatement(List.of(KEY)));
        assertEquals("DELETE FROM users\nWHERE\n    user_id = :userId\n    IF\n    email_address = :emailAddress\n",
            CqlQueryBuilder.generateCqlDeleteStatement(List.of(KEY, EMAIL)));
        assertEquals("UPDATE users\nSET\nWHERE\n    user_id = :userId\n", CqlQueryBuilder.generateCqlUpdateStatement(List.of(KEY)));
        // The non-key column is both set and checked in IF, with the check binding the old value
        // as :oldEmailAddress; with only a key, SET stays empty.
        assertEquals("UPDATE users\nSET\n    email_address = :emailAddress\nWHERE\n    user_id = :userId\n    IF\n    email_address = :oldEmailAddress\n",
            CqlQueryBuilder.generateCqlUpdateStatement(List.of(KEY, EMAIL)));
    }
}
