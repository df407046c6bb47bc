/*
 * Holds the GraphQL text for playlists, collections, playlist item pages and the like/save
 * mutations. The four mutations are literal constants. The queries are assembled in the static
 * block and each goes through Kotlin's trimIndent; the item-page queries splice selections from
 * ItemsPageFields or FullItemsPage into a shared template. The Playlist field list and the nested
 * studio-profile field list are repeated by hand in several queries, so the copies match only when
 * they are edited together.
 */
package app.config5;

import app.channel.FullItemsPage;
import app.channel.ItemsPage;
import app.channel.ItemsPageFields;

import kotlin.text.StringsKt;

public abstract class ContentQueries 
{

    public static final String collectionQuery;
    public static final String latestCollectionsByStudioProfileQuery;
    /**
     * like, save, unlike and unsave all take the same two required variables, a content ID and a
     * ContentType, so one variable map fits all four. Each returns a scalar, hence no selection
     * set.
     */
    public static final String likeMutation = "mutation like(\n    $contentID: ID!,\n    $contentType: ContentType!\n) {\n    like(\n        contentID: $contentID,\n        contentType: $contentType\n    )\n}";
    /**
     * save has the same argument pair as like; only the root field differs.
     */
    public static final String saveMutation = "mutation save(\n    $contentID: ID!,\n    $contentType: ContentType!\n) {\n    save(\n        contentID: $contentID,\n        contentType: $contentType\n    )\n}";
    public static final String unlikeMutation = "mutation unlike(\n    $contentID: ID!,\n    $contentType: ContentType!\n) {\n    unlike(\n        contentID: $contentID,\n        contentType: $contentType\n    )\n}";
    public static final String unsaveMutation = "mutation unsave(\n    $contentID: ID!,\n    $contentType: ContentType!\n) {\n    unsave(\n        contentID: $contentID,\n        contentType: $contentType\n    )\n}";

