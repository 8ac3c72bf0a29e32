package io.toro.coder.database.ui.sql;

import io.toro.martini.database.SchemaTableDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's metadata of the database behind an editor's connection: the root of its database tree,
 * and the extra keywords of its query language. The tree's nodes are nested here, all but the table and column
 * nodes.
 */
public class DatabaseMetadata {

    private final List<String> extraKeywords = new ArrayList<>();

    private final SchemaList schemaList = new SchemaList();

    private String connectionPoolName;

    public DatabaseMetadata(String connectionPoolName) {
        this.connectionPoolName = connectionPoolName;
    }

    public List<String> getExtraKeywords() {
        return extraKeywords;
    }

    public String getConnectionPoolName() {
        return connectionPoolName;
    }

    public void setConnectionPoolName(String connectionPoolName) {
        this.connectionPoolName = connectionPoolName;
    }

    public SchemaList getSchemaList() {
        return schemaList;
    }

    /** The node of the connection's schemas. */
    public class SchemaList {

        public DatabaseMetadata getDatabaseMetadata() {
            return DatabaseMetadata.this;
        }
    }

    /** A schema as the server describes it. */
    public record SchemaMetadata(SchemaList getSchemaList, SchemaTableDatabase.Schema getSchema) {
    }

    /** The node of one schema. */
    public record SchemaElement(SchemaMetadata getSchemaMetadata) {
    }

    /** The node of one schema's tables. */
    public record TableList(SchemaElement getSchemaElement) {
    }
}
