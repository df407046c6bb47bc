package app.graphql

import app.content.BillingType
import app.executor.ApiException
import app.executor.PersistedQueryNotFoundException
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.io.GraphQlResponse
import app.json.JsonValues
import app.model.SubscriptionPlan
import app.network.ApiClient
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.config5.SubscriptionQueries
import app.util2.UrlEncoder
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject

// Fetches the subscription plans over GraphQL. When the server reports an unknown persisted
// query, the request is sent again with the full query text.
internal class GraphQlFetcher(
    private val client: ApiClient,
) : PlansRepository {

    suspend fun fetchPlans(
        tierId: String,
        billingType: BillingType,
    ): List<SubscriptionPlan> {
        // The flag picks both the query and its variable set below; the by-tier query is the only
        // one sent tierID and billingType, so the two choices must stay paired.
        val byTier = b_2.H().isEnabled()
        val api = client
        val rootField = "subscriptionPlans"
        val endpoint = b_2.t().url
        val query = if (byTier) {
            SubscriptionQueries.subscriptionPlansByTierQuery()
        } else {
            SubscriptionQueries.subscriptionPlansQuery()
        }
        val variables = if (byTier) {
            mapOf(
                JsonValues.entry(JsonValues.of(b_2.s().name), "clientType"),
                JsonValues.entry(JsonValues.of(tierId), "tierID"),
                JsonValues.entry(JsonValues.of(billingType), "billingType"),
            )
        } else {
            mapOf(JsonValues.entry(JsonValues.of(b_2.s().name), "clientType"))
        }

        try {
            val persisted = b_2.r().usePersistedQueries
            return runCatching {
                // This check sits inside runCatching, so an invalid endpoint also passes through
                // api.mapError.
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }
                val extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(UrlEncoder.hash(query))
                )
                // When usePersistedQueries is false, the request is built without the query text
                // and relies on the server knowing the hash; a PersistedQueryNotFound reply then
                // leads to the retry below.
                val request = if (persisted) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(variables, extensions)
                }
                val response = api.httpClient.request {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, api.config)
                    setBody(request)
                    method = HttpMethod.Post
                }
                if (!response.status.isSuccess()) {
                    throw api.errorFromResponse(response, request)
                }
                val result = response.body<GraphQlResponse<JsonObject>>()
                // Data without the root field, or with it null, counts as no plans and takes the
                // error path.
                val plans = result.data?.get(rootField)?.let {
                    api.json.decodeFromString(ListSerializer(SubscriptionPlan.serializer()), it.toString())
                }
                if (plans == null) {
                    if (result.errors.isNullOrEmpty()) {
                        // No plans and no errors: code 2 with the raw response text.
                        throw ApiException(result.toString(), 2)
                    }
                    api.logErrors(result, endpoint, request)
                    // The non-null assertion holds because the empty or null case threw just
                    // above.
                    for (error in result.errors!!) {
                        // Only an exact message match triggers the retry.
                        if (error.message == "PersistedQueryNotFound") {
                            throw PersistedQueryNotFoundException()
                        }
                    }
                    throw ApiException(
                        api.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), result),
                        0,
                    )
                }
                // Every failure here is replaced by api.mapError, so the catch below retries only
                // if that mapping still yields a PersistedQueryNotFoundException.
                plans
            }.getOrElse { throw api.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any other failure is logged and rethrown unchanged.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the persisted query: send the full query text.
            return runCatching {
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }
                val extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(UrlEncoder.hash(query))
                )
                // The retry always sends the full query text, whatever the flag, together with the
                // hash of that same text.
                val request = GraphQLRequest(query, variables, extensions)
                val response = api.httpClient.request {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, api.config)
                    setBody(request)
                    method = HttpMethod.Post
                }
                if (!response.status.isSuccess()) {
                    throw api.errorFromResponse(response, request)
                }
                val result = response.body<GraphQlResponse<JsonObject>>()
                val plans = result.data?.get(rootField)?.let {
                    api.json.decodeFromString(ListSerializer(SubscriptionPlan.serializer()), it.toString())
                }
                if (plans == null) {
                    if (result.errors.isNullOrEmpty()) {
                        throw ApiException(result.toString(), 2)
                    }
                    api.logErrors(result, endpoint, request)
                    for (error in result.errors!!) {
                        if (error.message == "PersistedQueryNotFound") {
                            throw PersistedQueryNotFoundException()
                        }
                    }
                    throw ApiException(
                        api.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), result),
                        0,
                    )
                }
                plans
            }.getOrElse { throw api.mapError(it) }
        }
    }
}
