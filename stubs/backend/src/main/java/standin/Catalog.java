/*
 * Part of the backend stand-in: the content service's data. It reads the data file the stand-in
 * ships (standin/catalog.json: channels, videos, series, studios, menus, plans...), links the
 * references in it, and keeps what viewers do (likes, saves, follows, watch positions, searches,
 * devices) in memory.
 */
package standin;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class Catalog {
    /** Each list of the data file that holds content, and the GraphQL type of its entries. */
    private static final Map<String, String> KINDS = Map.ofEntries(
            Map.entry("studios", "StudioProfile"), Map.entry("channels", "Channel"), Map.entry("vods", "VOD"),
            Map.entry("series", "Series"), Map.entry("episodes", "Episode"), Map.entry("collections", "Collection"),
            Map.entry("events", "Event"), Map.entry("shorts", "Short"), Map.entry("keywords", "Keyword"),
            Map.entry("plans", ""), Map.entry("products", "Product"), Map.entry("categories", "Category"));
    /** Keys whose values in the data file name other entries by id. */
    private static final Set<String> REFERENCES = Set.of(
            "studioProfile", "channel", "requiredSubscriptions", "requiredProducts", "addOnPlans", "featuredVods", "vods");

    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> byId = new LinkedHashMap<>();

    /** Viewer key -> relation ("like", "save", "follow", "love", "remind") -> ids. */
    private final Map<String, Map<String, Set<String>>> relations = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Long>> positions = new ConcurrentHashMap<>();
    private final Map<String, List<String>> searches = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> devices = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> counters = new ConcurrentHashMap<>();

    private Catalog(Map<String, Object> data) {
        this.data = data;
        for (Map.Entry<String, String> kind : KINDS.entrySet()) {
            for (Map<String, Object> entry : list(kind.getKey())) {
                if (!kind.getValue().isEmpty()) entry.putIfAbsent("__typename", kind.getValue());
                byId.put((String) entry.get("id"), entry);
            }
        }
        for (Map<String, Object> entry : byId.values()) link(entry, (String) entry.get("id"));
        for (Map<String, Object> product : list("products")) {
            for (Map<String, Object> tier : maps(product.get("tiers"))) byId.put((String) tier.get("id"), tier);
        }
        // A user's "devices" in the data file are the devices watching on that account from the start.
        for (Map<String, Object> user : list("users")) for (Map<String, Object> device : maps(user.get("devices"))) putDevice("user:" + user.get("id"), device);
        // Episodes know their series and place (the first is 1); a series knows its episodes.
        for (Map<String, Object> series : list("series")) series.put("episodes", new ArrayList<Map<String, Object>>());
        for (Map<String, Object> episode : list("episodes")) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> episodes = (List<Map<String, Object>>) get((String) episode.get("seriesID")).get("episodes");
            episode.put("offset", episodes.size() + 1);
            episodes.add(episode);
        }
    }

    static Catalog load() throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream("/standin/catalog.json")) {
            if (in == null) throw new IOException("standin/catalog.json is missing from the class path");
            return new Catalog(Http.JSON.readValue(in, new TypeReference<LinkedHashMap<String, Object>>() { }));
        }
    }

    /** Replaces ids under REFERENCES keys by the entries they name; marks videos with their owner. */
    @SuppressWarnings("unchecked")
    private void link(Map<String, Object> map, String owner) {
        for (Map.Entry<String, Object> field : map.entrySet()) {
            Object value = field.getValue();
            if (REFERENCES.contains(field.getKey()) && value instanceof String id) {
                field.setValue(get(id));
            } else if (REFERENCES.contains(field.getKey()) && value instanceof List<?> list && !list.isEmpty() && list.get(0) instanceof String) {
                List<Map<String, Object>> linked = new ArrayList<>();
                for (Object id : list) linked.add(get((String) id));
                field.setValue(linked);
            } else if (value instanceof Map<?, ?> child && !REFERENCES.contains(field.getKey())) {
                if (List.of("video", "trailer", "teaser", "teaserVertical").contains(field.getKey())) {
                    ((Map<String, Object>) child).put("__owner", owner);
                }
                link((Map<String, Object>) child, owner);
            } else if (value instanceof List<?> list && !REFERENCES.contains(field.getKey())) {
                for (Object item : list) if (item instanceof Map<?, ?> child) link((Map<String, Object>) child, owner);
            }
        }
    }

    Map<String, Object> get(String id) {
        Map<String, Object> entry = byId.get(id);
        if (entry == null) throw new IllegalStateException("catalog.json names an unknown id: " + id);
        return entry;
    }

    Map<String, Object> find(String id) {
        return id == null ? null : byId.get(id);
    }

    Collection<Map<String, Object>> all() {
        return byId.values();
    }

    List<Map<String, Object>> list(String key) {
        return maps(data.get(key));
    }

    /** Replaces a top-level list of the data (what ClientConfig's test controls change). */
    void set(String key, List<Map<String, Object>> value) {
        data.put(key, value);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String key) {
        Object value = data.get(key);
        return value instanceof Map ? (Map<String, Object>) value : Map.of();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : List.of();
    }

    // ---- what viewers do ----

    private Set<String> relation(String viewer, String relation) {
        return relations.computeIfAbsent(viewer, v -> new ConcurrentHashMap<>())
                .computeIfAbsent(relation, r -> ConcurrentHashMap.newKeySet());
    }

    boolean has(String viewer, String relation, String id) {
        return relation(viewer, relation).contains(id);
    }

    /** Adds (or removes) ids when every one names an entry of the catalog; else changes nothing and answers false. */
    boolean relate(String viewer, String relation, Collection<String> ids, boolean add) {
        if (!byId.keySet().containsAll(ids)) return false;
        if (add) relation(viewer, relation).addAll(ids);
        else relation(viewer, relation).removeAll(ids);
        return true;
    }

    /** How many viewers hold the relation to the id. */
    int count(String relation, String id) {
        int count = 0;
        for (Map<String, Set<String>> of : relations.values()) {
            Set<String> ids = of.get(relation);
            if (ids != null && ids.contains(id)) count++;
        }
        return count;
    }

    int countOf(String viewer, String relation, String typename, String contentTypePrefix) {
        int count = 0;
        for (String id : relation(viewer, relation)) {
            Map<String, Object> entry = byId.get(id);
            if (entry == null || !typename.equals(entry.get("__typename"))) continue;
            if (contentTypePrefix == null || String.valueOf(entry.get("contentType")).startsWith(contentTypePrefix)) count++;
        }
        return count;
    }

    void clearRelation(String viewer, String relation) {
        relation(viewer, relation).clear();
    }

    Long position(String viewer, String id) {
        return positions.getOrDefault(viewer, Map.of()).get(id);
    }

    void setPosition(String viewer, String id, long millis) {
        positions.computeIfAbsent(viewer, v -> new ConcurrentHashMap<>()).put(id, millis);
    }

    void clearPositions(String viewer) {
        positions.remove(viewer);
    }

    void addSearch(String viewer, String term) {
        List<String> terms = searches.computeIfAbsent(viewer, v -> new CopyOnWriteArrayList<>());
        terms.remove(term);
        terms.add(0, term);
    }

    List<String> searches(String viewer) {
        return searches.getOrDefault(viewer, List.of());
    }

    void clearSearches(String viewer) {
        searches.remove(viewer);
    }

    void putDevice(String viewer, Map<String, Object> device) {
        devices.computeIfAbsent(viewer, v -> Collections.synchronizedMap(new LinkedHashMap<>()))
                .put(String.valueOf(device.get("id")), device);
    }

    List<Map<String, Object>> devices(String viewer) {
        Map<String, Map<String, Object>> of = devices.getOrDefault(viewer, Map.of());
        synchronized (of) {
            return new ArrayList<>(of.values());
        }
    }

    /** Counts an event ("log payloads", "heartbeats"...) and returns the new total. */
    long count(String counter, long by) {
        return counters.computeIfAbsent(counter, c -> new AtomicLong()).addAndGet(by);
    }

    static boolean matches(Map<String, Object> entry, String term) {
        if (term == null || term.isBlank()) return false;
        String needle = term.toLowerCase(Locale.ROOT).trim();
        for (String key : List.of("title", "searchTerms", "name")) {
            Object value = entry.get(key);
            if (value instanceof String text && text.toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        for (Object category : entry.get("categories") instanceof List<?> categories ? categories : List.of()) {
            if (category.toString().toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }
}
