/*
 * Holds the GraphQL operations for events, VOD items, series and episodes as static strings built
 * once at class initialization. Most templates declare id and paging variables plus image-name and
 * screen-scale variables, then splice in a shared page or detail selection from the app.channel
 * field classes. The series and episode texts write their selections inline instead. Kotlin's
 * trimIndent removes each template's blank first and last lines. Two small queries fetch only a
 * DRM license token, and one mutation deletes watch history.
 */
package app.config5;

import app.channel.EventListFields;
import app.channel.EventFields;
import app.channel.EventsPageFields;
import app.channel.ItemsPageFields;
import app.channel.VodDetailFields;

import kotlin.text.StringsKt;

@SuppressWarnings("unused")
public abstract class VideoQueries {
    /**
     * $id, the three image names and $clientType are non-null and must be supplied, while
     * $screenScale may be left out. ChannelQueries.protocolTypeVariable is concatenated straight
     * after $screenScale with no comma, which GraphQL allows because commas are insignificant. The
     * event selection comes from EventFields.
     */
    public static final String eventQuery = StringsKt.trimIndent("\n    query event(\n        $id: ID!,\n        $imageNameEvent: ImageName!,\n        $imageNameChannelLive: ImageName!,\n        $imageNameStudioProfile: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n        "
            + ChannelQueries.protocolTypeVariable + "\n    ) {\n        event(\n            id: $id\n        ) {\n            " + EventFields.EVENT
            + "\n        }\n    }\n    ");

