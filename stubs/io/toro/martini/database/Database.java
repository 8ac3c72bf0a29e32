package io.toro.martini.database;

/**
 * Stand-in for the integration server's database descriptor: only its type is used.
 */
public class Database {

    public enum Type {
        CASSANDRA, MYSQL, POSTGRESQL
    }
}
