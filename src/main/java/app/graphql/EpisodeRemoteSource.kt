/*
 * Fetches catalog items from the GraphQL backend and decodes each into its model. Every public
 * fetch passes its operation name, query text, serializer and own variables to query, which adds
 * the common variables and calls send; send posts the request, decodes the named field of the
 * answer and turns any failure into client.mapException's result. All calls share the client's
 * HTTP client, session and Json. requestToken is the one REST call, and it builds its request
 * without query or send.
 */
package app.graphql

import app.config.ClientConfig
import app.config5.VideoQueries
import app.content.ContentType2
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.EpisodePaginationResponse
import app.model.EventPaginationResponse
import app.model.EventResponse
import app.model.SeriesResponse
import app.model.VODPaginationResponse
import app.model.VODResponse
import app.model.response.DrmTodayToken
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.adapters.base.getStreamingType
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Videos, series, episodes and live events over GraphQL. Each call goes out first as a persisted
 * query (the query text only when the platform sends it) and once more with the full text when the
 * server does not know the hash.
 */
class EpisodeRemoteSource(
    val client: ApiClient2,
    val settings: ClientConfig,
) {

    /**
     * The season id goes out under the variable seriesID; offset is the number of episodes skipped
     * and limit the page size.
     */
    suspend fun fetchEpisodes(limit: Int, offset: Int, seasonId: String): EpisodePaginationResponse =
        query(
            "episodes", VideoQueries.episodesQuery, EpisodePaginationResponse.serializer(),
            "seriesID" to seasonId.toJsonElement(),
            "pageSize" to limit.toJsonElement(),
            "episodeOffset" to offset.toJsonElement(),
            "imageNameEpisode" to "THUMBNAIL".toJsonElement(),
        )

    /**
     * Cursor paging: a null cursor is sent as a JSON null value rather than left out of the
     * variables.
     */
    suspend fun fetchLatestVods(studioProfileId: String, pageSize: Int, cursor: String?): VODPaginationResponse =
        query(
            "latestVODsByStudioProfile", VideoQueries.latestVODsByStudioProfileQuery, VODPaginationResponse.serializer(),
            "studioProfileID" to studioProfileId.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
        )

    /**
     * Both pageSize and category are nullable and, like the cursor, go out as JSON null when
     * absent.
     */
    suspend fun fetchPopularVods(pageSize: Int?, category: String?, cursor: String?): VODPaginationResponse =
        query(
            "popularVODs", VideoQueries.popularVODsQuery, VODPaginationResponse.serializer(),
            "category" to category.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
        )

    /**
     * Three image names are asked for: one for the series, one for its episodes and one for the
     * people credited.
     */
    suspend fun fetchSeries(id: String): SeriesResponse =
        query(
            "series", VideoQueries.seriesQuery, SeriesResponse.serializer(),
            "id" to id.toJsonElement(),
            "imageNameSeries" to "FULL_WIDTH_THUMBNAIL".toJsonElement(),
            "imageNameEpisode" to "THUMBNAIL".toJsonElement(),
            "imageNamePublicPerson" to "AVATAR".toJsonElement(),
        )

    /**
     * The sortKey argument is sent as the category variable.
     */
    suspend fun fetchSimilarVods(id: String, nextCursor: String?, limit: Int, sortKey: String): VODPaginationResponse =
        query(
            "similarVODs", VideoQueries.similarVODsQuery, VODPaginationResponse.serializer(),
            "vodID" to id.toJsonElement(),
            "category" to sortKey.toJsonElement(),
            "pageSize" to limit.toJsonElement(),
            "cursor" to nextCursor.toJsonElement(),
        )

    suspend fun fetchSimilarEvents(id: String, pageSize: Int, cursor: String?): EventPaginationResponse =
        query(
            "similarEvents", VideoQueries.similarEventsQuery, EventPaginationResponse.serializer(),
            "eventID" to id.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
        )

    /** The whole VOD: its video, credits, ratings and the plans that open it. */
    suspend fun fetchVodImageUrl(id: String): VODResponse =
        query(
            "vod", VideoQueries.vodQuery, VODResponse.serializer(),
            "id" to id.toJsonElement(),
            "imageNamePublicPerson" to "AVATAR".toJsonElement(),
        )

    suspend fun loadVodsFromCollection(collectionId: String, pageSize: Int, cursor: String?): VODPaginationResponse =
        query(
            "vodsFromGenericCollection", VideoQueries.vodsFromGenericCollectionQuery, VODPaginationResponse.serializer(),
            "collectionID" to collectionId.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
        )

    /** The DRM licence token of an episode's or a VOD's video; null when it has none. */
    suspend fun requestLicense(type: ContentType2, id: String): String? {
        // Only EPISODE selects the episode operation; every other ContentType2 is asked for as a
        // VOD.
        val operation = if (type == ContentType2.EPISODE) "episode" else "vod"
        val document = if (type == ContentType2.EPISODE) VideoQueries.episodeDrmLicenseQuery else VideoQueries.vodDrmLicenseQuery
        // Decoded as a raw JsonElement rather than a model, since only one nested field is read.
        val item = query(operation, document, JsonElement.serializer(), "id" to id.toJsonElement())
        // A missing video or drmLicenseToken field, or a token that is JSON null, gives null.
        return item.jsonObject["video"]?.jsonObject?.get("drmLicenseToken")?.jsonPrimitive?.contentOrNull
    }

    /**
     * A DRMtoday upfront token for [ownerId]'s [contentId] (DrmManager's DRMtoday option; a REST call,
     * its frame RequestBuilderContinuation). The code keeps no path for it: it asks the backend's
     * drm/token, which the stand-in does not serve, so DRMtoday content ends in the DRM error.
     */
    suspend fun requestToken(ownerId: String, contentId: String): DrmTodayToken {
        // A plain GET, not GraphQL, so it gets neither the common variables nor the
        // persisted-query retry.
        val response = client.httpClient.get(getLocalConfig().baseUrl + "/drm/token") {
            RequestUtils.configureRequest(this, client.session)
            parameter("ownerId", ownerId)
            parameter("contentId", contentId)
        }
        // A non-success status throws what handleErrorResponse builds, with no GraphQL request to
        // attach.
        if (!response.status.isSuccess()) throw client.handleErrorResponse(response, null)
        // The body is decoded with the client's Json.
        return client.json.decodeFromString(DrmTodayToken.serializer(), response.bodyAsText())
    }

    /** A live event, with its channel. */
    suspend fun sendEvent(id: String): EventResponse =
        query(
            "event", VideoQueries.eventQuery, EventResponse.serializer(),
            "id" to id.toJsonElement(),
            "imageNameChannelLive" to "THUMBNAIL_BIG".toJsonElement(),
            "protocolType" to getStreamingType().name.toJsonElement(),
        )

    /**
     * Posts [document] with the common image, client and scale variables and the given ones, and
     * decodes the field [operation] of the answer.
     */
    private suspend fun <T> query(
        operation: String,
        document: String,
        deserializer: DeserializationStrategy<T>,
        vararg variables: Pair<String, JsonElement>,
    ): T {
        // The endpoint is read from the local config on each call, not kept in this source.
        val url = getLocalConfig().graphqlUrl
        // With map plus, a pair from the caller replaces a common variable of the same key.
        val allVariables = mapOf(
            "imageNameVOD" to "FULL_WIDTH_THUMBNAIL".toJsonElement(),
            "imageNameStudioProfile" to "STUDIO_PROFILE".toJsonElement(),
            "imageNameEvent" to "FULL_WIDTH_THUMBNAIL".toJsonElement(),
            "clientType" to getPlatform().name.toJsonElement(),
            "screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
        ) + variables
        return try {
            // The first attempt carries the query text only when the platform's sendFullQuery is
            // set; otherwise the server gets just the hash.
            send(url, document, allVariables, operation, deserializer, getPlatformInfo().sendFullQuery)
        } catch (e: PersistedQueryNotFoundException) {
            // The retry always carries the text; if it fails again, the exception is not caught
            // here and reaches the caller.
            send(url, document, allVariables, operation, deserializer, true)
        }
    }

    /**
     * Builds one request, posts it, decodes the field named by operation, and rethrows every
     * failure, including its own, through client.mapException.
     */
    private suspend fun <T> send(
        url: String,
        document: String,
        variables: Map<String, JsonElement>,
        operation: String,
        deserializer: DeserializationStrategy<T>,
        includeQuery: Boolean,
    ): T = runCatching {
        // A local url is refused before any network call, as ApiException code 1.
        if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))
        // takeIf leaves the text null when includeQuery is false, but the hash is always computed
        // from the full document, so both attempts carry the same id.
        val request = GraphQLRequest(
            document.takeIf { includeQuery },
            variables,
            GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(document))),
        )
        val response = client.httpClient.post(url) {
            headers(HeadersConfigurator())
            contentType(ContentType.Application.Json)
            // Applies the client's session to the request after the headers and content type are
            // set.
            RequestUtils.configureRequest(this, client.session)
            setBody(request)
        }
        // A failed status is turned into an exception before the body is read, with the request
        // attached.
        if (!response.status.isSuccess()) throw client.handleErrorResponse(response, request)
        // The data is read as a generic JsonObject so the wanted field can be picked by its
        // operation name.
        val body = response.body<GraphQLResponse<JsonObject>>()
        // A present, non-null field is written back to text and decoded with the given
        // deserializer; a missing or null field falls to the error path.
        body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { client.json.decodeFromString(deserializer, it.toString()) } ?: run {
            val errors = body.errors
            // Neither data nor errors: the body's text goes into an ApiException with code 2.
            if (errors.isNullOrEmpty()) throw ApiException(body.toString(), 2)
            // Errors are reported before they are classified, so a persisted-query miss is
            // reported too.
            client.reportGraphQlErrors(body, url, request)
            // Only this exact message makes query retry with the full text.
            if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
            // Any other error throws a GRAPHQL ApiException holding the whole response re-encoded
            // as JSON.
            throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body))
        }
    }.getOrElse { throw client.mapException(it) }
}
