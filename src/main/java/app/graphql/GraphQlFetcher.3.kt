package app.graphql

import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.ProductResponse
import app.network.ApiClient2
import app.network.RequestUtils
import app.util2.UrlEncoder

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Fetches products over GraphQL, trying the persisted-query hash first and falling back once to
 * sending the full query text.
 */
class GraphQlFetcher(
    val apiClient: ApiClient2,
) : SubscriptionApi {

    /**
     * Posts the products query as a persisted query and decodes the `products` field of the response.
     * When the server reports `PersistedQueryNotFound`, the request is sent again with the full query text.
     */
    override suspend fun fetchProducts(): List<ProductResponse> {
        val url = LocalConfig.graphQlUrl
        val query = SubscriptionQueries.productsQuery
        val variables = emptyMap<String, JsonElement>()
        val field = "products"

        try {
            // Read once for the first attempt. A failure here also reaches the catch below.
            val sendQueryText = getPlatformInfo().sendQueryText
            return runCatching {
                // Rejected before any request is built, so no network call is made for a local
                // URL.
                if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = UrlEncoder.hash(query)),
                )
                // The query text is only sent along with the hash when the platform asks for it
                val request = if (sendQueryText) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }

                val response = apiClient.client.post(url) {
                    headers { RequestUtils.appendDefaultHeaders(this) }
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, apiClient.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw apiClient.handleErrorResponse(response, request)

                val apiResponse = response.body<GraphQlResponse<JsonObject>>()
                val graphQlErrors = apiResponse.errors
                val data = apiResponse.data

                // Null when `data` is missing or has no `products` field. A field that is present
                // but fails to decode throws instead.
                val products = data?.get(field)?.let {
                    apiClient.settings.decodeFromString<List<ProductResponse>>(it.toString())
                }

                if (products == null) {
                    // With neither products nor errors, the raw response text is carried in the
                    // exception.
                    if (graphQlErrors.isNullOrEmpty()) throw ApiException(apiResponse.toString(), 2)

                    // Runs for every error response without products, including
                    // `PersistedQueryNotFound`, and before that check.
                    apiClient.forceLogout(apiResponse, url, request)
                    if (graphQlErrors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()

                    throw ApiException(ErrorType.GRAPHQL, apiClient.settings.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), apiResponse))
                }

                products
            }.getOrElse { throw apiClient.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a `PersistedQueryNotFoundException`, as returned by `mapException`, leads to
            // the second attempt. Every other failure goes to the caller after being printed.
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the persisted query: send the full query text
            return runCatching {
                if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = UrlEncoder.hash(query)),
                )
                // Always includes the query text, whatever `sendQueryText` says, along with the
                // same hash.
                val request = GraphQLRequest(query, variables, extensions)

                val response = apiClient.client.post(url) {
                    headers { RequestUtils.appendDefaultHeaders(this) }
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, apiClient.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw apiClient.handleErrorResponse(response, request)

                val apiResponse = response.body<GraphQlResponse<JsonObject>>()
                val graphQlErrors = apiResponse.errors
                val data = apiResponse.data

                val products = data?.get(field)?.let {
                    apiClient.settings.decodeFromString<List<ProductResponse>>(it.toString())
                }

                if (products == null) {
                    if (graphQlErrors.isNullOrEmpty()) throw ApiException(apiResponse.toString(), 2)

                    apiClient.forceLogout(apiResponse, url, request)
                    // A second `PersistedQueryNotFound` goes to the caller. There is no further
                    // retry.
                    if (graphQlErrors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()

                    throw ApiException(ErrorType.GRAPHQL, apiClient.settings.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), apiResponse))
                }

                products
            }.getOrElse { throw apiClient.mapException(it) }
        }
    }
}
