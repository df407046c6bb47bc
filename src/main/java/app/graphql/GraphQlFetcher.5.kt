package app.graphql

import app.config5.SubscriptionQueries
import app.error.ApiException
import app.error.ErrorType
import app.error.PersistedQueryNotFoundException
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.graphql.response.GraphQLResponse
import app.id.IdFactory
import app.json.strategy.DeserializationStrategyWrapper
import app.model.TierResponse
import app.net.QueryHasher
import app.network.ApiClient
import app.network.HeadersConfigurator
import app.network.RequestUtils
import com.draribex.plugin.adapters.base.AdapterUtilsKt
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

/**
 * Fetches subscription tiers over GraphQL, sending a persisted-query hash and retrying once with
 * the full query text if the server does not recognise that hash.
 */
class GraphQlFetcher(
    private val client: ApiClient
) : SubscriptionApi {

    /**
     * Returns the decoded "tiers" field. If data is missing or has no "tiers", the GraphQL errors
     * decide which exception is thrown.
     */
    override suspend fun fetchTiers(productID: String): List<TierResponse> {
        val url = AdapterUtilsKt.getEndpoints().graphQlUrl
        val query = SubscriptionQueries.tiersQuery
        val variables = mapOf(
            "productID" to IdFactory.toJsonElement(productID)
        )
        try {
            // Only the first attempt reads this flag. The retry always sends the full query.
            val sendFullQuery = AdapterUtilsKt.getFeatureFlags().sendFullQuery
            // Every failure here, including the invalid-url check, goes through mapError. The
            // retry below runs only if mapError hands back a PersistedQueryNotFoundException.
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val requestPersistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                val extensions = GraphQLRequestExtensions(requestPersistedQuery)
                // Without the full query only the persisted query hash is sent
                val request = if (sendFullQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configure(this, client.config)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()

                val json = body.data
                val gqlErrors = body.errors
                val tiersPayload = json?.get("tiers")?.toString()
                tiersPayload?.let { raw ->
                    client.settings.decodeFromString(
                        DeserializationStrategyWrapper(TierResponse.serializer(), 0),
                        raw
                    )
                } ?: run {
                    // A response with neither "tiers" nor any errors becomes ApiException code 2.
                    if (gqlErrors == null || gqlErrors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.logRequestError(body, url, request)
                    // Matches the error message exactly. Any other wording becomes a GRAPHQL
                    // ApiException and is not retried.
                    val pqErr = gqlErrors.any { it.message == "PersistedQueryNotFound" }
                    if (pqErr) throw PersistedQueryNotFoundException()
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            body
                        )
                    )
                }
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            // Prints every failure, including ones that are rethrown unchanged.
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the hash: send the full query along with it
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The hash is still sent next to the full query so the server can store the query
                // under it for later hash-only requests.
                val requestPersistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(requestPersistedQuery)
                )

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configure(this, client.config)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()

                val json = body.data
                val gqlErrors = body.errors
                val tiersPayload = json?.get("tiers")?.toString()
                tiersPayload?.let { raw ->
                    client.settings.decodeFromString(
                        DeserializationStrategyWrapper(TierResponse.serializer(), 0),
                        raw
                    )
                } ?: run {
                    if (gqlErrors == null || gqlErrors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.logRequestError(body, url, request)
                    val pqErr = gqlErrors.any { it.message == "PersistedQueryNotFound" }
                    if (pqErr) throw PersistedQueryNotFoundException()
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            body
                        )
                    )
                }
            }.getOrElse { throw client.mapError(it) }
        }
    }
}
