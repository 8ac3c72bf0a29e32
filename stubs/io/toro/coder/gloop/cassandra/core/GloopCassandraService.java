package io.toro.coder.gloop.cassandra.core;

import io.toro.gloop.service.sql.AbstractSqlService;

/**
 * Stand-in for the host's Cassandra service bean: a CQL query in a keyspace, with its consistency settings.
 */
public class GloopCassandraService extends AbstractSqlService {

    public enum ConsistencyLevel {
        ANY, ONE, TWO, THREE, QUORUM, ALL, LOCAL_ONE, LOCAL_QUORUM, EACH_QUORUM, SERIAL, LOCAL_SERIAL
    }

    private String keyspace;

    private ConsistencyLevel consistencyLevel;

    private ConsistencyLevel serialConsistencyLevel;

    private boolean idempotent;

    public String getKeyspace() {
        return keyspace;
    }

    public void setKeyspace(String keyspace) {
        this.keyspace = keyspace;
    }

    public ConsistencyLevel getConsistencyLevel() {
        return consistencyLevel;
    }

    public void setConsistencyLevel(ConsistencyLevel consistencyLevel) {
        this.consistencyLevel = consistencyLevel;
    }

    public ConsistencyLevel getSerialConsistencyLevel() {
        return serialConsistencyLevel;
    }

    public void setSerialConsistencyLevel(ConsistencyLevel serialConsistencyLevel) {
        this.serialConsistencyLevel = serialConsistencyLevel;
    }

    public boolean isIdempotent() {
        return idempotent;
    }

    public void setIdempotent(boolean idempotent) {
        this.idempotent = idempotent;
    }
}
