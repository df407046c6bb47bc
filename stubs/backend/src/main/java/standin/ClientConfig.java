/*
 * Part of the backend stand-in: the client config that the app fetches when it starts (service
 * URLs, DRM servers, the minimum app versions, maintenance, urgent events), built from the address
 * the app reached the server at. Tests set what the splash checks with a PUT of the keys to change
 * ({"isMaintenance": true}, {"upgrading": {...}}), and the side menu with a PUT of its slots; a
 * DELETE brings back the shipped state. The data file's urgent events are served with -Dstandin.urgent.
 */
package standin;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ClientConfig implements HttpHandler {
    static final String CONFIG = "/config/client-config.json";
    static final String SIDE_NAV = "/config/side-nav";

    private final Catalog catalog;
    private final List<Map<String, Object>> shippedSideNav;
    private final Map<String, Object> changes = new ConcurrentHashMap<>();

    ClientConfig(Catalog catalog) {
        this.catalog = catalog;
        this.shippedSideNav = catalog.list("sideNav");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals(CONFIG) && method.equals("GET")) {
            Http.sendJson(exchange, 200, config(Http.base(exchange)));
        } else if (path.equals(CONFIG) && method.equals("PUT")) {
            changes.putAll(Http.JSON.readValue(Http.body(exchange), new TypeReference<Map<String, Object>>() { }));
            Http.sendEmpty(exchange, 204);
        } else if (path.equals(CONFIG) && method.equals("DELETE")) {
            changes.clear();
            Http.sendEmpty(exchange, 204);
        } else if (path.equals(SIDE_NAV) && method.equals("PUT")) {
            catalog.set("sideNav", Http.JSON.readValue(Http.body(exchange), new TypeReference<List<Map<String, Object>>>() { }));
            Http.sendEmpty(exchange, 204);
        } else if (path.equals(SIDE_NAV) && method.equals("DELETE")) {
            catalog.set("sideNav", shippedSideNav);
            Http.sendEmpty(exchange, 204);
        } else {
            Http.sendJson(exchange, 404, Http.error("No such config: " + method + " " + path));
        }
    }

    private Map<String, Object> config(String base) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("requestTimeout", 10000);
        config.put("baseUrl", base);
        config.put("graphqlService", base + "/graphql");
        config.put("wsLiveChatUrl", base.replace("http:", "ws:") + "/live-chat");
        config.put("captchaUrl", base + "/api/identity/v1/captcha");
        config.put("authService", base + "/api/identity/v1");
        config.put("supportService", base + "/support");
        config.put("logService", base + "/log");
        config.put("drmConfig", Map.of("widevineServerUrl", base + "/drm", "fairplayServerUrl", base + "/drm",
                "fairplayCertUrl", base + "/drm", "fingerprintServerUrl", base + "/fingerprint"));
        config.put("authClientId", "seenow-tv");
        config.put("fingerClientId", "seenow-tv-fingerprint");
        config.put("termConditions", Map.of("url", base + "/support/terms", "version", "1"));
        config.put("privacyPolicy", Map.of("url", base + "/support/privacy", "version", "1"));
        Map<String, Object> platform = Map.of("minSupportedVersion", "1.0.0", "upgradeUrl", base + "/support/upgrade");
        config.put("upgrading", Map.of("android", platform, "androidTV", platform, "ios", platform));
        config.put("isMaintenance", false);
        config.put("commentDisabled", false);
        config.put("supportUrl", base + "/support");
        config.put("featureFlags", Map.of("isCaptchaDisabled", true, "isRedemptionDisabled", false));
        config.put("urgentModeEvents", urgentEvents(base));
        config.put("urgentMode", Map.of("enabled", false, "events", List.of()));
        config.putAll(changes);
        return config;
    }

    /**
     * The data file's urgent events ("urgentEvents"), served only when the server runs with the
     * system property standin.urgent (the start command's -Dstandin.urgent): the app then opens its
     * urgent-mode screen after the splash. Paths starting with / are on this server.
     */
    private Object urgentEvents(String base) {
        return Boolean.getBoolean("standin.urgent") ? onServer(catalog.list("urgentEvents"), base) : List.of();
    }

    private static Object onServer(Object value, String base) {
        if (value instanceof String text && text.startsWith("/")) return base + text;
        if (value instanceof List<?> list) return list.stream().map(item -> onServer(item, base)).toList();
        if (!(value instanceof Map<?, ?> map)) return value;
        Map<Object, Object> copy = new LinkedHashMap<>();
        map.forEach((key, item) -> copy.put(key, onServer(item, base)));
        return copy;
    }
}
