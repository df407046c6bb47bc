package app.graphql

import app.config5.SubscriptionQueries
import app.executor.GraphQlResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.TransactionPaginationResponse
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import app.util2.QueryHasher
import com.draribex.plugin.adapters.base.AdapterUtils
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

class GraphQlFetcher(
    private val client: ApiClient2
) : SubscriptionApi {


    override suspend fun fetchTransactionHistory(
        pageSize: Int,
        cursor: String?
    ): TransactionPaginationResponse {
        val url = AdapterUtils.config.webUrl
        val query = SubscriptionQueries.transactionHistoryQuery
        val variables = mapOf(
            "pageSize" to pageSize.asJsonElement(),
            "cursor" to cursor.asJsonElement(),
            "clientType" to AdapterUtils.platform.name.asJsonElement()
        )
        val dataName = "transactionHistory"

        try {
            // This flag applies only to the first attempt. The retry always includes the query
            // text.
            val sendQuery = AdapterUtils.platformInfo.shouldCacheClientQueries
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // Both attempts send the hash of the same query text, so a retry that includes the
                // text can be stored under the hash the first attempt used.
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                // Without the flag only the persisted query hash is sent
                val request = if (sendQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applySettings(this, client.settings)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleHttpError(response, request)
                }
                val graphQlResponse = response.body<GraphQlResponse<JsonObject>>()
                val errors = graphQlResponse.errors
                val value = graphQlResponse.data?.get(dataName)?.let {
                    client.json.decodeFromString(TransactionPaginationResponse.serializer(), it.toString())
                }
                // A value is null when data is absent or has no transactionHistory key. Errors are
                // checked only then, so a response carrying both data and errors still returns the
                // data.
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        // With no data and no errors there is nothing to log, so the whole
                        // response text goes into the exception with code 2.
                        throw ApiException(graphQlResponse.toString(), 2)
                    }
                    client.logGraphQlErrors(graphQlResponse, url, request)
                    // This matches the exact message text, and only when no data came back. A
                    // missing hash is the one error that earns the full-query retry.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), graphQlResponse)
                    )
                }
                value
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            // This prints every failure, including the ones rethrown just after.
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException leads to the retry below. Every other error
            // is rethrown as it came out of client.mapError, so there is at most one retry.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the hash: send again with the full query text
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                )
                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applySettings(this, client.settings)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleHttpError(response, request)
                }
                val graphQlResponse = response.body<GraphQlResponse<JsonObject>>()
                val errors = graphQlResponse.errors
                val value = graphQlResponse.data?.get(dataName)?.let {
                    client.json.decodeFromString(TransactionPaginationResponse.serializer(), it.toString())
                }
                // A second PersistedQueryNotFound here is not retried again. It leaves through
                // client.mapError.
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQlResponse.toString(), 2)
                    }
                    client.logGraphQlErrors(graphQlResponse, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), graphQlResponse)
                    )
                }
                value
            }.getOrElse { throw client.mapError(it) }
        }
    }
}
