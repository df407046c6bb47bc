/*
 * Wraps the search GraphQL operations (clearing and reading search history, autocomplete and paged
 * search) as suspend calls on the injected ApiClient2. Each public method builds JSON variables
 * and a decoder for its own field, then hands them to execute. execute takes the endpoint from
 * local config and calls attempt, which posts the request with a persisted-query hash, decodes the
 * field named after the operation and turns GraphQL errors into exceptions. When a
 * PersistedQueryNotFoundException reaches execute, the call is repeated once with the full query
 * text.
 */
package app.graphql

import app.config5.SearchQueries
import app.content.ContentFilter
import app.content.ContentType2
import app.content.ImageKind
import app.content.ItemKind
import app.content.MediaType
import app.content.SearchFilterFreshness
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.graphql.models.GraphQLResponse
import app.model.AutoCompleteResponse
import app.model.SearchContextInput
import app.model.SearchHistoryResponse
import app.model.SearchResultResponse
import app.network.ApiClient2
import app.network.GenericErrorResult as ApiException2
import app.graphql.toJsonElement as toValue
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.util2.*
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

class SearchApi(private val gateway: ApiClient2) {

    /**
     * Sends no variables and decodes the deleteAllSearchHistory field of data as a Boolean.
     */
    suspend fun deleteAllSearchHistory() = execute(
        operation = "deleteAllSearchHistory",
        query = SearchQueries.deleteAllSearchHistoryMutation,
        variables = emptyMap()
    ) { raw ->
        gateway.settings.decodeFromString(Boolean.serializer(), raw)
    }

    /**
     * Asks for autocomplete-sized images for VOD, series, collection and short items, a full-width
     * thumbnail for events and a studio profile image for studios. Client type and screen scale
     * are read from the platform on every call.
     */
    suspend fun autoComplete(count: Int?, searchTerm: String): AutoCompleteResponse = execute(
        operation = "autoComplete",
        query = SearchQueries.autoCompleteQuery,
        variables = mapOf(
            "searchTerm" to searchTerm.toValue(),
            "count" to count.toValue(),
            "imageNameStudioProfile" to "STUDIO_PROFILE".toValue(),
            "imageNameVOD" to "SEARCH_AUTO_COMPLETE_ITEM".toValue(),
            "imageNameSeries" to "SEARCH_AUTO_COMPLETE_ITEM".toValue(),
            "imageNameCollection" to "SEARCH_AUTO_COMPLETE_ITEM".toValue(),
            "imageNameShort" to "SEARCH_AUTO_COMPLETE_ITEM".toValue(),
            "imageNameEvent" to "FULL_WIDTH_THUMBNAIL".toValue(),
            "clientType" to getPlatform().name.toValue(),
            "screenScale" to getPlatformInfo().screenScale.name.toValue()
        )
    ) { raw ->
        gateway.settings.decodeFromString(AutoCompleteResponse.serializer(), raw)
    }

    suspend fun searchHistory(count: Int? = null): SearchHistoryResponse = execute(
        operation = "searchHistory",
        query = SearchQueries.searchHistoryQuery,
        variables = mapOf("count" to count.toValue())
    ) { raw ->
        gateway.settings.decodeFromString(SearchHistoryResponse.serializer(), raw)
    }

    suspend fun search(
        context: SearchContextInput?,
        pageSizePerBlock: Int?,
        pageSize: Int?,
        cursor: String?
    ): SearchResultResponse {
        // A later page can be fetched from the cursor alone. With both context and cursor null,
        // the call fails locally with an ON_APP error before any network work.
        if (context == null && cursor == null) {
            throw ApiException2(
                ErrorType.ON_APP,
                "SearchContextInput or cursor is required"
            )
        }
        // Strips placeholder values before sending. UNKNOWN enums and an experienceFilter of ALL
        // become null. List filters lose their UNKNOWN entries and become null when nothing is
        // left. For example, contentTypeFilter [UNKNOWN] filters to [] and is sent as null, while
        // searchTerm and category pass unchanged.
        val mappedContext = context?.let {
            SearchContextInput(
                searchTerm = it.searchTerm,
                orderBy = it.orderBy.takeIf { type -> type != MediaType.UNKNOWN },
                category = it.category,
                contentTypeFilter = it.contentTypeFilter?.filter { type -> type != ContentType2.UNKNOWN }
                    ?.takeIf { list -> list.isNotEmpty() },
                experienceFilter = it.experienceFilter?.takeIf { filter ->
                    filter != ContentFilter.UNKNOWN && filter != ContentFilter.ALL
                },
                freshnessFilter = it.freshnessFilter?.takeIf { freshness ->
                    freshness != SearchFilterFreshness.UNKNOWN
                },
                durationFilter = it.durationFilter?.filter { filter -> filter != ImageKind.UNKNOWN }
                    ?.takeIf { list -> list.isNotEmpty() },
                qualityFilter = it.qualityFilter?.filter { filter -> filter != ItemKind.UNKNOWN }
                    ?.takeIf { list -> list.isNotEmpty() }
            )
        }
        // Search uses full-width thumbnails, except SHORT_POSTER for shorts. The cursor is sent
        // even when a context is present.
        return execute(
            operation = "search",
            query = SearchQueries.searchQuery,
            variables = mapOf(
                "context" to mappedContext.toValue(),
                "imageNameStudioProfile" to "STUDIO_PROFILE".toValue(),
                "imageNameVOD" to "FULL_WIDTH_THUMBNAIL".toValue(),
                "imageNameSeries" to "FULL_WIDTH_THUMBNAIL".toValue(),
                "imageNameCollection" to "FULL_WIDTH_THUMBNAIL".toValue(),
                "imageNameShort" to "SHORT_POSTER".toValue(),
                "imageNameEvent" to "FULL_WIDTH_THUMBNAIL".toValue(),
                "clientType" to getPlatform().name.toValue(),
                "screenScale" to getPlatformInfo().screenScale.name.toValue(),
                "pageSizePerBlock" to pageSizePerBlock.toValue(),
                "pageSize" to pageSize.toValue(),
                "cursor" to cursor.toValue()
            )
        ) { raw ->
            gateway.settings.decodeFromString(SearchResultResponse.serializer(), raw)
        }
    }

