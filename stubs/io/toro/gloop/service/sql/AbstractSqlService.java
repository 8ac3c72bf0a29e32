/*
 * Plain bean properties: any value, null included, is stored and marshalled unchecked.
 */
package io.toro.gloop.service.sql;

import io.toro.gloop.service.AbstractGloopService;

/**
 * Stand-in for the server's SQL service: a query run on a named connection.
 */
public abstract class AbstractSqlService extends AbstractGloopService {

    private String connectionPoolName;

    private String query;

    private SqlServiceType sqlType;

    public String getConnectionPoolName() {
        return connectionPoolName;
    }

    public void setConnectionPoolName(String connectionPoolName) {
        this.connectionPoolName = connectionPoolName;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public SqlServiceType getSqlType() {
        return sqlType;
    }

    public void setSqlType(SqlServiceType sqlType) {
        this.sqlType = sqlType;
    }
}
