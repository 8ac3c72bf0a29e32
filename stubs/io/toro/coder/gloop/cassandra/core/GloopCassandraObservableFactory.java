package io.toro.coder.gloop.cassandra.core;

import io.toro.coder.gloop.core.model.CoderGloopResolver;

/**
 * Stand-in for the host's factory of observable Cassandra services.
 */
public final class GloopCassandraObservableFactory {

    private GloopCassandraObservableFactory() {
    }

    public static GloopCassandraServiceObservable make(CoderGloopResolver resolver, GloopCassandraService service) {
        return new GloopCassandraServiceObservable(service);
    }
}
