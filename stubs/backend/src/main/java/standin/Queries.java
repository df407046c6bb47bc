/*
 * Part of the backend stand-in: the root fields of the GraphQL API (each query and mutation the
 * app sends), answered from the catalog, the clock and what the viewer did before.
 */
package standin;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

final class Queries {
    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "Series", "SERIES", "Episode", "EPISODE", "Collection", "GENERIC_COLLECTION", "Short", "SHORT",
            "StudioProfile", "STUDIO_PROFILE", "Event", "EVENT", "Channel", "CHANNEL", "Programme", "PROGRAMME",
            "Keyword", "KEYWORD", "VOD", "MOVIE_VOD");
    private static final List<String> SEARCHED = List.of("VOD", "Series", "Collection", "Short", "Event", "Channel", "StudioProfile");

    private final Catalog catalog;
    private final Identity identity;
    private final Subscriptions subscriptions;
    private final Resolvers resolvers;

    Queries(Catalog catalog, Identity identity, Subscriptions subscriptions, Resolvers resolvers) {
        this.catalog = catalog;
        this.identity = identity;
        this.subscriptions = subscriptions;
        this.resolvers = resolvers;
    }

    Map<String, DataFetcher> queries() {
        Map<String, DataFetcher> fetchers = new LinkedHashMap<>();
        fetchers.put("smartTVSideNavSlots", env -> Map.of("slots", catalog.list("sideNav")));
        fetchers.put("homepageBlocks", this::homepageBlocks);
        fetchers.put("homepageBlockContentsByBlockID", env -> contents(block(env.getArgument("blockID")), null,
                env.getArgument("pageSize"), env.getArgument("category")));
        fetchers.put("channels", this::channels);
        // A programme asked for (its id is "<channel>@<start>"): the channel with that programme, else with the one on air and the next.
        fetchers.put("channel", env -> {
            String programme = env.getArgument("programmeID");
            long start = programme == null ? 0 : Long.parseLong(programme.substring(programme.indexOf('@') + 1));
            return withProgrammes(entry(env.getArgument("channelID"), "Channel"), start, programme == null ? 0 : start + 1);
        });
        fetchers.put("programmesSchedule", env -> schedule(entry(env.getArgument("channelID"), "Channel"),
                env.<Long>getArgument("startTime"), env.<Long>getArgument("stopTime")));
        fetchers.put("search", this::search);
        fetchers.put("autoComplete", this::autoComplete);
        fetchers.put("searchHistory", env -> Map.of("searchTerms",
                limit(catalog.searches(Resolvers.viewer(env).key()), env.getArgument("count"))));
        fetchers.put("getCategories", env -> limit(filter("categories", category ->
                Catalog.maps(category.get("tags")).isEmpty() || ((List<?>) category.get("tags")).contains(env.getArgument("tag"))),
                env.getArgument("count")));
        for (String type : List.of("VOD", "Series", "Episode", "Event", "Collection", "StudioProfile")) {
            String field = type.equals("VOD") ? "vod" : type.equals("StudioProfile") ? "studioProfile" : type.toLowerCase();
            fetchers.put(field, env -> entry(env.getArgument("id"), type));
        }
        fetchers.put("episodes", this::episodes);
        fetchers.put("similarEvents", env -> {
            Map<String, Object> event = entry(env.getArgument("eventID"), "Event");
            return page(filter("events", other -> other != event), env.getArgument("cursor"), env.getArgument("pageSize"), "events");
        });
        fetchers.put("vodsFromGenericCollection", env -> page(Catalog.maps(entry(env.getArgument("collectionID"), "Collection").get("vods")),
                env.getArgument("cursor"), env.getArgument("pageSize"), "items"));
        fetchers.put("latestVODsByStudioProfile", env -> {
            Map<String, Object> studio = entry(env.getArgument("studioProfileID"), "StudioProfile");
            List<Map<String, Object>> vods = filter("vods", vod -> vod.get("studioProfile") == studio);
            vods.sort(Comparator.comparingLong(vod -> -Resolvers.number(vod.get("publicationTimestamp"))));
            return page(vods, env.getArgument("cursor"), env.getArgument("pageSize"), "items");
        });
        fetchers.put("similarVODs", env -> {
            Map<String, Object> vod = entry(env.getArgument("vodID"), "VOD");
            String category = env.getArgument("category");
            // No category (or an empty one, as the app sends it): the neighbours sharing one of the video's.
            List<Map<String, Object>> similar = filter("vods", other -> other != vod && (category == null || category.isEmpty()
                    ? ((List<?>) vod.getOrDefault("categories", List.of())).stream().anyMatch(((List<?>) other.getOrDefault("categories", List.of()))::contains)
                    : inCategory(other, category)));
            return page(similar, env.getArgument("cursor"), env.getArgument("pageSize"), "items");
        });
        fetchers.put("popularVODs", env -> {
            String category = env.getArgument("category");
            List<Map<String, Object>> vods = filter("vods", vod -> category == null || inCategory(vod, category));
            vods.sort(Comparator.comparingLong(vod -> -Resolvers.number(vod.get("viewCount"))));
            return page(vods, env.getArgument("cursor"), env.getArgument("pageSize"), "items");
        });
        fetchers.put("latestCollectionsByStudioProfile", env -> {
            Map<String, Object> studio = entry(env.getArgument("studioProfileID"), "StudioProfile");
            String type = env.getArgument("collectionType");
            String wanted = "GENERIC".equals(type) ? "GENERIC_COLLECTION" : type; // the app asks for the generic ones as GENERIC
            List<Map<String, Object>> collections = filter("collections", collection -> collection.get("studioProfile") == studio
                    && (type == null || wanted.equals(collection.get("collectionType"))));
            // The studio's series are its SERIES collections, each under its series' id.
            if ("SERIES".equals(type)) for (Map<String, Object> series : filter("series", each -> each.get("studioProfile") == studio)) {
                Map<String, Object> collection = new LinkedHashMap<>(series);
                collection.put("collectionType", "SERIES");
                collections.add(collection);
            }
            return page(collections, env.getArgument("cursor"), env.getArgument("pageSize"), "items");
        });
        fetchers.put("me", env -> profile(user(env), env));
        fetchers.put("currentWatchingDevices", env -> Map.of(
                "devices", catalog.devices(Resolvers.viewer(env).key()), "user", profile(user(env), env)));
        fetchers.put("products", env -> catalog.list("products"));
        fetchers.put("tiers", env -> Catalog.maps(entry(env.getArgument("productID"), "Product").get("tiers")));
        fetchers.put("subscriptionPlans", env -> filter("plans", plan ->
                (env.getArgument("tierID") == null || Objects.equals(env.getArgument("tierID"), plan.get("tierID")))
                        && (env.getArgument("billingType") == null || Objects.equals(env.getArgument("billingType"), plan.get("billingType")))));
        fetchers.put("lowestPricePlan", env -> catalog.list("plans").stream()
                .min(Comparator.comparingDouble(plan -> ((Number) Resolvers.map(plan.get("price")).get("value")).doubleValue()))
                .map(plan -> Map.of("price", plan.get("price"), "period", plan.get("period"))).orElse(null));
        fetchers.put("transactionHistory", env -> page(subscriptions.transactions(user(env)),
                env.getArgument("cursor"), env.getArgument("pageSize"), "transactions"));
        return fetchers;
    }

    Map<String, DataFetcher> mutations() {
        Map<String, DataFetcher> fetchers = new LinkedHashMap<>();
        relation(fetchers, "loveChannels", "unloveChannels", "love", "channelIDs");
        relation(fetchers, "likeEvent", "unlikeEvent", "like", "id");
        relation(fetchers, "like", "unlike", "like", "contentID");
        relation(fetchers, "save", "unsave", "save", "contentID");
        relation(fetchers, "follow", "unFollow", "follow", "studioProfileIDs");
        fetchers.put("unFollow", env -> relate(env, "follow", List.of(env.<String>getArgument("studioProfileID")), false));
        fetchers.put("sendChannelHeartbeat", env -> counted("heartbeats", entry(env.getArgument("id"), "Channel")));
        fetchers.put("deleteAllSearchHistory", env -> {
            catalog.clearSearches(Resolvers.viewer(env).key());
            return true;
        });
        fetchers.put("deleteWatchHistory", env -> {
            catalog.clearPositions(Resolvers.viewer(env).key());
            return true;
        });
        fetchers.put("upsertDevice", env -> {
            catalog.putDevice(Resolvers.viewer(env).key(), new LinkedHashMap<>(env.getArgument("device")));
            return true;
        });
        fetchers.put("validateKplus", env -> Map.of(
                "isValid", subscriptions.hasActivePartnerPlan(user(env), "K_PLUS"),
                "currentDevices", catalog.devices(Resolvers.viewer(env).key())));
        fetchers.put("recordHomepageBlockFeedback", env -> counted("homepage block feedback", env.getArgument("feedback")));
        fetchers.put("recordPositiveContentFeedback", env -> counted("content feedback", env.getArgument("feedback")));
        fetchers.put("recordReadContents", env -> counted("read contents", env.getArguments()));
        fetchers.put("endChannelWatchSession", env -> counted("channel watch sessions", entry(env.getArgument("id"), "Channel")));
        fetchers.put("recordShortWatchSession", env -> counted("short watch sessions", entry(env.getArgument("id"), "Short")));
        fetchers.put("recordVODWatchSession", env -> counted("vod watch sessions", env.getArgument("id")));
        fetchers.put("recordVODWatchPosition", env -> {
            String id = env.getArgument("id");
            Map<String, Object> watched = catalog.find(id);
            if (watched == null) throw Resolvers.error("No video with id " + id, "NOT_FOUND");
            catalog.setPosition(Resolvers.viewer(env).key(), id, env.<Long>getArgument("watchPosition"));
            System.out.println("[stand-in] watch position of " + id + ": " + env.getArgument("watchPosition") + " ms");
            return true;
        });
        return fetchers;
    }

    private void relation(Map<String, DataFetcher> fetchers, String add, String remove, String relation, String argument) {
        fetchers.put(add, env -> relate(env, relation, ids(env.getArgument(argument)), true));
        fetchers.put(remove, env -> relate(env, relation, ids(env.getArgument(argument)), false));
    }

    private boolean relate(DataFetchingEnvironment env, String relation, List<String> ids, boolean add) {
        if (!catalog.relate(Resolvers.viewer(env).key(), relation, ids, add)) {
            throw Resolvers.error("Unknown id among " + ids, "NOT_FOUND");
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Object argument) {
        return argument instanceof List ? (List<String>) argument : List.of((String) argument);
    }

    private boolean counted(String counter, Object what) {
        int by = what instanceof List<?> list ? list.size() : 1;
        // Says what it received on standard output, as the identity stand-in says its OTPs.
        System.out.println("[stand-in] " + counter + ": " + by + " received, " + catalog.count(counter, by) + " in all");
        return true;
    }

    // ---- lookups and pages ----

    private Map<String, Object> entry(String id, String typename) {
        Map<String, Object> entry = catalog.find(id);
        if (entry == null || !typename.equals(entry.get("__typename"))) {
            throw Resolvers.error("No " + typename + " with id " + id, "NOT_FOUND");
        }
        return entry;
    }

    private List<Map<String, Object>> filter(String list, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> entry : catalog.list(list)) if (keep.test(entry)) kept.add(entry);
        return kept;
    }

    private static boolean inCategory(Map<String, Object> entry, String category) {
        return entry.get("categories") instanceof List<?> categories && categories.contains(category);
    }

    private static <T> List<T> limit(List<T> list, Integer count) {
        return count == null || count >= list.size() ? list : list.subList(0, Math.max(count, 0));
    }

    /** One page of a list: the cursor is the offset of its first item; nextCursor is null at the end. */
    static Map<String, Object> page(List<?> all, String cursor, Integer pageSize, String itemsKey) {
        int from = 0;
        try {
            if (cursor != null && !cursor.isEmpty()) from = Math.max(0, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            throw Resolvers.error("Not a cursor of this server: " + cursor, "BAD_REQUEST");
        }
        int size = pageSize == null || pageSize <= 0 ? 20 : pageSize;
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(itemsKey, from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, to)));
        page.put("nextCursor", to < all.size() ? String.valueOf(to) : null);
        return page;
    }

    static String contentType(Map<String, Object> entry) {
        Object own = entry.get("contentType");
        return own != null ? own.toString() : CONTENT_TYPES.getOrDefault(String.valueOf(entry.get("__typename")), "UNKNOWN");
    }

    // ---- home page ----

    private Map<String, Object> homepageBlocks(DataFetchingEnvironment env) {
        Map<String, Object> menus = catalog.section("menus");
        String menuID = env.getArgument("menuID");
        Object blockIds = menuID == null || !menus.containsKey(menuID)
                ? (menuID == null && !menus.isEmpty() ? menus.values().iterator().next() : List.of()) : menus.get(menuID);
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Object id : (List<?>) blockIds) blocks.add(block((String) id));
        Map<String, Object> page = page(blocks, env.getArgument("cursor"), env.getArgument("blocksPageSize"), "blocks");
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> block : Catalog.maps(page.get("blocks"))) views.add(blockView(block, env.getArgument("contentsPageSize")));
        page.put("blocks", views);
        return page;
    }

    private Map<String, Object> block(String id) {
        for (Map<String, Object> block : catalog.list("blocks")) if (block.get("id").equals(id)) return block;
        throw Resolvers.error("No home page block with id " + id, "NOT_FOUND");
    }

    private Map<String, Object> blockView(Map<String, Object> block, Integer contentsPageSize) {
        Map<String, Object> view = new LinkedHashMap<>(block);
        view.put("contentPagination", contents(block, null, contentsPageSize, null));
        List<Map<String, Object>> children = new ArrayList<>();
        for (Object child : (List<?>) block.getOrDefault("childBlocks", List.of())) {
            children.add(blockView(block((String) child), contentsPageSize));
        }
        view.put("childBlocks", children);
        return view;
    }

    private Map<String, Object> contents(Map<String, Object> block, String cursor, Integer pageSize, String category) {
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Object id : (List<?>) block.getOrDefault("contents", List.of())) {
            Map<String, Object> item = catalog.get((String) id);
            if (category != null && !inCategory(item, category)) continue;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("contentType", contentType(item));
            content.put("labels", item.getOrDefault("labels", List.of()));
            content.put("overlayColorGradient", item.get("overlayColorGradient"));
            content.put("content", "Channel".equals(item.get("__typename")) ? withProgrammes(item, 0, 0) : item);
            content.put("__owner", item.get("id"));
            content.put("__blockType", block.get("type"));
            contents.add(content);
        }
        return page(contents, cursor, pageSize, "contents");
    }

    // ---- live TV ----

    private Map<String, Object> channels(DataFetchingEnvironment env) {
        String group = env.getArgument("channelGroupID");
        List<Map<String, Object>> channels = filter("channels", channel -> group == null || group.equals(channel.get("group")));
        Map<String, Object> page = page(channels, env.getArgument("cursor"), env.getArgument("pageSize"), "channels");
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> channel : Catalog.maps(page.get("channels"))) {
            views.add(withProgrammes(channel, env.<Long>getArgument("programmeStartTime"), env.<Long>getArgument("programmeStopTime")));
        }
        page.put("channels", views);
        return page;
    }

    /** The channel with its programmes from start to stop (both 0: the one on air and the next). */
    private Map<String, Object> withProgrammes(Map<String, Object> channel, long start, long stop) {
        Map<String, Object> view = new LinkedHashMap<>(channel);
        view.put("programmes", start == 0 && stop == 0 ? nowAndNext(channel) : schedule(channel, start, stop));
        return view;
    }

    List<Map<String, Object>> nowAndNext(Map<String, Object> channel) {
        long now = Instant.now().getEpochSecond();
        long slot = slotSeconds(channel);
        return schedule(channel, now, now - now % slot + slot + 1);
    }

    private static long slotSeconds(Map<String, Object> channel) {
        return 60L * Math.max(1, Resolvers.number(channel.getOrDefault("slotMinutes", 30)));
    }

    /**
     * The programmes of a channel that overlap [start, stop): the titles of its "schedule" in turn,
     * one per slot of "slotMinutes", slots counted from the epoch. Ended ones can be caught up.
     */
    List<Map<String, Object>> schedule(Map<String, Object> channel, long start, long stop) {
        List<?> titles = (List<?>) channel.getOrDefault("schedule", List.of());
        List<Map<String, Object>> programmes = new ArrayList<>();
        if (titles.isEmpty() || stop <= start) return programmes;
        long slot = slotSeconds(channel);
        long now = Instant.now().getEpochSecond();
        for (long begin = start - Math.floorMod(start, slot); begin < stop && programmes.size() < 2000; begin += slot) {
            Map<String, Object> programme = new LinkedHashMap<>();
            programme.put("__typename", "Programme");
            programme.put("id", channel.get("id") + "@" + begin);
            programme.put("title", titles.get((int) Math.floorMod(begin / slot, (long) titles.size())));
            programme.put("startTime", begin);
            programme.put("stopTime", begin + slot);
            programme.put("notificationOn", false);
            programme.put("catchUpEnabled", Boolean.TRUE.equals(channel.get("canCatchUp")) && begin + slot <= now);
            programme.put("channel", channel);
            programmes.add(programme);
        }
        return programmes;
    }

    // ---- search ----

    private Map<String, Object> search(DataFetchingEnvironment env) {
        Map<String, Object> context = Resolvers.map(env.getArgument("context"));
        String term = (String) context.get("searchTerm");
        String category = (String) context.get("category");
        if (term != null && !term.isBlank()) catalog.addSearch(Resolvers.viewer(env).key(), term.trim());
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        List<Map<String, Object>> vods = new ArrayList<>();
        for (Map<String, Object> entry : catalog.all()) {
            if (!SEARCHED.contains(String.valueOf(entry.get("__typename"))) || !Catalog.matches(entry, term)) continue;
            if (category != null && !inCategory(entry, category)) continue;
            Map<String, Object> found = Map.of("contentType", contentType(entry), "content", entry);
            // Videos come as the page of videos (vodItemPagination) alone; the blocks hold the other types.
            if ("VOD".equals(entry.get("__typename"))) vods.add(found);
            else groups.computeIfAbsent(CONTENT_TYPES.getOrDefault((String) entry.get("__typename"), "UNKNOWN"), t -> new ArrayList<>()).add(found);
        }
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            blocks.add(Map.of("contentType", group.getKey(),
                    "itemPagination", page(group.getValue(), null, env.getArgument("pageSizePerBlock"), "items")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("blocks", blocks);
        result.put("vodItemPagination", page(vods, env.getArgument("cursor"), env.getArgument("pageSize"), "items"));
        return result;
    }

    private Map<String, Object> autoComplete(DataFetchingEnvironment env) {
        String term = env.getArgument("searchTerm");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> keyword : catalog.list("keywords")) {
            if (Catalog.matches(keyword, term)) items.add(Map.of("type", "KEYWORD", "searchTerm", keyword.get("searchTerms")));
        }
        for (Map<String, Object> entry : catalog.all()) {
            if (!SEARCHED.contains(String.valueOf(entry.get("__typename"))) || !Catalog.matches(entry, term)) continue;
            items.add(Map.of("type", "CONTENT", "searchTerm", entry.get("title"),
                    "autoCompleteContent", Map.of("contentType", contentType(entry), "content", entry)));
        }
        Integer count = env.getArgument("count");
        return Map.of("items", limit(items, count == null ? 10 : count));
    }

    // ---- video on demand ----

    private Map<String, Object> episodes(DataFetchingEnvironment env) {
        List<Map<String, Object>> all = Catalog.maps(entry(env.getArgument("seriesID"), "Series").get("episodes"));
        Integer offset = env.getArgument("episodeOffset");
        Map<String, Object> page = page(all, offset == null ? null : String.valueOf(offset), env.getArgument("pageSize"), "items");
        Object next = page.remove("nextCursor");
        page.put("nextEpisodeOffset", next == null ? null : Integer.valueOf((String) next));
        return page;
    }

    /** The first episode the viewer has not watched to its end, else the first one. */
    Map<String, Object> currentEpisode(Map<String, Object> series, Viewer viewer) {
        List<Map<String, Object>> episodes = Catalog.maps(series.get("episodes"));
        for (Map<String, Object> episode : episodes) {
            Long position = catalog.position(viewer.key(), (String) episode.get("id"));
            long duration = Resolvers.number(Resolvers.map(episode.get("video")).get("duration"));
            if (position == null || position < duration * 1000) return episode; // positions in ms, as the app sends them
        }
        return episodes.isEmpty() ? null : episodes.get(0);
    }

    // ---- the signed-in user ----

    private Map<String, Object> user(DataFetchingEnvironment env) {
        Map<String, Object> user = Resolvers.viewer(env).user();
        if (user == null) throw Resolvers.error("Sign in first", "UNAUTHENTICATED");
        return user;
    }

    private Map<String, Object> profile(Map<String, Object> user, DataFetchingEnvironment env) {
        String viewer = Resolvers.viewer(env).key();
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.put("savedCounts", Map.of(
                "vod", catalog.countOf(viewer, "save", "VOD", null), "short", catalog.countOf(viewer, "save", "Short", null),
                "genericCollection", catalog.countOf(viewer, "save", "Collection", null),
                "series", catalog.countOf(viewer, "save", "Series", null)));
        profile.put("likedCounts", Map.of(
                "vod", catalog.countOf(viewer, "like", "VOD", null), "short", catalog.countOf(viewer, "like", "Short", null)));
        profile.put("activeSubscriptions", subscriptions.active(user));
        profile.put("suggestedSubscriptionPlans", catalog.list("plans"));
        profile.put("savedPlaylistID", "saved-" + user.get("id"));
        profile.put("likedPlaylistID", "liked-" + user.get("id"));
        return profile;
    }
}
