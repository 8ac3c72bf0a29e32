package io.toro.coder.integrate.api;

import io.toro.martini.IntegrateServer;

/**
 * Stand-in for the host's manager of integration server instances: every instance is the in-process stand-in server.
 */
public class IntegrateInstanceManager {

    public <T> T getApi(String instanceName, Class<T> api) {
        return api.cast(IntegrateServer.get());
    }
}
