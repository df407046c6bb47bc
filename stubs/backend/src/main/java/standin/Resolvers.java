/*
 * Part of the backend stand-in: the data fetchers behind the GraphQL schema. Root fields read the
 * catalog (pages by cursor, searches, schedules computed from the clock) and record what the
 * viewer does; every other field is read from the catalog entry, or computed from the request
 * (image and stream URLs on this server, the viewer's likes, saves and watch positions).
 */
package standin;

import com.fasterxml.jackson.core.type.TypeReference;
import graphql.GraphqlErrorException;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNonNull;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLType;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.TypeRuntimeWiring;
import graphql.schema.idl.WiringFactory;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class Resolvers {
    static final TypeReference<Map<String, Object>> MAP = new TypeReference<>() { };

    /** Scalars that stand for enumerations the app sends: any enum-like name is taken. */
    private static final List<String> OPEN_ENUMS = List.of(
            "ClientType", "ScreenScale", "ImageName", "AvatarImageName", "ProtocolType", "CategoryTag", "ContentType",
            "CollectionType", "BillingType", "DeviceType", "FeedbackType", "HomepageBlockFeedbackType", "SearchOrderBy",
            "SearchFilterExperience", "SearchFilterFreshness", "SearchFilterDuration", "SearchFilterQuality");
    /** Fields whose missing value is an image of the entry, drawn by /media/images. */
    private static final Set<String> IMAGES = Set.of(
            "imageURL", "imageUrl", "profileImageURL", "bannerImageURL", "logoURL", "liveImageURL", "thumbnailURL",
            "campaignImageURL", "avatarURL");

    private final Catalog catalog;
    private final Identity identity;
    private final Subscriptions subscriptions;
    private final Queries queries;

    Resolvers(Catalog catalog, Identity identity, Subscriptions subscriptions) {
        this.catalog = catalog;
        this.identity = identity;
        this.subscriptions = subscriptions;
        this.queries = new Queries(catalog, identity, subscriptions, this);
    }

    RuntimeWiring wiring() {
        RuntimeWiring.Builder builder = RuntimeWiring.newRuntimeWiring();
        // Each name here is wired as a scalar that takes any string of letters, digits and
        // underscores; a GraphQL enum type accepts only the values its schema defines.
        for (String name : OPEN_ENUMS) builder.scalar(scalar(name, new OpenEnum()));
        builder.scalar(scalar("Timestamp", new Millis()));
        builder.scalar(scalar("Duration", new Millis()));
        builder.scalar(scalar("PerBlockTypeImageNames", new AnyValue()));
        for (String type : List.of("Content", "DrmProvider", "SubscriptionPlan")) {
            builder.type(TypeRuntimeWiring.newTypeWiring(type).typeResolver(env ->
                    env.getSchema().getObjectType((String) map(env.getObject()).get("__typename"))));
        }
        builder.type("Query", wiring -> wiring.dataFetchers(queries.queries()));
        builder.type("Mutation", wiring -> wiring.dataFetchers(queries.mutations()));
        DataFetcher<Object> fields = this::field;
        builder.wiringFactory(new WiringFactory() {
            @Override
            public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                return fields;
            }
        });
        return builder.build();
    }

    // ---- fields of catalog entries ----

    private Object field(DataFetchingEnvironment env) {
        if (!(env.getSource() instanceof Map<?, ?>)) return null;
        Map<String, Object> entry = map(env.getSource());
        String name = env.getFieldDefinition().getName();
        Viewer viewer = viewer(env);
        String id = (String) entry.get("id");
        Object value = switch (name) {
            case "liked", "isLiked" -> catalog.has(viewer.key(), "like", id);
            case "saved", "isSaved" -> catalog.has(viewer.key(), "save", id);
            case "followed" -> catalog.has(viewer.key(), "follow", id);
            case "isFavorite" -> catalog.has(viewer.key(), "love", id);
            case "likeCount" -> number(entry.get(name)) + catalog.count("like", id);
            case "saveCount" -> number(entry.get(name)) + catalog.count("save", id);
            case "followerCount" -> number(entry.get(name)) + catalog.count("follow", id);
            case "lastWatchPosition" -> {
                Long position = entry.get("__owner") == null ? null : catalog.position(viewer.key(), (String) entry.get("__owner"));
                yield position == null ? null : position / 1000.0; // kept in ms, as the app sends it
            }
            case "programmes" -> entry.containsKey("schedule")
                    ? entry.getOrDefault("programmes", queries.nowAndNext(entry)) : entry.get(name);
            case "episodeCount" -> entry.containsKey("episodes") ? Catalog.maps(entry.get("episodes")).size() : entry.get(name);
            case "currentEpisode" -> queries.currentEpisode(entry, viewer);
            case "total" -> entry.containsKey("vods") ? Catalog.maps(entry.get("vods")).size() : entry.get(name);
            case "playURL" -> entry.containsKey("stream") ? hls(viewer, entry, "index.m3u8?duration=" + number(entry.get("duration"))) : entry.get(name);
            case "thumbnails" -> entry.containsKey("stream") ? Map.of("vttURL", hls(viewer, entry, "thumbs.vtt?duration=" + number(entry.get("duration")))) : entry.get(name);
            case "catchUpURL" -> entry.containsKey("stream") ? hls(viewer, entry, "index.m3u8?duration=1800") : entry.get(name);
            case "liveURL" -> entry.containsKey("stream") ? hls(viewer, entry, "live.m3u8") : entry.get(name);
            case "selectorURLs" -> entry.containsKey("stream") ? List.of(hls(viewer, entry, "live.m3u8")) : entry.get(name);
            case "shareURL" -> entry.getOrDefault(name, id == null ? null : viewer.base() + "/share/" + id);
            case "imageURLs" -> namedImages(env, entry, viewer);
            case "featuredContents" -> entry.containsKey("featuredVods") ? Map.of("vod", entry.get("featuredVods")) : entry.get(name);
            default -> entry.get(name);
        };
        if (value == null && IMAGES.contains(name)) value = imageUrl(viewer, entry, name, env.getArguments());
        if (value instanceof String text && text.startsWith("/")) value = viewer.base() + text;
        return value == null ? missing(env.getFieldType()) : value;
    }

    /** What a field the data file leaves out answers: empty lists, false, zero, "", else null. */
    private static Object missing(GraphQLType type) {
        if (!(type instanceof GraphQLNonNull nonNull)) return type instanceof GraphQLList ? List.of() : null;
        GraphQLType inner = nonNull.getWrappedType();
        if (inner instanceof GraphQLList) return List.of();
        if (!(inner instanceof GraphQLScalarType scalar)) return null;
        return switch (scalar.getName()) {
            case "Boolean" -> false;
            case "Int" -> 0;
            case "Float" -> 0.0;
            case "Timestamp", "Duration" -> 0L;
            case "String", "ID" -> "";
            default -> null;
        };
    }

    static Viewer viewer(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get(Viewer.class);
    }

    /** A playlist of the video's stream on this server (see Media). */
    private static String hls(Viewer viewer, Map<String, Object> video, String playlist) {
        String url = viewer.base() + "/media/hls/" + video.get("stream") + "/" + playlist;
        // A protected video's playlist names its key, so that players ask the (refusing) licence server.
        return Boolean.TRUE.equals(video.get("drmEnabled")) ? url + (url.contains("?") ? "&" : "?") + "drm=widevine" : url;
    }

    /** A solid-colour picture of the entry on this server, named for the field and its arguments. */
    private static String imageUrl(Viewer viewer, Map<String, Object> entry, String field, Map<String, Object> arguments) {
        Object id = entry.get("id") != null ? entry.get("id") : entry.get("__owner");
        if (id == null) return null;
        StringBuilder url = new StringBuilder(viewer.base()).append("/media/images/").append(id).append('/').append(field).append(".png");
        char separator = '?';
        for (Map.Entry<String, Object> argument : new java.util.TreeMap<>(arguments).entrySet()) {
            if (argument.getValue() == null) continue;
            url.append(separator).append(argument.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(argument.getValue()), StandardCharsets.UTF_8));
            separator = '&';
        }
        return url.toString();
    }

    /** imageURLs(imageNames): one picture per image name that the request lists for the block's type. */
    private static List<Map<String, Object>> namedImages(DataFetchingEnvironment env, Map<String, Object> entry, Viewer viewer) {
        List<Map<String, Object>> images = new ArrayList<>();
        Object requested = env.getArgument("imageNames");
        if (!(requested instanceof List<?> perBlock)) return images;
        for (Object item : perBlock) {
            Map<String, Object> names = map(item);
            if (!Objects.equals(names.get("blockType"), entry.get("__blockType")) || !(names.get("imageNames") instanceof List<?> list)) continue;
            for (Object imageName : list) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("name", imageName);
                image.put("url", imageUrl(viewer, entry, "imageURLs", Map.of("imageName", imageName)));
                images.add(image);
            }
        }
        return images;
    }

    static long number(Object value) {
        return value instanceof Number number ? number.longValue() : 0L;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Map.of();
    }

    static GraphqlErrorException error(String message, String code) {
        Map<String, Object> extensions = new HashMap<>();
        extensions.put("code", code);
        return GraphqlErrorException.newErrorException().message(message).extensions(extensions).build();
    }

    // ---- scalars ----

    private static GraphQLScalarType scalar(String name, Coercing<?, ?> coercing) {
        return GraphQLScalarType.newScalar().name(name).coercing(coercing).build();
    }

    /** An enumeration value: any name made of letters, digits and underscores. */
    private static final class OpenEnum implements Coercing<String, String> {
        @Override
        public String serialize(Object value) {
            return value.toString();
        }

        @Override
        public String parseValue(Object input) {
            if (input instanceof String text && text.matches("[A-Za-z0-9_]*")) return text;
            throw new graphql.schema.CoercingParseValueException("Not an enumeration value: " + input);
        }

        @Override
        public String parseLiteral(Object input) {
            if (input instanceof EnumValue value) return value.getName();
            if (input instanceof StringValue value) return value.getValue();
            throw new CoercingParseLiteralException("Not an enumeration value: " + input);
        }
    }

    /**
     * Kept in seconds, answered in milliseconds (a Kotlin Long on the app's side, which reads
     * them as ms); taken as sent: the app sends schedule bounds in seconds, watch positions and
     * durations in ms.
     */
    private static final class Millis implements Coercing<Long, Long> {
        @Override
        public Long serialize(Object value) {
            return Math.round(((Number) value).doubleValue() * 1000);
        }

        @Override
        public Long parseValue(Object input) {
            if (input instanceof Number number) return number.longValue();
            if (input instanceof String text && text.matches("-?\\d+")) return Long.parseLong(text);
            throw new graphql.schema.CoercingParseValueException("Not a number: " + input);
        }

        @Override
        public Long parseLiteral(Object input) {
            if (input instanceof IntValue value) return value.getValue().longValue();
            if (input instanceof StringValue value && value.getValue().matches("-?\\d+")) return Long.parseLong(value.getValue());
            throw new CoercingParseLiteralException("Not a number: " + input);
        }
    }

    /** Any JSON value, taken as sent. */
    private static final class AnyValue implements Coercing<Object, Object> {
        @Override
        public Object serialize(Object value) {
            return value;
        }

        @Override
        public Object parseValue(Object input) {
            return input;
        }

        @Override
        public Object parseLiteral(Object input) {
            if (input instanceof StringValue value) return value.getValue();
            if (input instanceof EnumValue value) return value.getName();
            if (input instanceof IntValue value) return value.getValue();
            if (input instanceof FloatValue value) return value.getValue();
            if (input instanceof BooleanValue value) return value.isValue();
            throw new CoercingParseLiteralException("Send this value as a variable: " + input);
        }
    }
}
