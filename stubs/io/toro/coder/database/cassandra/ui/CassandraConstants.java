package io.toro.coder.database.cassandra.ui;

import java.util.List;

/**
 * Stand-in for the host's Cassandra constants: the CQL keywords that plain SQL lacks.
 */
public interface CassandraConstants {

    List<String> KEYWORDS = List.of("KEYSPACE", "KEYSPACES", "ALLOW", "FILTERING", "TTL", "WRITETIME", "USING", "TIMESTAMP",
        "IF", "EXISTS", "BATCH", "APPLY", "TOKEN", "CLUSTERING", "COUNTER", "FROZEN", "TUPLE", "MATERIALIZED", "PER",
        "PARTITION", "LIMIT", "JSON");
}
