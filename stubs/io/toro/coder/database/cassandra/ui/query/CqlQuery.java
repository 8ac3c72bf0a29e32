package io.toro.coder.database.cassandra.ui.query;

/**
 * Stand-in for the host's CQL query file: a query, the connection it runs on and its keyspace.
 */
public class CqlQuery {

    private String connection;

    private String keyspace;

    private String query;

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getKeyspace() {
        return keyspace;
    }

    public void setKeyspace(String keyspace) {
        this.keyspace = keyspace;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
