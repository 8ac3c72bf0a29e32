package io.toro.coder.gloop.sql.core;

import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;
import io.toro.gloop.service.sql.AbstractSqlService;
import io.toro.gloop.service.sql.SqlServiceType;

/**
 * Stand-in for the host's observable SQL service: query, connection name and query type.
 */
public abstract class AbstractGloopSqlServiceObservable<S extends AbstractSqlService> extends AbstractGloopServiceObservable<S> {

    protected AbstractGloopSqlServiceObservable(S gloopService) {
        super(gloopService);
    }

    public String getQuery() {
        return gloopService.getQuery();
    }

    public void setQuery(String query) {
        set("query", getQuery(), query, gloopService::setQuery);
    }

    public String getConnectionName() {
        return gloopService.getConnectionPoolName();
    }

    public void setConnectionName(String connectionName) {
        set("connectionName", getConnectionName(), connectionName, gloopService::setConnectionPoolName);
    }

    public SqlServiceType getSqlType() {
        return gloopService.getSqlType();
    }

    public void setSqlType(SqlServiceType sqlType) {
        set("sqlType", getSqlType(), sqlType, gloopService::setSqlType);
    }

    public boolean isSelect() {
        return getSqlType() == SqlServiceType.SELECT_SINGLE || getSqlType() == SqlServiceType.SELECT_MULTIPLE;
    }

    public boolean isInsert() {
        return getSqlType() == SqlServiceType.INSERT;
    }

    public boolean isUpdate() {
        return getSqlType() == SqlServiceType.UPDATE;
    }

    public boolean isDelete() {
        return getSqlType() == SqlServiceType.DELETE;
    }
}
