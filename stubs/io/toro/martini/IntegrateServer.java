package io.toro.martini;

import io.toro.coder.integrate.api.http.APIResponse;
import io.toro.coder.integrate.api.http.CoderHttpResponse;
import io.toro.martini.database.Database;
import io.toro.martini.database.SchemaTableDatabase.Schema;
import io.toro.martini.database.SchemaTableDatabase.Table;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the integration server, in-process. It answers from the catalog file (system property
 * "catalog", by default stubs/catalog.txt): the connections, keyspaces, tables and columns that Cassandra would
 * hold. Its packages live in the workspace directory, one project per instance.
 */
public class IntegrateServer implements DatabaseSchemaApi {

    private final Map<String, Database.Type> connections = new LinkedHashMap<>();

    private final Map<String, Map<String, Map<String, List<Table.Column>>>> keyspaces = new HashMap<>();

    /** A server reading the catalog file as it is now. */
    public static IntegrateServer get() {
        try {
            return new IntegrateServer(Files.readAllLines(Path.of(System.getProperty("catalog", "stubs/catalog.txt"))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private IntegrateServer(List<String> catalog) {
        for (String line : catalog) {
            // A line is "connection <name> <TYPE>", "keyspace <connection> <keyspace>" or "column
            // <connection> <keyspace> <table> <name> <type> [remarks]"; other lines, blank ones
            // included, are skipped.
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("connection")) {
                connections.put(f[1], Database.Type.valueOf(f[2]));
            } else if (f[0].equals("keyspace") || f[0].equals("column")) {
                Map<String, List<Table.Column>> tables = keyspaces.computeIfAbsent(f[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent(f[2], k -> new LinkedHashMap<>());
                if (f[0].equals("column")) {
                    tables.computeIfAbsent(f[3], k -> new ArrayList<>())
                        .add(new Table.Column(f[3], f[4], f[5], f.length > 6 ? f[6] : ""));
                }
            }
        }
    }

    @Override
    public List<String> getConnectionNames(Database.Type type) {
        return connections.keySet().stream().filter(name -> connections.get(name) == type).collect(Collectors.toList());
    }

    @Override
    public List<Schema> getSchemas(String connectionName, boolean withTables) {
        if (!connections.containsKey(connectionName)) {
            throw new IllegalArgumentException("Unknown connection: " + connectionName);
        }
        return keyspaces.getOrDefault(connectionName, Map.of()).entrySet().stream()
            .map(ks -> new Schema(ks.getKey(), !withTables ? List.of() : ks.getValue().entrySet().stream()
                .map(t -> new Table(ks.getKey(), t.getKey(), t.getValue())).collect(Collectors.toList())))
            .collect(Collectors.toList());
    }

    /**
     * Answers a request of an instance: command/&lt;package&gt;/gloop/genGloopModelFromCassandraTable/&lt;codePath&gt;
     * writes &lt;modelName&gt;.model, a line "name type" for each column of the table, into that code path.
     */
    public CoderHttpResponse<APIResponse> handle(String instance, URI uri) {
        List<String> path = Arrays.stream(uri.getRawPath().split("/")).filter(s -> !s.isEmpty()).map(IntegrateServer::decode)
            .collect(Collectors.toList());
        Map<String, String> params = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            params.put(decode(pair.substring(0, pair.indexOf('='))), decode(pair.substring(pair.indexOf('=') + 1)));
        }
        int command = path.indexOf("command");
        // Example: /api/command/pkg/gloop/genGloopModelFromCassandraTable/models/cass has command
        // at 1, package pkg and code path models/cass; at least one code path segment is required,
        // else 404.
        if (command < 0 || path.size() < command + 5 || !path.get(command + 3).equals("genGloopModelFromCassandraTable")) {
            return new CoderHttpResponse<>(404, new APIResponse(APIResponse.ERROR, "No such command: " + uri.getPath()));
        }
        List<Table.Column> columns = keyspaces.getOrDefault(params.get("dataSourceName"), Map.of())
            .getOrDefault(params.get("keyspace"), Map.of()).get(params.get("table"));
        if (columns == null) {
            return new CoderHttpResponse<>(400, new APIResponse(APIResponse.ERROR, "Table " + params.get("keyspace") + "."
                + params.get("table") + " not found in connection " + params.get("dataSourceName")));
        }
        Path folder = Path.of(System.getProperty("workspace", "target/workspace"), instance, path.get(command + 1))
            .resolve(String.join("/", path.subList(command + 4, path.size())));
        try {
            Files.createDirectories(folder);
            Files.write(folder.resolve(params.get("modelName") + ".model"),
                columns.stream().map(c -> c.name() + " " + c.type()).collect(Collectors.toList()));
        } catch (IOException e) {
            return new CoderHttpResponse<>(500, new APIResponse(APIResponse.ERROR, e.toString()));
        }
        return new CoderHttpResponse<>(200, new APIResponse(APIResponse.OK, "Model " + params.get("modelName") + " generated"));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
