package io.toro.coder.integrate.api.http;

import io.toro.martini.IntegrateServer;

import java.net.URI;
import java.util.function.Consumer;

/**
 * Stand-in for the host's HTTP client of one integration server instance. The server is in-process: execute hands
 * it the URI that was built.
 */
public class CoderHttpClient {

    private final String instanceName;

    private URI uri;

    public CoderHttpClient(String instanceName) {
        this.instanceName = instanceName;
    }

    public CoderHttpClient get() {
        return this;
    }

    public CoderHttpClient acceptJSON() {
        return this;
    }

    public CoderHttpClient url(Consumer<CoderURIBuilder> builder) {
        CoderURIBuilder uriBuilder = new CoderURIBuilder();
        builder.accept(uriBuilder);
        uri = uriBuilder.build();
        return this;
    }

    public <T> CoderHttpResponse<T> execute(Class<T> type) {
        CoderHttpResponse<APIResponse> response = IntegrateServer.get().handle(instanceName, uri);
        return new CoderHttpResponse<>(response.getStatus(), type.cast(response.getContent()));
    }
}
