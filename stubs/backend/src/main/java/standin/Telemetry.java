/*
 * Part of the backend stand-in: the small services around playback.
 *   POST /log          the tracking log endpoint: {"platform":"android_tv","payloads":[...]}, counted and printed
 *   GET  /fingerprint  the player's fingerprint settings (enabled flag, recent blocked users) from the data file
 *   ANY  /drm          the DRM licence server: every licence request is refused (403)
 *   GET  /vast         the ad server: no ad (an empty VAST document)
 *   GET  /csl/ping, /csl/refresh, /csl/end
 *                      DRMtoday's session service (CSL) that keeps a protected playback's session: a ping's token is
 *                      valid (200) until its "exp" (a JWT's, in seconds) passes (401) or its session is ended (403);
 *                      a refresh answers a new token ({"token": ...}, valid ten minutes); an end ends the token
 *   ANY  /tracker      the P2P tracker: refused (403), so the player falls back to the CDN
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class Telemetry implements HttpHandler {
    static final List<String> PATHS = List.of("/log", "/fingerprint", "/drm", "/vast", "/tracker", "/csl");

    private final Catalog catalog;
    /** The DRMtoday session tokens ended (/csl/end): pinged again, they are refused. */
    private final java.util.Set<String> endedTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    Telemetry(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/log") && method.equals("POST")) {
                JsonNode body;
                try {
                    body = Http.JSON.readTree(Http.body(exchange));
                } catch (IOException e) {
                    body = null;
                }
                if (body == null || !body.path("payloads").isArray() || !body.path("platform").isTextual()) {
                    Http.sendJson(exchange, 400, Http.error("Expected {\"platform\": ..., \"payloads\": [...]}"));
                    return;
                }
                long total = catalog.count("log payloads", body.get("payloads").size());
                // Says what it received on standard output, as the identity stand-in says its OTPs.
                List<String> names = new java.util.ArrayList<>();
                for (JsonNode payload : body.get("payloads")) {
                    String name = payload.path("data").path("eventName").asText("?");
                    names.add(name.length() > 60 ? name.substring(0, 60) + "..." : name);
                }
                System.out.println("[stand-in] POST /log: " + names.size() + " payload(s) " + names + ", " + total + " in all");
                Http.sendJson(exchange, 200, Map.of("received", body.get("payloads").size(), "total", total));
            } else if (path.equals("/fingerprint") && method.equals("GET")) {
                Map<String, String> query = Http.query(exchange);
                Map<String, Object> settings = catalog.section("fingerprint");
                Map<String, Object> answer = new java.util.LinkedHashMap<>(settings);
                // Only the blocked users of the asking app.
                String app = query.get("app_name");
                answer.put("recent_blocked_users", Catalog.maps(settings.get("recent_blocked_users")).stream()
                        .filter(blocked -> app == null || app.equals(blocked.get("app_name"))).toList());
                // Says which settings the player's watermark got (switched in the data file's "fingerprint").
                System.out.println("[stand-in] GET /fingerprint (app " + app + "): is_fingerprint_enabled "
                        + ((Map<?, ?>) settings.get("fingerprint_setting")).get("is_fingerprint_enabled")
                        + ", recent_blocked_users " + Http.JSON.writeValueAsString(answer.get("recent_blocked_users")));
                Http.sendJson(exchange, 200, answer);
            } else if (path.equals("/drm")) {
                Http.sendJson(exchange, 403, Http.error("The stand-in issues no DRM licence"));
            } else if (path.equals("/vast")) {
                System.out.println("[stand-in] GET /vast?" + exchange.getRequestURI().getRawQuery() + ": no ad (an empty VAST)");
                Http.send(exchange, 200, "application/xml; charset=utf-8",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"/>\n".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/csl/ping") || path.equals("/csl/end")) {
                String token = Http.query(exchange).getOrDefault("token", "");
                int status = endedTokens.contains(token) ? 403 : expired(token) ? 401 : 200;
                if (status == 200 && path.equals("/csl/end")) endedTokens.add(token);
                System.out.println("[stand-in] GET " + path + ": " + status);
                Http.sendJson(exchange, status, Map.of("status", status));
            } else if (path.equals("/csl/refresh")) {
                Map<String, String> query = Http.query(exchange);
                long exp = System.currentTimeMillis() / 1000 + 600;
                String claims = Http.JSON.writeValueAsString(Map.of("operatorId", query.getOrDefault("operatorId", ""),
                        "session", query.getOrDefault("session", ""), "exp", exp));
                java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
                String token = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
                System.out.println("[stand-in] GET /csl/refresh (operator " + query.get("operatorId") + "): a new token");
                Http.sendJson(exchange, 200, Map.of("token", token));
            } else if (path.equals("/tracker")) {
                Http.sendJson(exchange, 403, Http.error("The stand-in runs no P2P tracker"));
            } else {
                Http.sendJson(exchange, 404, Http.error("No such path: " + method + " " + path));
            }
        }
    }

    /** Whether a JWT's "exp" (seconds) has passed; a token without one does not expire. */
    private static boolean expired(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return false;
        try {
            JsonNode claims = Http.JSON.readTree(java.util.Base64.getUrlDecoder().decode(parts[1]));
            return claims.has("exp") && claims.get("exp").asLong() * 1000 < System.currentTimeMillis();
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
