package app.graphql

import app.config.ClientConfig
import app.graphql.models.GraphQLResponse
import app.config5.ChannelQueries
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.network.applyClientConfig
import app.network.isInvalidUrl
import app.util.hashQuery
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ChannelRepository(
    val client: ApiClient2,
    val settings: ClientConfig
) {
    /**
     * Sends like event to server
     */
    suspend fun sendLikeEvent(channelId: String): Any {
        val url = getLocalConfig().graphqlUrl
        val query = ChannelQueries.likeEventMutation
        val variables = mapOf("id" to JsonPrimitive(channelId))
        val field = "likeEvent"

        try {
            // When sendFullQuery is false, the first attempt sends only the query hash. A
            // PersistedQueryNotFound reply then triggers the full-query retry below.
            val sendFullQuery = getPlatform().sendFullQuery
            return runCatching {
                if (isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The hash is computed from the same query text in both attempts, so the server
                // can match it against the full query sent in the retry.
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(hashQuery(query)))
                val request = if (sendFullQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    applyClientConfig(client.requestConfig)
                    setBody(request)
                }
                // Non-success statuses fail before the body is parsed as GraphQL.
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val value = body.data?.get(field)?.let { client.json.decodeFromString(M8.g_2.a, it.toString()) }
                // A missing or null "likeEvent" field counts as failure. With no GraphQL errors it
                // becomes ApiException code 2; with errors they are reported before the exception
                // is picked.
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQLErrors(body, url, request)
                    // This exact message marks an unknown hash. It is the only GraphQL error that
                    // leads to the full-query retry.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
                    )
                }
                value
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only PersistedQueryNotFoundException falls through to the retry, and only if it
            // still has that type after client.mapError. Every other failure goes to the caller.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
        }

        // The server does not know the query hash: send the full query along with it
        return runCatching {
            if (isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(hashQuery(query)))
            // The retry always carries both the query text and its hash. If the server still
            // answers PersistedQueryNotFound, that exception goes to the caller without another
            // attempt.
            val request = GraphQLRequest(query, variables, extensions)
            val response = client.httpClient.post(url) {
                headers { append(HttpHeaders.Accept, "application/json") }
                contentType(ContentType.Application.Json)
                applyClientConfig(client.requestConfig)
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                throw client.errorFromResponse(response, request)
            }
            val body = response.body<GraphQLResponse<JsonObject>>()
            val errors = body.errors
            val value = body.data?.get(field)?.let { client.json.decodeFromString(M8.g_2.a, it.toString()) }
            if (value == null) {
                if (errors.isNullOrEmpty()) {
                    throw ApiException(body.toString(), 2)
                }
                client.reportGraphQLErrors(body, url, request)
                if (errors.any { it.message == "PersistedQueryNotFound" }) {
                    throw PersistedQueryNotFoundException()
                }
                throw ApiException(
                    ErrorType.GRAPHQL,
                    client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
                )
            }
            value
        }.getOrElse { throw client.mapError(it) }
    }
}
