/*
 * Builds the GraphQL operation text for channel lists, single-channel lookup, DRM details,
 * programme schedules and the channel and event mutations, all held in static strings. The
 * mutations are literal constants. The queries are put together once in the static block: shared
 * field selections from ChannelFields and ChannelsPageFields are spliced into templates, and each
 * result goes through Kotlin's trimIndent. Most channel queries insert protocolTypeVariable into
 * their variable list. Whether they declare $protocolType is therefore set by a feature flag that
 * is read once, when the class is initialised.
 */
package app.config5;

import app.channel.ChannelFields;
import app.channel.ChannelsPageFields;

import kotlin.text.StringsKt;

public abstract class ChannelQueries {

    public static final String channelDrmQuery;
    public static final String channelQuery;
    public static final String channelsQuery;
    /**
     * loveChannels and unloveChannels take a non-null list of non-null IDs, so one call can change
     * several channels. The root field returns a scalar, which is why there is no selection set.
     */
    public static final String loveChannelsMutation = "mutation loveChannels(\n    $channelIDs: [ID!]!\n) {\n    loveChannels(\n        channelIDs: $channelIDs\n    )\n}";
    /**
     * likeEvent and unlikeEvent take a single event ID, not a list.
     */
    public static final String likeEventMutation = "mutation likeEvent(\n    $id: ID!\n) {\n    likeEvent(\n        id: $id\n    )\n}";
    public static final String programmesScheduleQuery;
    public static final String unlikeEventMutation = "mutation unlikeEvent(\n    $id: ID!\n) {\n    unlikeEvent(\n        id: $id\n    )\n}";
    public static final String unloveChannelsMutation = "mutation unloveChannels(\n    $channelIDs: [ID!]!\n) {\n    unloveChannels(\n        channelIDs: $channelIDs\n    )\n}";
    /**
     * sendChannelHeartbeat takes only the channel ID and returns a scalar.
     */
    public static final String sendChannelHeartbeatMutation = "mutation sendChannelHeartbeat(\n    $id: ID!\n) {\n    sendChannelHeartbeat(\n        id: $id\n    )\n}";
    // Extra query variable, declared only when the adapter config flag is set
    public static final String protocolTypeVariable =
        ((com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getSelectorUrlsEnabled()) ? ",$protocolType: ProtocolType!" : null) != null ? ",$protocolType: ProtocolType!" : "";

