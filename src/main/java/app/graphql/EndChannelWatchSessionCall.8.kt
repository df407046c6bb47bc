package app.graphql

import M8.g_2
import app.cache.WatchCache
import app.config.ClientConfig
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.json.toJsonElement
import app.model.WatchedVOD
import app.network.ApiClient
import app.network.applyConfig
import app.network.isLocalUrl
import app.span.ApiException
import app.span.ErrorType
import app.span.PersistedQueryNotFoundException
import app.util.sha256
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getRequestConfig
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

// This part of the class sends the VOD watch-session mutation and reads its response.
// It uses hasText(), declared with the rest of the class.
class EndChannelWatchSessionCall(
    val client: ApiClient,
    val settings: ClientConfig
) : EndChannelWatchSessionApi {
    override suspend fun recordVodWatchSession(
        id: String,
        contentDuration: Long,
        watchDuration: Long
    ): Any {
        val watch = WatchedVOD(id, contentDuration, watchDuration)
        if (!hasText()) {
            with(WatchCache.recent) {
                // ids that are already stored are not stored again
                if (this.none { it.id == watch.id }) {
                    // Only save if it's at least half-watched, keeping no more than 30
                    if (contentDuration > 0 && watch.watchDuration >= contentDuration * 0.5) {
                        // Drops the oldest entry first, so with 30 stored the list goes to 29 and
                        // back to 30 after the add.
                        if (this.size >= 30) this.removeAt(0)
                        this.add(watch)
                    }
                }
            }
        }

        // The local cache is updated before any request is made, so the entry stays even if both
        // attempts fail.
        val url = getLocalConfig().url
        // This text is hashed for the persisted query, so any edit to it, even whitespace
        // surviving trimIndent, changes the hash the server must recognise.
        val query = """
            mutation recordVODWatchSession(
                ${'$'}id: ID!,
                ${'$'}watchDuration: Duration!
            ) {
                recordVODWatchSession(
                    id: ${'$'}id,
                    watchDuration: ${'$'}watchDuration
                )
            }
            """.trimIndent()
        // Only watchDuration is sent; contentDuration is used just for the local half-watched
        // check.
        val variables = mapOf(
            "id" to toJsonElement(id),
            "watchDuration" to toJsonElement(watchDuration)
        )
        // The result is read from data by this key, so it must equal the mutation's field name.
        val operationName = "recordVODWatchSession"

        try {
            val sendFullQuery = getRequestConfig().sendFullQuery
            val result = runCatching {
                if (url.isLocalUrl()) {
                    // Local URLs are rejected before any request, inside runCatching so the error
                    // still goes through mapError.
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // Without the full query only the persisted query hash is sent
                val request = GraphQLRequest(
                    if (sendFullQuery) query else null,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(sha256(query)))
                )
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    applyConfig(client.config)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }
                val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                val errors = graphQLResponse.errors
                val element = graphQLResponse.data?.get(operationName)
                val value = if (element != null) {
                    client.json.decodeFromString(g_2.a, element.toString())
                } else {
                    null
                }
                // A null value with no errors is treated as a malformed response.
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQLResponse.toString(), 2)
                    }
                    // Errors are reported before the persisted-query check, so that case is
                    // reported too.
                    client.reportErrors(graphQLResponse, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            graphQLResponse
                        )
                    )
                }
                value
            }
            // The mapped error is caught below; only a PersistedQueryNotFoundException leads to
            // the retry, and anything else is rethrown.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            return result.getOrThrow()
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the persisted query, so send it again with the full query
            val result = runCatching {
                if (url.isLocalUrl()) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The retry always carries the full query, whatever sendFullQuery says.
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(sha256(query)))
                )
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    applyConfig(client.config)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }
                val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                val errors = graphQLResponse.errors
                val element = graphQLResponse.data?.get(operationName)
                val value = if (element != null) {
                    client.json.decodeFromString(g_2.a, element.toString())
                } else {
                    null
                }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQLResponse.toString(), 2)
                    }
                    client.reportErrors(graphQLResponse, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            graphQLResponse
                        )
                    )
                }
                value
            }
            // This is outside the try, so a second failure, including another
            // PersistedQueryNotFound, goes to the caller and there is only one retry.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            return result.getOrThrow()
        }
    }
}
