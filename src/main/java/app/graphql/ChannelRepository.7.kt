package app.graphql

import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.json.element.toJsonElement
import app.config5.ChannelQueries
import app.executor.ApiException
import app.executor.ErrorType
import app.executor.PersistedQueryNotFoundException
import app.util2.urlEncode
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

class ChannelRepository(
    private val client: ApiClient2,
    private val settings: ClientConfig
) {

    /**
     * Sends the given channel IDs with the loveChannels GraphQL operation.
     *
     * @param channelIds List of channel IDs
     * @return the decoded `loveChannels` field of the response
     */
    suspend fun fetchLoveChannels(channelIds: List<String>): Any? {
        val settings = com.draribex.plugin.adapters.base.b_2.t()
        val url = settings.apiUrl

        val query = ChannelQueries.loveChannelsMutation

        val variables = mapOf(
            "channelIDs" to toJsonElement(channelIds)
        )

        return try {
            val platformInfo = com.draribex.plugin.adapters.base.b_2.r()
            val canPersisted = platformInfo.includeQuery

            // Every failure in this block goes through client.mapError, so the catch below retries
            // only if the mapped error is still a PersistedQueryNotFoundException.
            runCatching {
                // Local URLs are rejected before any request is sent.
                if (RequestUtils.isLocalUrl(url)) throw ApiException(cause = Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = query.urlEncode())
                val extensions = GraphQLRequestExtensions(persistedQuery)
                val request = GraphQLRequest(
                    query = if (canPersisted) { query } else { null },
                    variables = variables,
                    extensions = extensions
                )

                val response = client.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                // A non-success status is turned into an error before the body is decoded.
                if (response.status.isSuccess()) {
                    val decoded = response.body<GraphQLResponse<JsonObject>>()

                    // A missing data object and a missing loveChannels key both lead to null data.
                    val dataJson = decoded.data?.get("loveChannels")
                    val data = if (dataJson != null) {
                        client.json.decodeFromString(M8.g_2.a, dataJson.toString())
                    } else {
                        null
                    }

                    // Non-null data is returned even when errors are present. Only a null result
                    // counts as a failure.
                    if (data == null && decoded.errors.orEmpty().isNotEmpty()) {
                        client.logRequestError(decoded, url, request)
                        val errors = decoded.errors.orEmpty()
                        if (errors.isNotEmpty()) {
                            // The server error is recognised only by an exact match on this
                            // message text.
                            val find = errors.find { (it.message == "PersistedQueryNotFound") }
                            if (find != null) throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            reason = ErrorType.GRAPHQL,
                            message = client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), decoded)
                        )
                    } else if (data == null && decoded.errors.orEmpty().isEmpty()) {
                        // With no data and no errors, the whole decoded response becomes the
                        // exception text.
                        throw ApiException(decoded.toString())
                    }
                    data
                } else {
                    throw client.handleErrorResponse(response, request)
                }
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a missing persisted query leads to the retry; every other failure is rethrown
            // after its stack trace is printed.
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the hash: retry with the full query text.
            runCatching {
                if (RequestUtils.isLocalUrl(url)) throw ApiException(cause = Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = query.urlEncode())
                val extensions = GraphQLRequestExtensions(persistedQuery)
                // Unlike the first attempt, the retry always sends the full query text along with
                // the hash.
                val request = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = extensions
                )
                val response = client.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val decoded = response.body<GraphQLResponse<JsonObject>>()
                val dataJson = decoded.data?.get("loveChannels")
                val data = if (dataJson != null) {
                    client.json.decodeFromString(M8.g_2.a, dataJson.toString())
                } else {
                    null
                }
                if (data == null && decoded.errors.orEmpty().isNotEmpty()) {
                    client.logRequestError(decoded, url, request)
                    val errors = decoded.errors.orEmpty()
                    if (errors.isNotEmpty()) {
                        val find = errors.find { (it.message == "PersistedQueryNotFound") }
                        // A second PersistedQueryNotFound is not retried again; it leaves the
                        // method through mapError.
                        if (find != null) throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        reason = ErrorType.GRAPHQL,
                        message = client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), decoded)
                    )
                } else if (data == null && decoded.errors.orEmpty().isEmpty()) {
                    throw ApiException(decoded.toString())
                }
                data
            }.getOrElse { throw client.mapError(it) }
        }
    }

}
