package io.toro.gloop.service.sql;

/**
 * Stand-in for the server's kinds of SQL service.
 */
public enum SqlServiceType {
    SELECT_SINGLE, SELECT_MULTIPLE, INSERT, UPDATE, DELETE
}
