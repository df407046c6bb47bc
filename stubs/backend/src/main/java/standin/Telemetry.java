/*
 * Part of the backend stand-in: the small services around playback.
 *   POST /log          the tracking log endpoint: {"platform":"android_tv","payloads":[...]}, counted and printed
 *   GET  /fingerprint  the player's fingerprint settings (enabled flag, recent blocked users) from the data file
 *   ANY  /drm          the DRM licence server: every licence request is refused (403)
 *   GET  /vast         the ad server: no ad (an empty VAST document)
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
    static final List<String> PATHS = List.of("/log", "/fingerprint", "/drm", "/vast", "/tracker");

    private final Catalog catalog;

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
                Http.send(exchange, 200, "application/xml; charset=utf-8",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"/>\n".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/tracker")) {
                Http.sendJson(exchange, 403, Http.error("The stand-in runs no P2P tracker"));
            } else {
                Http.sendJson(exchange, 404, Http.error("No such path: " + method + " " + path));
            }
        }
    }
}