    static {
        // Java runs static initialisers in source order, so protocolTypeVariable, declared above
        // this block, already holds its value when the templates below read it. channelsPageFields
        // is read once and reused, so all the paged channel queries select the same page shape.
        String channelsPageFields = ChannelsPageFields.CHANNELS_PAGE;
        // protocolTypeVariable follows $screenScale: ScreenScale, which has no trailing comma, so
        // its own leading comma separates the two entries. With the flag on, the list ends in
        // ScreenScale followed by ,$protocolType: ProtocolType!; with the flag off, an empty
        // string leaves the list unchanged. trimIndent drops the blank first and last lines and
        // removes the smallest indent shared by the non-blank lines.
        channelsQuery = StringsKt.trimIndent("\n    query channels(\n        $channelGroupID: ID,\n        $cursor: String,\n        $pageSize: Int,\n        $programmeStartTime: Timestamp!,\n        $programmeStopTime: Timestamp!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        channels(\n            channelGroupID: $channelGroupID,\n            cursor: $cursor,\n            pageSize: $pageSize,\n            programmeStartTime: $programmeStartTime,\n            programmeStopTime: $programmeStopTime\n        ) {\n            " + channelsPageFields + "\n        }\n    }\n    ");
        // favoriteChannels has the same variables and page selection as channels, minus
        // $channelGroupID.
        StringsKt.trimIndent("\n    query favoriteChannels(\n        $cursor: String,\n        $pageSize: Int,\n        $programmeStartTime: Timestamp!,\n        $programmeStopTime: Timestamp!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        favoriteChannels(\n            cursor: $cursor,\n            pageSize: $pageSize,\n            programmeStartTime: $programmeStartTime,\n            programmeStopTime: $programmeStopTime\n        ) {\n            " + channelsPageFields + "\n        }\n    }\n    ");
        // $programmeID is optional and is passed together with the required $channelID. The full
        // ChannelFields.CHANNEL selection is spliced in, so this query also carries
        // protocolTypeVariable.
        channelQuery = StringsKt.trimIndent("\n    query channel(\n        $channelID: ID!,\n        $programmeID: ID,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        channel(\n            channelID: $channelID,\n            programmeID: $programmeID\n        ) {\n            " + ChannelFields.CHANNEL + "\n        }\n    }\n    ");
        // Declares only $channelID, with no protocol or client variables, so its text does not
        // depend on the flag. drmProvider uses inline fragments on two provider types, and each
        // fragment selects __typename so the response shows which one matched. The embedded lines
        // start at column 0, so trimIndent finds a shared indent of zero and strips nothing;
        // GraphQL ignores the whitespace either way.
        channelDrmQuery = StringsKt.trimIndent("\n    query channel(\n        $channelID: ID!\n    ) {\n        channel(\n            channelID: $channelID\n        ) {\n            video {\n                drmLicenseToken\n                drmProvider {\n                        \nid\n... on DrmToday {\n    __typename\n    sessionToken\n    sessionID\n    assetID\n    operatorID\n    externalUserID\n    merchant\n}\n... on OnDrm {\n    __typename\n    drmLicenseToken\n}\n\n                }\n            }\n            partner\n        }\n    }\n    ");
        // The defaultChannel root field takes no arguments, so only the spliced CHANNEL selection
        // can consume the declared variables.
        StringsKt.trimIndent("\n    query defaultChannel(\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        defaultChannel {\n            " + ChannelFields.CHANNEL + "\n        }\n    }\n    ");
        // $clientType and $screenScale are used by thumbnailURL in this query's own field list.
        // This query does not include protocolTypeVariable.
        programmesScheduleQuery = StringsKt.trimIndent("\n    query programmesSchedule(\n        $channelID: ID!,\n        $startTime: Timestamp!,\n        $stopTime: Timestamp!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        programmesSchedule(\n            channelID: $channelID,\n            startTime: $startTime,\n            stopTime: $stopTime\n        ) {\n            \nid\nstartTime\nstopTime\ntitle\nnotificationOn\nthumbnailURL(screenScale: $screenScale,clientType: $clientType)\ncatchUpEnabled\n\n        }\n    }\n    ");
        // channelGroups takes no variables and selects only id and name.
        StringsKt.trimIndent("\n    query channelGroups {\n        channelGroups {\n            \nid\nname\n\n        }\n    }\n    ");
        // Unlike channels, this query neither declares nor passes a programme time window.
        StringsKt.trimIndent("\n    query mostPopularChannels(\n        $pageSize: Int,\n        $cursor: String,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        mostPopularChannels(\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + channelsPageFields + "\n        }\n    }\n    ");
        // Besides the time window, it takes an optional $category and a list $watchedChannels of
        // non-null WatchedChannel inputs.
        StringsKt.trimIndent("\n    query recommendChannels(\n        $category: String,\n        $programmeStartTime: Timestamp!,\n        $programmeStopTime: Timestamp!,\n        $pageSize: Int,\n        $cursor: String,\n        $watchedChannels: [WatchedChannel!],\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        " + protocolTypeVariable + "\n    ) {\n        recommendChannels(\n            category: $category,\n            programmeStartTime: $programmeStartTime,\n            programmeStopTime: $programmeStopTime,\n            pageSize: $pageSize,\n            cursor: $cursor,\n            watchedChannels: $watchedChannels\n        ) {\n            " + channelsPageFields + "\n        }\n    }\n    ");
    }
}
