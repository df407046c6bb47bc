/*
 * Loads a studio profile and follows or unfollows studio profiles through GraphQL POST requests.
 * Each public method builds a variables map and hands it to runQuery, which calls postQuery using
 * the platform's sendFullQuery setting. postQuery always sends the query hash, adds the query text
 * only when asked, and decodes the field named by key from the response data. If the thrown error
 * is a PersistedQueryNotFoundException, runQuery repeats the request once with the full text.
 */
package app.graphql

import app.config5.StudioProfileQueries
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.StudioProfileFeaturedContentsResponse
import app.model.StudioProfileResponse
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.builtins.serializer
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatformInfo

/**
 * Every request uses api's httpClient, session, json instance and error helpers.
 */
class StudioProfileRepository(val api: ApiClient2) {

    /**
     * Images are requested for the platform's screen scale, and featured VOD items are filtered
     * after decoding.
     */
    suspend fun getStudioProfile(id: String): StudioProfileResponse {
        val queryRequest = runQuery(
            getLocalConfig().graphqlUrl,
            StudioProfileQueries.studioProfileQuery,
            mapOf(
                "imageNameStudioProfile" to "STUDIO_PROFILE".toJsonElement(),
                "imageNameVOD" to "FULL_WIDTH_THUMBNAIL".toJsonElement(),
                "screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
                "id" to id.toJsonElement(),
            ),
            "studioProfile",
            StudioProfileResponse.serializer(),
        )

        // Drop featured items that have neither an image nor a title
        val featuredContents = queryRequest.featuredContents?.let { contents ->
            StudioProfileFeaturedContentsResponse(
                contents.vod.filter {
                    // An item is kept if either field is non-blank: imageURL "" with title "Live"
                    // stays, while both blank drops it.
                    !it.imageURL.isBlank() ||
                            !it.title.isBlank()
                }
            )
        }

        // When the response had no featuredContents, the copy keeps it null.
        return queryRequest.copy(
            featuredContents = featuredContents,
        )
    }

    /**
     * Returns the Boolean found under the "follow" field of the mutation result.
     */
    suspend fun followStudioProfiles(
        studioProfileIds: List<String>,
    ) = runQuery(
        getLocalConfig().graphqlUrl,
        StudioProfileQueries.followMutation,
        mapOf("studioProfileIDs" to studioProfileIds.toJsonElement()),
        "follow",
        Boolean.serializer(),
    )

    /**
     * Returns the Boolean found under the "unFollow" field.
     */
    suspend fun unfollowStudioProfile(
        studioProfileId: String,
    ) = runQuery(
        getLocalConfig().graphqlUrl,
        StudioProfileQueries.unfollowMutation,
        mapOf("studioProfileID" to studioProfileId.toJsonElement()),
        "unFollow",
        Boolean.serializer(),
    )

    private suspend inline fun <T> runQuery(
        endpoint: String,
        query: String,
        variables: Map<String, JsonElement>,
        key: String,
        deserializer: DeserializationStrategy<T>,
    ): T = try {
        val sendFullQuery = getPlatformInfo().sendFullQuery
        // Errors from the first attempt are passed through api.mapError and then reach the catch
        // below.
        runCatching { postQuery(endpoint, query, variables, sendFullQuery, key, deserializer) }
            .getOrElse { throw api.mapError(it) }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Any error other than a missing persisted query is rethrown after being printed.
        if (e !is PersistedQueryNotFoundException) throw e
        // The server does not know the persisted hash: send the full query text
        runCatching { postQuery(endpoint, query, variables, true, key, deserializer) }
            .getOrElse { throw api.mapError(it) }
    }

    private suspend inline fun <T> postQuery(
        endpoint: String,
        query: String,
        variables: Map<String, JsonElement>,
        sendFullQuery: Boolean,
        key: String,
        deserializer: DeserializationStrategy<T>,
    ): T {
        // A malformed endpoint fails with code 1 before any network call.
        if (RequestUtils.isInvalidUrl(endpoint)) {
            throw ApiException(1, Throwable("Invalid url: $endpoint"))
        }
        // The hash is sent in every request, so the server can run the query by hash when the text
        // is left out.
        val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
        val request = if (sendFullQuery) {
            GraphQLRequest(query, variables, extensions)
        } else {
            GraphQLRequest(null, variables, extensions)
        }

        val response = api.httpClient.post {
            url(endpoint)
            headers(HeadersConfigurator(0))
            contentType(ContentType.Application.Json)
            RequestUtils.configureRequest(this, api.session)
            setBody(request)
        }
        // A non-2xx status is turned into an error by api before the body is read.
        if (!response.status.isSuccess()) {
            throw api.handleErrorResponse(response, request)
        }

        val body = response.body<GraphQLResponse<JsonObject>>()
        // A missing key and an explicit JSON null are treated the same way; the field is
        // re-serialized to a string and decoded with the given deserializer.
        val data = body.data?.get(key)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString(deserializer, it.toString()) }
        if (data == null) {
            val errors = body.errors
            // No data and no errors gives an ApiException with code 2 that carries the raw body
            // text.
            if (errors.isNullOrEmpty()) {
                throw ApiException(body.toString(), 2)
            }
            api.reportGraphQlErrors(body, endpoint, request)
            // This exact message is what lets runQuery send the request again with the full query.
            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                throw PersistedQueryNotFoundException()
            }
            // Other GraphQL errors are thrown with the whole response re-encoded as JSON.
            throw ApiException(
                ErrorType.GRAPHQL,
                api.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
            )
        }
        return data
    }
}
