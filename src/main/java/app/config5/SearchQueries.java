/*
 * Holds the GraphQL text for search, auto-complete and search history. The search and
 * auto-complete templates splice in shared selections from HomePageBlocksQuery and
 * SearchItemsPageFields and go through trimIndent once when the class loads. The history query and
 * the delete mutation are fixed text.
 */
package app.config5;

import app.channel.HomePageBlocksQuery;
import app.channel.SearchItemsPageFields;

import kotlin.text.StringsKt;

public abstract class SearchQueries 
{

    /**
     * Takes no variables and returns a scalar.
     */
    public static final String deleteAllSearchHistoryMutation = "mutation deleteAllSearchHistory {\n    deleteAllSearchHistory\n}";
    public static final String searchQuery;
    public static final String searchHistoryQuery;
    public static final String autoCompleteQuery;
    
    static 
    {
        // search gets $clientType and $screenScale as root arguments and also declares six
        // image-name variables for the spliced HOME_PAGE_BLOCKS selection. $pageSizePerBlock and
        // $pageSize are separate limits.
        searchQuery = StringsKt.trimIndent("\n    query search(\n        $context: SearchContextInput,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameCollection: ImageName!,\n        $imageNameEvent: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        $pageSizePerBlock: Int,\n        $pageSize: Int,\n        $cursor: String\n        ) {\n        search(\n            context: $context,\n            clientType: $clientType,\n            screenScale: $screenScale,\n            pageSizePerBlock: $pageSizePerBlock,\n            pageSize: $pageSize,\n            cursor: $cursor\n        ) {\n            " + HomePageBlocksQuery.HOME_PAGE_BLOCKS + "\n        }\n    }\n    ");
        // $count is optional, and only searchTerms is selected.
        searchHistoryQuery = StringsKt.trimIndent("\n    query searchHistory(\n        $count: Int\n        ) {\n        searchHistory(\n            count: $count\n        ) {\n            \nsearchTerms\n\n        }\n    }\n    ");
        // The trailing commas after the last variable and the last argument are accepted, because
        // GraphQL treats commas as whitespace. $searchTerm is the only required input that is not
        // an image name or client type.
        autoCompleteQuery = StringsKt.trimIndent("\n    query autoComplete(\n        $count: Int,\n        $searchTerm: String!,\n        $imageNameStudioProfile: ImageName!,\n        $imageNameVOD: ImageName!,\n        $imageNameSeries: ImageName!,\n        $imageNameShort: ImageName!,\n        $imageNameCollection: ImageName!,\n        $imageNameEvent: ImageName!,\n        $clientType: ClientType!,\n        $screenScale: ScreenScale,\n        ) {\n        autoComplete(\n            count: $count,\n            searchTerm: $searchTerm,\n            clientType: $clientType,\n            screenScale: $screenScale,\n        ) {\n            " + SearchItemsPageFields.SEARCH_ITEMS_PAGE + "\n        }\n    }\n    ");
    }
}
