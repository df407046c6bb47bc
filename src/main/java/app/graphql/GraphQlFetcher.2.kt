package app.graphql

import app.model.PriceWithPeriodResponse
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.graphql.hash.QueryHash
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.config5.SubscriptionQueries
import app.util2.ApiException
import app.util2.ErrorType
import app.util2.PersistedQueryNotFoundException
import app.util2.GraphQLResponse
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

class GraphQlFetcher(
    val client: ApiClient2
) : PricePlanSource {

    /**
     * Fetches the lowest price plan through GraphQL, retrying once with the full query text when
     * the server reports PersistedQueryNotFound; every other failure is rethrown.
     */
    override suspend fun fetchLowestPricePlan(): PriceWithPeriodResponse {
        val path = b_2.t().connectPath
        val query = SubscriptionQueries.lowestPricePlanQuery
        val variables = emptyMap<String, String>()
        val operationName = "lowestPricePlan"

        try {
            val usePersistedQuery = b_2.r().usePersistedQueries
            return runCatching {
                // Local URLs are refused before any request; throwing inside runCatching routes
                // this through wrapError too.
                if (RequestUtils.isLocalUrl(path)) {
                    throw ApiException(1, Throwable("Invalid url: $path"))
                }

                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(
                        sha256Hash = QueryHash.sha256(query),
                    )
                )
                val request = if (usePersistedQuery) {
                    GraphQLRequest(
                        query = query,
                        variables = variables,
                        extensions = extensions
                    )
                } else {
                    GraphQLRequest(
                        query = null,
                        variables = variables,
                        extensions = extensions
                    )
                }
                val httpResponse = client.httpClient.post {
                    url(path)
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                val response = if (httpResponse.status.isSuccess()) {
                    httpResponse.body<GraphQLResponse<JsonObject>>()
                } else {
                    // A non-2xx body is never parsed as GraphQL; the error is built from the raw
                    // response and the sent request.
                    throw client.handleErrorResponse(httpResponse, body = request)
                }
                val errors = response.errors
                // The payload is read from the data key named by operationName; a different key
                // yields null output.
                val subscribeData = response.data?.get(operationName)
                // The payload is turned back into text and decoded with client.settings, so that
                // Json configuration governs PriceWithPeriodResponse parsing.
                val output: PriceWithPeriodResponse? = subscribeData
                    ?.let {
                        val rawObject = it.toString()
                        client.settings.decodeFromString(
                            PriceWithPeriodResponse.serializer(),
                            rawObject,
                        )
                    }
                // Decodable data wins over errors, so a partial response is returned even with a
                // non-empty errors list. No data and no errors gives ApiException code 2 carrying
                // the raw response text.
                if (output == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    } else {
                        client.logRequestError(response, path, request)
                        if (errors.any { it.errorType == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            errorType = ErrorType.GRAPHQL,
                            body = client.settings.encodeToString(
                                GraphQLResponse.serializer(JsonObject.serializer()),
                                response
                            )
                        )
                    }
                }
                output
            }.getOrElse { throw client.wrapError(it) }
        } catch (e: Throwable) {
            // Printed for every failure, including the one that triggers the retry.
            e.printStackTrace()
            // Here e is the value client.wrapError produced, so the retry runs only if that is
            // still a PersistedQueryNotFoundException; any other error propagates unchanged.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server doesn't know the persisted query: send it again with the full query text.
            return runCatching {
                if (RequestUtils.isLocalUrl(path)) {
                    throw ApiException(1, Throwable("Invalid url: $path"))
                }

                // The retry always sends the query text together with its hash, whatever
                // usePersistedQueries says.
                val request = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHash.sha256(query),
                        )
                    )
                )
                val httpResponse = client.httpClient.post {
                    url(path)
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!httpResponse.status.isSuccess()) {
                    throw client.handleErrorResponse(httpResponse, body = request)
                }
                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val subscribeData = response.data?.get(operationName)
                val output: PriceWithPeriodResponse? = subscribeData
                    ?.let {
                        val rawObject = it.toString()
                        client.settings.decodeFromString(
                            PriceWithPeriodResponse.serializer(),
                            rawObject,
                        )
                    }
                if (output == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    } else {
                        client.logRequestError(response, path, request)
                        // A second PersistedQueryNotFound is not retried again: this block already
                        // runs inside the catch, so it reaches the caller through wrapError.
                        if (errors.any { it.errorType == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            errorType = ErrorType.GRAPHQL,
                            body = client.settings.encodeToString(
                                GraphQLResponse.serializer(JsonObject.serializer()),
                                response
                            )
                        )
                    }
                }
                output
            }.getOrElse { throw client.wrapError(it) }
        }
    }
}
