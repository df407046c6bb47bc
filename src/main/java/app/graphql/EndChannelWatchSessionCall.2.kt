package app.graphql

import app.crypto.hex
import app.graphql.model.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.history.WatchHistory
import app.model.WatchedChannel
import app.network.ApiClient2
import app.network.ApiException
import app.network.ClientConfig
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.applyConfig
import app.network.isLocalUrl
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class EndChannelWatchSessionCall(
    val client: ApiClient2,
    val settings: ClientConfig
) : EndChannelWatchSessionApi {

    /**
     * With sync off this only records history locally and returns false. With sync on it sends the
     * mutation, retrying once with the full query text if the server reports
     * PersistedQueryNotFound.
     */
    override suspend fun endChannelWatchSession2(id: String, watchDuration: Long): Boolean {
        val watchedChannel = WatchedChannel(id, watchDuration)
        if (!isSyncEnabled()) {
            val watched = WatchHistory.watched
            // Keeps at most one entry per id and skips durations of 60_000 or less. Repeat watches
            // of a recorded id are not updated.
            if (watched.toList().none { it.id == watchedChannel.id } && watchedChannel.watchDuration > 60_000L) {
                // Remove oldest item if limit reached
                if (watched.size >= 30) watched.removeAt(0)
                watched.add(watchedChannel)
            }
        }

        if (!isSyncEnabled()) {
            return false
        }

        val localConfigC = b_2.t().c

        val query = """
mutation endChannelWatchSession(
    ${'$'}id: ID!,
    ${'$'}watchDuration: Duration!
) {
    endChannelWatchSession(
        id: ${'$'}id,
        watchDuration: ${'$'}watchDuration
    )
}
        """.trimIndent()

        val variables = mapOf(
            "id" to JsonPrimitive(id),
            "watchDuration" to JsonPrimitive(watchDuration),
        )

        val operationName = "endChannelWatchSession"

        return try {
            val sendQuery = b_2.r().d
            runCatching {
                // Local URLs are rejected before any request. Throwing inside runCatching routes
                // the error through mapException.
                if (localConfigC.isLocalUrl()) {
                    throw ApiException(1, Throwable("Invalid url: $localConfigC"))
                }

                // The hash is derived from the exact query text, so the retry below sends the same
                // hash.
                val hash = query.hex()
                val persistQuery = GraphQLRequestPersistedQuery(hash)
                val extensions = GraphQLRequestExtensions(persistQuery)

                val apiRequest = if (sendQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    // Without the query text, the server must already know this hash or it answers
                    // PersistedQueryNotFound.
                    GraphQLRequest(null, variables, extensions)
                }

                val apiPost = client.httpClient.post(localConfigC) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    applyConfig(client.config)
                    setBody(apiRequest)
                }

                if (!apiPost.status.isSuccess()) {
                    throw client.errorFor(apiPost, apiRequest)
                }

                val response = apiPost.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val result = response.data?.get(operationName)?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                // A null result with no GraphQL errors becomes ApiException code 2. With errors
                // present, they are reported before throwing.
                if (result == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    }
                    client.reportErrors(response, localConfigC, apiRequest)
                    // This error takes the retry path only if the exception still has this type
                    // after mapException.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), response)
                    )
                }
                result
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every other failure is printed, then rethrown unchanged.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // Retry with the full query text when the server does not know the persisted hash
            runCatching {
                if (localConfigC.isLocalUrl()) {
                    throw ApiException(1, Throwable("Invalid url: $localConfigC"))
                }

                val hash = query.hex()
                val persistQuery = GraphQLRequestPersistedQuery(hash)
                val extensions = GraphQLRequestExtensions(persistQuery)
                // The retry always sends the full query text, whatever the sendQuery flag says.
                val apiRequest = GraphQLRequest(query, variables, extensions)

                val postRequest = client.httpClient.post(localConfigC) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    applyConfig(client.config)
                    setBody(apiRequest)
                }

                if (!postRequest.status.isSuccess()) {
                    throw client.errorFor(postRequest, apiRequest)
                }

                val response = postRequest.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val result = response.data?.get(operationName)?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                if (result == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    }
                    client.reportErrors(response, localConfigC, apiRequest)
                    // A second not-found propagates to the caller; there is no further retry.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), response)
                    )
                }
                result
            }.getOrElse { throw client.mapException(it) }
        }
    }

}
