/*
 * Part of the backend stand-in: the GraphQL API (POST /graphql) with persisted queries as the
 * app's client speaks them. A request carries extensions.persistedQuery.sha256Hash (the SHA-256 of
 * the query text, in hex) and, or not, the query text; a hash the server has not seen with its text
 * is answered PersistedQueryNotFound, after which the client sends the text, which the server then
 * remembers. The schema is standin/schema.graphqls; the answers come from ContentFields over the
 * catalog and from what the caller did before.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers POST GraphQL requests against a schema read from the class path and wired by Resolvers.
 * A bearer token that Identity does not map to a user gets a 401, while a request with no token
 * runs with no user. The query text comes from the body or, looked up by its lowercase SHA-256 hex
 * hash, from the persisted map, which stores each text whose hash matches. The user, the anonymous
 * and device id headers and the base URL reach the resolvers as a Viewer in the GraphQL context.
 * Each error in the result gets an errorType taken from its classification, or ExecutionError when
 * it has none.
 */
final class GraphQlService implements HttpHandler {
    private final GraphQL graphQL;
    private final Identity identity;
    final Map<String, String> persisted = new ConcurrentHashMap<>();

    GraphQlService(Catalog catalog, Identity identity, Subscriptions subscriptions) throws IOException {
        this.identity = identity;
        String sdl;
        try (InputStream in = GraphQlService.class.getResourceAsStream("/standin/schema.graphqls")) {
            if (in == null) throw new IOException("standin/schema.graphqls is missing from the class path");
            sdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        RuntimeWiring wiring = new Resolvers(catalog, identity, subscriptions).wiring();
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring);
        this.graphQL = GraphQL.newGraphQL(schema).build();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                Http.sendJson(exchange, 405, Http.error("POST a GraphQL request"));
                return;
            }
            String token = Http.bearer(exchange);
            Map<String, Object> user = token == null ? null : identity.userForAccessToken(token);
            if (token != null && user == null) {
                // An access token this server did not issue (or that was logged out): the client
                // refreshes it or signs out.
                Http.unauthorized(exchange, "Unauthorized");
                return;
            }
            JsonNode request;
            try {
                request = Http.JSON.readTree(Http.body(exchange));
            } catch (IOException e) {
                Http.sendJson(exchange, 400, Http.error("Body is not JSON: " + e.getMessage()));
                return;
            }
            JsonNode queryNode = request.path("query");
            String query = queryNode.isTextual() ? queryNode.asText() : null;
            JsonNode hashNode = request.path("extensions").path("persistedQuery").path("sha256Hash");
            if (hashNode.isTextual()) {
                String hash = hashNode.asText().toLowerCase(Locale.ROOT);
                if (query == null) {
                    query = persisted.get(hash);
                    if (query == null) {
                        Http.sendJson(exchange, 200, errors("PersistedQueryNotFound", "PERSISTED_QUERY_NOT_FOUND"));
                        return;
                    }
                } else if (!hash.equals(sha256(query))) {
                    Http.sendJson(exchange, 200, errors("provided sha does not match query", "PERSISTED_QUERY_HASH_MISMATCH"));
                    return;
                } else {
                    persisted.put(hash, query);
                }
            }
            if (query == null) {
                Http.sendJson(exchange, 200, errors("Must provide a query or a known persisted query hash", "BAD_REQUEST"));
                return;
            }
            Map<String, Object> variables = request.path("variables").isObject()
                    ? Http.JSON.convertValue(request.get("variables"), Resolvers.MAP) : Map.of();
            Viewer viewer = new Viewer(user, exchange.getRequestHeaders().getFirst("x-anonymous-id"),
                    exchange.getRequestHeaders().getFirst("x-device-id"), Http.base(exchange));
            ExecutionInput input = ExecutionInput.newExecutionInput()
                    .query(query)
                    .operationName(request.path("operationName").isTextual() ? request.get("operationName").asText() : null)
                    .variables(variables)
                    .graphQLContext(Map.of(Viewer.class, viewer))
                    .build();
            ExecutionResult result = graphQL.execute(input);
            Map<String, Object> body = new LinkedHashMap<>(result.toSpecification());
            if (body.get("errors") instanceof List<?> errors) {
                // The app reads an error's kind from "errorType" (besides the spec's extensions).
                List<Map<String, Object>> marked = new ArrayList<>();
                for (Object error : errors) {
                    Map<String, Object> map = new LinkedHashMap<>(Resolvers.map(error));
                    Object kind = Resolvers.map(map.get("extensions")).get("classification");
                    map.put("errorType", kind == null ? "ExecutionError" : kind.toString());
                    marked.add(map);
                }
                body.put("errors", marked);
            }
            Http.sendJson(exchange, 200, body);
        }
    }

    private static ObjectNode errors(String message, String code) {
        ObjectNode error = Http.error(message);
        error.put("errorType", message.equals("PersistedQueryNotFound") ? message : code);
        error.putObject("extensions").put("code", code);
        ObjectNode body = Http.JSON.createObjectNode();
        ArrayNode errors = body.putArray("errors");
        errors.add(error);
        return body;
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