    static 
    {
        // myPlaylists returns items of more than one type, so inline fragments choose the fields
        // for each type. Playlist gets the full list, including the per-kind itemCount, and
        // Collection gets a shorter set. Only $cursor goes to the root field; $screenScale feeds
        // the imageURL fields.
        StringsKt.trimIndent("\n    query myPlaylists(\n        $cursor: String,\n        $screenScale: ScreenScale\n    ) {\n        myPlaylists(\n            cursor: $cursor\n        ) {\n            \nitems {\n    ... on Playlist {\n        \nid\ntitle\nimageURL(screenScale: $screenScale)\nshareURL\nitemCount {\n\nvod\nshort\ngenericCollection\nseries\n\n}\nplaylistType\nerrorCode\n\n    }\n    ... on Collection {\n        id\n        collectionType\n        imageURL(screenScale: $screenScale)\n        title\n        total\n    }\n}\nnextCursor\n\n        }\n    }\n    ");
        // Repeats the Playlist field list from myPlaylists word for word; editing one copy does
        // not change the other.
        StringsKt.trimIndent("\n    query playlist(\n        $id: ID!,\n        $screenScale: ScreenScale\n    ) {\n        playlist(\n            id: $id\n        ) {\n            \nid\ntitle\nimageURL(screenScale: $screenScale)\nshareURL\nitemCount {\n\nvod\nshort\ngenericCollection\nseries\n\n}\nplaylistType\nerrorCode\n\n        }\n    }\n    ");
        // createPlaylist is a mutation, and it returns the new playlist with the same field list,
        // so its id and shareURL come back in the same response.
        StringsKt.trimIndent("\n    mutation createPlaylist(\n        $title: String!,\n        $screenScale: ScreenScale\n    ) {\n        createPlaylist(\n            title: $title\n        ) {\n            \nid\ntitle\nimageURL(screenScale: $screenScale)\nshareURL\nitemCount {\n\nvod\nshort\ngenericCollection\nseries\n\n}\nplaylistType\nerrorCode\n\n        }\n    }\n    ");
        // Two image-name variables are needed because the collection's imageURL and the nested
        // profileImageURL each take their own imageName, while both share $screenScale.
        // bannerImageURL takes only screenScale. The query selects items and nextCursor, and takes
        // $cursor and $pageSize.
        latestCollectionsByStudioProfileQuery = StringsKt.trimIndent("\n    query latestCollectionsByStudioProfile(\n        $studioProfileID: ID!,\n        $collectionType: CollectionType,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        latestCollectionsByStudioProfile(\n            studioProfileID: $studioProfileID,\n            collectionType: $collectionType,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            \nitems {\n\nid\ncollectionType\nimageURL(imageName: $imageNameCollection,screenScale: $screenScale)\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\ntitle\ntotal\nviewCount\npublicationTimestamp\nlastUpdatedTimestamp\n\n}\nnextCursor\n\n        }\n    }\n    ");
        // Uses the same variables and selection as latestCollectionsByStudioProfile; only the root
        // field differs.
        StringsKt.trimIndent("\n    query mostPopularCollectionsByStudioProfile(\n        $studioProfileID: ID!,\n        $collectionType: CollectionType,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        mostPopularCollectionsByStudioProfile(\n            studioProfileID: $studioProfileID,\n            collectionType: $collectionType,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            \nitems {\n\nid\ncollectionType\nimageURL(imageName: $imageNameCollection,screenScale: $screenScale)\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\ntitle\ntotal\nviewCount\npublicationTimestamp\nlastUpdatedTimestamp\n\n}\nnextCursor\n\n        }\n    }\n    ");
        // The single-collection lookup selects the shared collection fields plus shareURL,
        // likeCount, liked, saved, productionTimestamp and errorCode, none of which the collection
        // lists request.
        collectionQuery = StringsKt.trimIndent("\n    query collection(\n        $id: ID!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale\n    ) {\n        collection(\n            id: $id\n        ) {\n            \nid\ncollectionType\nimageURL(imageName: $imageNameCollection,screenScale: $screenScale)\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\ntitle\nshareURL\ntotal\nviewCount\nlikeCount\nliked\nsaved\npublicationTimestamp\nproductionTimestamp\nlastUpdatedTimestamp\nerrorCode\n\n        }\n    }\n    ");
        // Whatever ItemsPageFields.ITEMS_PAGE contains is pasted straight into the selection set.
        // Every $variable it uses must therefore be declared in each enclosing query's variable
        // list. GraphQL also rejects a declared variable that nothing uses. If the list of image
        // names or $clientType changes here, the spliced fields must change with it, and the
        // reverse. The short-item variant splices FullItemsPage.query instead and also declares
        // $imageNamePublicPerson.
        String with_progress = ItemsPageFields.ITEMS_PAGE;
        // vodPlaylistItems, collectionPlaylistItems and seriesPlaylistItems are identical apart
        // from the root field name. $itemOrder is required, while $pageSize and $cursor may be
        // left out.
        StringsKt.trimIndent("\n    query vodPlaylistItems(\n        $playlistID: ID!,\n        $itemOrder: Order!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale,\n        $clientType: ClientType!\n    ) {\n        vodPlaylistItems(\n            playlistID: $playlistID,\n            itemOrder: $itemOrder,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + with_progress + "\n        }\n    }\n    ");
        StringsKt.trimIndent("\n    query shortPlaylistItems(\n        $playlistID: ID!,\n        $itemOrder: Order!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $imageNameCollection: ImageName!,\n        $imageNamePublicPerson: ImageName!,\n        $screenScale: ScreenScale,\n        $clientType: ClientType!\n    ) {\n        shortPlaylistItems(\n            playlistID: $playlistID,\n            itemOrder: $itemOrder,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + FullItemsPage.query + "\n        }\n    }\n    ");
        // Same template as vodPlaylistItems with the collectionPlaylistItems root field.
        StringsKt.trimIndent("\n    query collectionPlaylistItems(\n        $playlistID: ID!,\n        $itemOrder: Order!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale,\n        $clientType: ClientType!\n    ) {\n        collectionPlaylistItems(\n            playlistID: $playlistID,\n            itemOrder: $itemOrder,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + with_progress + "\n        }\n    }\n    ");
        // Same template as vodPlaylistItems with the seriesPlaylistItems root field.
        StringsKt.trimIndent("\n    query seriesPlaylistItems(\n        $playlistID: ID!,\n        $itemOrder: Order!,\n        $pageSize: Int,\n        $cursor: String,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameEpisode: ImageName!,\n        $imageNameCollection: ImageName!,\n        $screenScale: ScreenScale,\n        $clientType: ClientType!\n    ) {\n        seriesPlaylistItems(\n            playlistID: $playlistID,\n            itemOrder: $itemOrder,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + with_progress + "\n        }\n    }\n    ");
    }
}
