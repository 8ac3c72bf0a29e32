package io.toro.coder.integrate.api.http;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's request URI builder: path segments (a segment may hold several, split at '/') and query
 * parameters, each part encoded.
 */
public class CoderURIBuilder {

    private final List<String> path = new ArrayList<>();

    private final List<String> query = new ArrayList<>();

    /** Starts the path at the server's API root. */
    public CoderURIBuilder withCoderApi() {
        path.add("api");
        return this;
    }

    public CoderURIBuilder paths(String[] segments) {
        for (String segment : segments) {
            for (String part : segment.split("/")) {
                path.add(encode(part));
            }
        }
        return this;
    }

    public CoderURIBuilder param(String name, String value) {
        query.add(encode(name) + "=" + encode(value));
        return this;
    }

    public URI build() {
        return URI.create("/" + String.join("/", path) + (query.isEmpty() ? "" : "?" + String.join("&", query)));
    }

    private static String encode(String s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }
}
