/*
 * Holds the GraphQL text for following studio profiles and for listing them. The three list
 * queries share one paging variable set and one item field list written inline. The single-profile
 * query splices in StudioProfileFields.STUDIO_PROFILE. All of them go through trimIndent once in
 * the static block.
 */
package app.config5;

import app.channel.StudioProfileFields;

import kotlin.text.StringsKt;

public abstract class StudioProfileQueries 
{

    /**
     * follow takes a list of IDs, but unFollow below takes a single $studioProfileID, so callers
     * must build a different variable map for each.
     */
    public static final String followMutation = "mutation follow(\n    $studioProfileIDs: [ID!]!\n    ) {\n    follow(\n        studioProfileIDs: $studioProfileIDs\n    )\n}";
    public static final String studioProfileQuery;
    public static final String unfollowMutation = "mutation unFollow(\n    $studioProfileID: ID!\n    ) {\n    unFollow(\n        studioProfileID: $studioProfileID\n    )\n}";

    static 
    {
        // followedStudioProfiles, mostPopularStudioProfiles and recommendedStudioProfiles differ
        // only in the root field. Each takes $pageSize and $cursor and selects items plus
        // nextCursor.
        StringsKt.trimIndent("\n    query followedStudioProfiles(\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $screenScale: ScreenScale\n        ) {\n        followedStudioProfiles(\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            \nitems {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nnextCursor\n\n        }\n    }\n    ");
        StringsKt.trimIndent("\n    query mostPopularStudioProfiles(\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $screenScale: ScreenScale\n        ) {\n        mostPopularStudioProfiles(\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            \nitems {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nnextCursor\n\n        }\n    }\n    ");
        StringsKt.trimIndent("\n    query recommendedStudioProfiles(\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $screenScale: ScreenScale\n        ) {\n        recommendedStudioProfiles(\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            \nitems {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nnextCursor\n\n        }\n    }\n    ");
        // Besides the profile's own image name, it declares $imageNameVOD. The root field takes
        // only $id, so only the spliced STUDIO_PROFILE text can consume that variable.
        studioProfileQuery = StringsKt.trimIndent("\n    query studioProfile(\n        $id: ID!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $screenScale: ScreenScale\n        ) {\n        studioProfile(\n            id: $id\n        ) {\n            " + StudioProfileFields.STUDIO_PROFILE + "\n        }\n    }\n    ");
    }
}
