package io.toro.coder.integrate.api.http;

/**
 * Stand-in for the host's HTTP service: a client for a named integration server instance.
 */
public class CoderHttpService {

    public CoderHttpClient from(String instanceName) {
        return new CoderHttpClient(instanceName);
    }
}