    /**
     * A null from decode counts as a missing result in attempt.
     */
    private suspend fun <T : Any> execute(
        operation: String,
        query: String,
        variables: Map<String, JsonElement>,
        decode: (String) -> T?
    ): T {
        val cfg = getLocalConfig()
        val url = cfg.graphqlUrl
        try {
            // When sendFullQuery is set, the first try carries the query text. Otherwise only the
            // hash is sent.
            val sendRawQuery = getPlatformInfo().sendFullQuery
            return attempt(url, query, sendRawQuery, variables, operation, decode)
        } catch (e: Throwable) {
            // Every failure is printed, including the one that triggers the retry.
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException leads to a second attempt, forced to include
            // the full text. An error from that retry propagates, so there is at most one retry.
            when (e) {
                is PersistedQueryNotFoundException -> {
                    // Retry once with full query
                    return attempt(url, query, true, variables, operation, decode)
                }
                else -> throw e
            }
        }
    }

    /**
     * Performs one HTTP round trip. Every exception raised inside, including its own
     * ApiExceptions, leaves through gateway.mapException.
     */
    private suspend fun <T : Any> attempt(
        url: String,
        query: String,
        sendRawQuery: Boolean,
        variables: Map<String, JsonElement>,
        operation: String,
        decode: (String) -> T?
    ): T = try {
        // Local URLs are rejected with code 1 before any request is built.
        if (RequestUtils.isLocalUrl(url)) {
            throw ApiException(1, Throwable("Invalid url: $url"))
        }
        val ext = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
        // The hash extension is always attached. The query text is null unless sendRawQuery is
        // set.
        val request = GraphQLRequest(query.takeIf { sendRawQuery }, variables, ext)
        val response = gateway.client.post(url) {
            headers(HeadersConfigurator())
            contentType(ContentType.Application.Json)
            RequestUtils.configureRequest(this, gateway.session)
            setBody(request)
        }
        // A non-success status becomes whatever exception the gateway builds from the response and
        // request.
        if (!response.status.isSuccess()) {
            throw gateway.handleErrorResponse(response, request)
        }
        val body = response.body<GraphQLResponse<JsonObject>>()
        val dataObj = body.data
        val errors = body.errors
        // Only the field named by operation is used, re-serialised to text so each caller applies
        // its own serializer. A missing data object or field gives null.
        val result = dataObj?.get(operation)?.let { decode(it.toString()) }
        when {
            // A decoded result wins even if errors came back too.
            result != null -> result
            // No result and no errors means an unexpected shape, so the whole body goes into the
            // error with code 2.
            errors.isNullOrEmpty() -> throw ApiException(body.toString(), 2)
            else -> {
                gateway.logRequestError(body, url, request)
                // This exact message is what lets execute retry with the full query.
                if (errors.any { it.message == "PersistedQueryNotFound" })
                    throw PersistedQueryNotFoundException()
                throw ApiException(
                    ErrorType.GRAPHQL,
                    gateway.settings.encodeToString(
                        GraphQLResponse.serializer(JsonObject.serializer()),
                        body
                    )
                )
            }
        }
    } catch (e: Throwable) {
        // Mapping also applies to PersistedQueryNotFoundException, so the retry in execute only
        // happens if mapException keeps that type.
        throw gateway.mapException(e)
    }
}