    /**
     * Looks up events similar to $eventID, paged by $pageSize and an opaque $cursor string. Unlike
     * eventQuery, it declares only the event image name.
     */
    public static final String similarEventsQuery = StringsKt.trimIndent("\n    query similarEvents(\n        $eventID: ID!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameEvent: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        similarEvents(\n            eventID: $eventID,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
            + EventsPageFields.EVENTS_PAGE + "\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query dailyEvents(\n        $year: Int!,\n        $month: Int!,\n        $day: Int!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameEvent: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $filter: DailyEventFilter\n    ) {\n        dailyEvents(\n            year: $year,\n            month: $month,\n            day: $day,\n            pageSize: $pageSize,\n            filter: $filter,\n            cursor: $cursor\n        ) {\n            "
                + EventListFields.EVENTS_PAGE_LIST + "\n        }\n    }\n    ");
        // Month view: it takes only $year and $month, with no paging variables and no $clientType.
        // It splices EVENT_LIST rather than the EVENTS_PAGE_LIST used by the daily query above.
        StringsKt.trimIndent("\n    query monthlyEvents(\n        $year: Int!,\n        $month: Int!,\n        $imageNameEvent: ImageName!,\n        $screenScale: ScreenScale,\n        $filter: DailyEventFilter\n    ) {\n        monthlyEvents(\n            year: $year,\n            month: $month,\n            filter: $filter\n        ) {\n            "
                + EventListFields.EVENT_LIST + "\n        }\n    }\n    ");
    }

    /**
     * Full VOD details: besides $id, it needs the VOD, studio-profile and public-person image
     * names and $clientType, all non-null, for the VOD_DETAIL selection.
     */
    public static final String vodQuery = StringsKt.trimIndent("\n    query vod(\n        $id: ID!,\n        $imageNameVOD: ImageName!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNamePublicPerson: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        vod(\n            id: $id\n        ) {\n            "
            + VodDetailFields.VOD_DETAIL + "\n        }\n    }\n    ");

    /**
     * Shares the operation name vod with vodQuery but selects only id and video.drmLicenseToken,
     * so only $id is declared. The license token can therefore be fetched without supplying any
     * image or client variables.
     */
    public static final String vodDrmLicenseQuery = StringsKt.trimIndent("\n    query vod(\n        $id: ID!\n    ) {\n        vod(\n            id: $id\n        ) {\n            \nid\nvideo {\ndrmLicenseToken\n}\n\n        }\n    }\n    ");

    /**
     * Series details, with the whole selection written inline. The same studio-profile block
     * appears three times (for the series, for each credit and for the current episode), and every
     * copy uses $imageNameStudioProfile, so renaming that variable means editing each copy.
     * Trailer and episode video both ask for playURL with $clientType. Series and episode pictures
     * use separate image names, $imageNameSeries and $imageNameEpisode.
     */
    public static final String seriesQuery = StringsKt.trimIndent("\n    query series(\n        $id: ID!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNamePublicPerson: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        series(\n            id: $id\n        ) {\n            \nid\ncommentCount\ntitle\ndescription {\n\nhtml\n\n}\nageRating\nwarningCriteria\nimdbRating\nseenowRating\nseenowRatingCount\ncategories\nexpectedTotalEpisodes\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\ncredits {\n\nperson {\n\nid\nname\nstudioProfileID\nimageURL(imageName: $imageNamePublicPerson,screenScale: $screenScale)\nbiography {\n\nhtml\n\n}\ndateOfBirth\nlocationOfBirth\nnationalities\nheight\nfamilyMembers {\n\nname\nrelationship\n\n}\ncontestTitle\nactiveYear\ninactiveYear\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\n\n}\npublicationTimestamp\nproductionTimestamp\nlastUpdatedTimestamp\ntrailer {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nimageURL(imageName: $imageNameSeries,screenScale: $screenScale)\nepisodeCount\ncurrentEpisode {\n\nid\ncommentCount\nseriesID\noffset\ntitle\ndescription {\n\nhtml\n\n}\nimageURL(imageName: $imageNameEpisode,screenScale: $screenScale)\nvideo {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nshareURL\npublicationTimestamp\nviewCount\nlikeCount\nliked\nsaved\ncommentEnabled\nageRating\nwarningCriteria\nerrorCode\n\n}\nshareURL\nviewCount\nlikeCount\nliked\nsaved\nrated\ncommentEnabled\nhashTags\nerrorCode\n\n        }\n    }\n    ");

    /**
     * Pages the episodes of $seriesID by an integer $episodeOffset instead of a cursor, and
     * selects nextEpisodeOffset next to items. The item fields match the currentEpisode block in
     * seriesQuery field for field, so a field added to one is not picked up by the other.
     */
    public static final String episodesQuery = StringsKt.trimIndent("\n    query episodes(\n        $seriesID: ID!,\n        $pageSize: Int,\n        $episodeOffset: Int,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        episodes(\n            seriesID: $seriesID,\n            pageSize: $pageSize,\n            episodeOffset: $episodeOffset\n        ) {\n            \nitems {\n\nid\ncommentCount\nseriesID\noffset\ntitle\ndescription {\n\nhtml\n\n}\nimageURL(imageName: $imageNameEpisode,screenScale: $screenScale)\nvideo {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nshareURL\npublicationTimestamp\nviewCount\nlikeCount\nliked\nsaved\ncommentEnabled\nageRating\nwarningCriteria\nerrorCode\n\n}\nnextEpisodeOffset\n\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query episode(\n        $id: ID!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale\n    ) {\n        episode(\n            id: $id\n        ) {\n            \nid\ncommentCount\nseriesID\noffset\ntitle\ndescription {\n\nhtml\n\n}\nimageURL(imageName: $imageNameEpisode,screenScale: $screenScale)\nvideo {\n\nplayURL(clientType: $clientType)\nthumbnails {\n\nvttURL\n\n}\nduration\ndrmEnabled\nloginRequired\nlastWatchPosition\n\n}\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nshareURL\npublicationTimestamp\nviewCount\nlikeCount\nliked\nsaved\ncommentEnabled\nageRating\nwarningCriteria\nerrorCode\n\n        }\n    }\n    ");
    }

    /**
     * Episode counterpart of vodDrmLicenseQuery: it reuses the operation name episode but selects
     * only id and video.drmLicenseToken and declares only $id.
     */
    public static final String episodeDrmLicenseQuery = StringsKt.trimIndent("\n    query episode(\n        $id: ID!\n    ) {\n        episode(\n            id: $id\n        ) {\n            \nid\nvideo {\ndrmLicenseToken\n}\n\n        }\n    }\n    ");

    /**
     * Lists the items of one collection by $collectionID, paged by $pageSize and $cursor. No
     * $clientType is declared here.
     */
    public static final String vodsFromGenericCollectionQuery = StringsKt.trimIndent("\n    query vodsFromGenericCollection(\n        $collectionID: ID!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        vodsFromGenericCollection(\n            collectionID: $collectionID,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
            + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");

    /**
     * Uses the same variables and ITEMS_PAGE selection as the collection query above, keyed by
     * $studioProfileID instead. The names $imageNameStudioProfile, $imageNameVOD and $screenScale
     * repeat in every ITEMS_PAGE template here, so renaming one means changing each template.
     */
    public static final String latestVODsByStudioProfileQuery = StringsKt.trimIndent("\n    query latestVODsByStudioProfile(\n        $studioProfileID: ID!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        latestVODsByStudioProfile(\n            studioProfileID: $studioProfileID,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
            + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query mostPopularVODsByStudioProfile(\n        $studioProfileID: ID!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        mostPopularVODsByStudioProfile(\n            studioProfileID: $studioProfileID,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
                + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");
    }

    /**
     * Adds an optional $category next to the required $vodID; the paging and image variables match
     * the other ITEMS_PAGE queries.
     */
    public static final String similarVODsQuery = StringsKt.trimIndent("\n    query similarVODs(\n        $vodID: ID!,\n        $category: String,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        similarVODs(\n            vodID: $vodID,\n            category: $category,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
            + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");

    static {
        // Built but not kept.
        StringsKt.trimIndent("\n    query recommendVODs(\n        $category: String,\n        $watchedVODs: [WatchedVOD!],\n        $readVodIDs: [ID!],\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        recommendVODs(\n            category: $category,\n            watchedVODs: $watchedVODs,\n            readVodIDs: $readVodIDs,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
                + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");
    }

    /**
     * Takes no id: only an optional $category, the paging variables and the image variables.
     */
    public static final String popularVODsQuery = StringsKt.trimIndent("\n    query popularVODs(\n        $category: String,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        popularVODs(\n            category: $category,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            "
            + ItemsPageFields.ITEMS_PAGE + "\n        }\n    }\n    ");

    /**
     * Takes no variables and has no selection set, so in GraphQL deleteWatchHistory must resolve
     * to a scalar or enum. The string is used as written, without trimIndent.
     */
    public static final String deleteWatchHistoryMutation = "mutation deleteWatchHistory {\n    deleteWatchHistory\n}";
}
