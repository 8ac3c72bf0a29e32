package io.toro.coder.gloop.cassandra.core;

import io.toro.coder.gloop.sql.core.AbstractGloopSqlServiceObservable;

/**
 * Stand-in for the host's observable Cassandra service.
 */
public class GloopCassandraServiceObservable extends AbstractGloopSqlServiceObservable<GloopCassandraService> {

    public GloopCassandraServiceObservable(GloopCassandraService gloopService) {
        super(gloopService);
    }

    public String getKeyspace() {
        return gloopService.getKeyspace();
    }

    public void setKeyspace(String keyspace) {
        set("keyspace", getKeyspace(), keyspace, gloopService::setKeyspace);
    }

    public GloopCassandraService.ConsistencyLevel getConsistencyLevel() {
        return gloopService.getConsistencyLevel();
    }

    public void setConsistencyLevel(GloopCassandraService.ConsistencyLevel level) {
        set("consistencyLevel", getConsistencyLevel(), level, gloopService::setConsistencyLevel);
    }

    public GloopCassandraService.ConsistencyLevel getSerialConsistencyLevel() {
        return gloopService.getSerialConsistencyLevel();
    }

    public void setSerialConsistencyLevel(GloopCassandraService.ConsistencyLevel level) {
        set("serialConsistencyLevel", getSerialConsistencyLevel(), level, gloopService::setSerialConsistencyLevel);
    }

    public boolean isIdempotent() {
        return gloopService.isIdempotent();
    }

    public void setIdempotent(boolean idempotent) {
        set("idempotent", isIdempotent(), idempotent, gloopService::setIdempotent);
    }
}
