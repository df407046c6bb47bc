package app.graphql

import app.cache.RecentWatchCache
import app.config.ClientConfig
import app.error.ApiErrorType
import app.error.ApiException
import app.error.PersistedQueryNotFoundException
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.json.strategy.DecodeFormat
import app.json.toJsonElement
import app.model.WatchedShort
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.applyConfig
import app.network.isInvalidUrl
import app.util.sha256
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

/**
 * Records a short watch session over GraphQL. The request is first sent as a persisted query;
 * when the server does not know its hash, it is sent again with the full query text.
 */
class EndChannelWatchSessionCall(
    val client: ApiClient2,
    val settings: ClientConfig
) : EndChannelWatchSessionApi {
    override suspend fun recordShortWatchSession2(
        id: String,
        contentDuration: Long,
        watchDuration: Long
    ) = run {
        run {
            val shortInfo = WatchedShort(id, contentDuration, watchDuration)

            // Remember shorts watched for at least 80% of their length, keeping the 30 most recent
            if (!hasText() && RecentWatchCache.entries.none { it.id == shortInfo.id }) {
                // For a 60-unit short, watchDuration must be at least 48. The contentDuration > 0
                // guard keeps zero-length shorts out, since 0 >= 0 would pass.
                if (contentDuration > 0 && watchDuration >= contentDuration * 0.8) {
                    // Dropping index 0 before adding caps the list at 30 and evicts the oldest
                    // entry.
                    if (RecentWatchCache.entries.size >= 30) RecentWatchCache.entries.removeAt(0)
                    RecentWatchCache.entries.add(shortInfo)
                }
            }
        }
        val url = b_2.t().c
        val query = """
                mutation recordShortWatchSession(
                    ${"$"}id: ID!,
                    ${"$"}watchDuration: Duration!
                ) {
                    recordShortWatchSession(
                        id: ${"$"}id,
                        watchDuration: ${"$"}watchDuration
                    )
                }""".trimIndent()
        val variables = mapOf(
            "id" to toJsonElement(id),
            "watchDuration" to toJsonElement(watchDuration)
        )

        suspend fun handleRequest(includeQuery: Boolean) = runCatching {
            if (isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            val request = GraphQLRequest(
                if (includeQuery) query else null,
                variables,
                GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(sha256(query))
                )
            )

            val response = client.httpClient.post(url) {
                headers(HeadersConfigurator(0))
                contentType(ContentType.Application.Json)
                applyConfig(client.config)
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, request)
            }

            response.body<GraphQLResponse<JsonObject>>().run {
                val error = errors
                val resultJson = data?.get("recordShortWatchSession")?.let {
                    client.json.decodeFromString(DecodeFormat, it.toString())
                }

                if (resultJson == null) {
                    // A missing result with no errors still fails, carrying the whole response
                    // text.
                    if (error.isNullOrEmpty())
                        throw ApiException(toString(), 2)

                    client.logRequestError(this, url, request)

                    // Logging happens before this check, so a persisted-query miss is logged too.
                    if (error.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ApiErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), this)
                    )
                }

                resultJson
            }
        }.getOrElse { throw client.mapException(it) }

        // The first attempt's includeQuery comes from b_2.r().d. Only
        // PersistedQueryNotFoundException triggers a single retry that always sends the full query
        // text; any other failure, or a failure of the retry, propagates to the caller.
        try {
            val params = b_2.r().d
            handleRequest(params)
        } catch (t: Throwable) {
            t.printStackTrace()

            if (t is PersistedQueryNotFoundException) {
                handleRequest(true)
            } else {
                throw t
            }
        }
    }
}
