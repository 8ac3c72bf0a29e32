package io.toro.martini.database.schema;

import io.toro.martini.database.Database;
import io.toro.martini.database.SchemaTableDatabase;

import java.util.List;

/**
 * Stand-in for the integration server's schema API.
 */
public interface DatabaseSchemaApi {

    /** The names of the server's connections to databases of the given type. */
    List<String> getConnectionNames(Database.Type type);

    /** The schemas (for Cassandra: keyspaces) of a connection, with their tables when asked; an unknown connection throws. */
    List<SchemaTableDatabase.Schema> getSchemas(String connectionName, boolean withTables);
}
