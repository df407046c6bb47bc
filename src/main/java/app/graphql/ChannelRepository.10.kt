package app.graphql

import app.config.ClientConfig
import app.graphql.models.GraphQLResponse
import app.config5.ChannelQueries
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.hash.queryHash
import app.json.toJsonElement
import app.network.ApiClient2
import app.network.applyAuthorization
import app.network.errors.ErrorType
import app.network.errors.NetworkException
import app.network.errors.PersistedQueryNotFoundException
import app.network.isInvalidUrl
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

// Holds the unloveChannels call: it sends the mutation for the given channel ids,
// reads the GraphQL response, and maps any failure to an exception.
class ChannelRepository(
    val client: ApiClient2,
    val settings: ClientConfig,
) {
    /**
     * Returns the Boolean stored under "unloveChannels" in the response data and throws on any
     * failure. A persisted-query miss is retried once, with the full query text.
     */
    suspend fun unloveChannels(channelIds: List<String>): Boolean {
        val url = b_2.t().graphQlUrl
        val query = ChannelQueries.unloveChannels
        val variables = mapOf("channelIDs" to channelIds.toJsonElement())
        val dataKey = "unloveChannels"
        return try {
            // This is read outside runCatching, so a failure here skips mapException. It still
            // reaches the catch below and is rethrown there.
            val sendQueryText = b_2.r().sendQueryText
            runCatching {
                if (isInvalidUrl(url)) {
                    throw NetworkException(1, Throwable("Invalid url: $url"))
                }
                // The hash is built from the same query text in both attempts, so the retry sends
                // the text alongside the hash the server rejected.
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Persisted query: the query text goes along only when enabled, otherwise just its hash.
                val request =
                    if (sendQueryText) {
                        GraphQLRequest(query, variables, extensions)
                    } else {
                        GraphQLRequest(null, variables, extensions)
                    }
                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        applyAuthorization(client.authorization)
                        setBody(request)
                    }
                if (response.status.isSuccess()) {
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    val data =
                        body.data?.get(dataKey)?.let {
                            // A value under the key that is not a JSON boolean fails to decode.
                            // That failure goes through mapException like any other.
                            client.json.decodeFromString(Boolean.serializer(), it.toString())
                        }
                    // Missing data with no errors listed throws code 2 and skips logging. Only
                    // responses that carry errors are logged.
                    if (data == null) {
                        if (errors.isNullOrEmpty()) {
                            throw NetworkException(body.toString(), 2)
                        }
                        client.logGraphQlErrors(body, url, request)
                        // Only an exact "PersistedQueryNotFound" message triggers the retry.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw NetworkException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                        )
                    }
                    data
                } else {
                    throw client.handleErrorResponse(response, request)
                }
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The check runs on the exception after mapException, so the retry happens only if
            // that mapping keeps this type.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the hash: send again with the full query text.
            runCatching {
                if (isInvalidUrl(url)) {
                    throw NetworkException(1, Throwable("Invalid url: " + url))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Unlike the first attempt, this always sends the query text, whatever the
                // setting.
                val request = GraphQLRequest(query, variables, extensions)
                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        applyAuthorization(client.authorization)
                        setBody(request)
                    }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val data =
                    body.data?.get(dataKey)?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                if (data == null) {
                    if (errors.isNullOrEmpty()) {
                        throw NetworkException(body.toString(), 2)
                    }
                    client.logGraphQlErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        // A second miss is not retried and reaches the caller through
                        // mapException.
                        throw PersistedQueryNotFoundException()
                    }
                    throw NetworkException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                    )
                }
                data
            }.getOrElse { throw client.mapException(it) }
        }
    }
}
