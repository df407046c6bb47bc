/*
 * Implements SubscriptionApi on one ApiClient2. createSubscription, redeemCode, cancelSubscription
 * and verifySubscriptions build REST requests against subscriptionApiUrl() and run them as
 * HttpStatements. The fetch methods post GraphQL requests to getLocalConfig().graphqlUrl instead.
 * Each GraphQL fetch hashes its query with QueryHasher, sends the query text on the first attempt
 * only when getPlatformInfo().sendFullQuery is true, and decodes one root field of data. On a
 * PersistedQueryNotFound error it repeats the call once with the full text. Every method refuses a
 * URL that RequestUtils rejects, applies the session or request config, turns non-2xx statuses
 * into handleErrorResponse exceptions, and routes failures through mapException, mapError or
 * wrapError.
 */
package app.graphql

import app.network.ApiException
import app.model.SubscriptionCreationRequest
import app.model.SubscriptionCreationResponse
import app.network.ApiClient2
import app.network.RequestUtils
import app.network.ApiUrls
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import app.model.PriceWithPeriodResponse
import app.network.HeadersConfigurator
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.config5.SubscriptionQueries
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.graphql.models.GraphQLResponse
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.serializer
import app.model.ProductResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import app.content.BillingType
import app.graphql.models.GraphQlResponse
import app.model.SubscriptionPlan
import app.serialization.SubscriptionPlanResponseSerializer
import app.network.ApiClient
import io.ktor.client.request.request
import kotlinx.serialization.builtins.ListSerializer
import app.model.TierResponse
import app.model.TransactionPaginationResponse
import app.model.RedeemSubscriptionRequest
import app.model.RedeemSubscriptionResponse
import app.model.UpdateSubscriptionAutoRenewState
import app.subscription.verification.SubscriptionItemVerificationsResponse
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getFeatureFlags
import com.draribex.plugin.core.subscriptionApiUrl

// Sends the createSubscription request: it builds the POST to the subscriptions endpoint,
// sends it, and maps any failure.
class GraphQlFetcher(val client: ApiClient2) : SubscriptionApi {

    // The subscription calls also name the client apiClient and api.
    private val apiClient get() = client
    private val api get() = client


    /**
     * The opt-in is needed for the direct writes to HttpRequestBuilder.body and bodyType below,
     * which are not made through setBody.
     */
    @OptIn(InternalAPI::class)
    override suspend fun createSubscription(
        body: SubscriptionCreationRequest?
    ): SubscriptionCreationResponse {
        val slug = "/subscriptions"
        // ApiUrls.resolve joins the slug to the subscription API base. The result is not checked
        // here; it is checked as a full string after it is placed on the builder.
        val resolvedUrl = ApiUrls.resolve(subscriptionApiUrl(), slug)


        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(resolvedUrl)
        requestBuilder.method = HttpMethod.Post

        // A null request still gets an explicit NullBody, so the POST is sent with no payload
        // rather than a serialized value.
        if (body == null) {
            requestBuilder.body = NullBody
            requestBuilder.bodyType = TypeInfo(
                SubscriptionCreationRequest::class,
                io.ktor.util.reflect.typeInfo<SubscriptionCreationRequest>().kotlinType
            )
        } else {
            // Both branches record the same TypeInfo, which tells the client's serialization what
            // type the body is.
            requestBuilder.body = body
            requestBuilder.bodyType = TypeInfo(
                SubscriptionCreationRequest::class,
                io.ktor.util.reflect.typeInfo<SubscriptionCreationRequest>().kotlinType
            )
        }

        // Everything from the URL check to decoding runs inside runCatching. The invalid-URL
        // ApiException, network errors, decode errors and the handleErrorResponse exception
        // therefore all reach mapException, and its result is what the caller sees.
        return runCatching {
            // The check runs on the fully built URL. A base from subscriptionApiUrl() that
            // isLocalUrl rejects is refused before the session is applied to the request.
            if (RequestUtils.isLocalUrl(requestBuilder.url.buildString())) {
                throw ApiException(
                    1,
                    Throwable("Invalid url: ${requestBuilder.url.buildString()}")
                )
            }


            // The session is applied to the same builder the statement will execute, after the URL
            // check and before the statement runs.
            requestBuilder.let { builder ->
                RequestUtils.configureRequest(
                    builder = builder,
                    userSession = client.session)
            }

            val statement = HttpStatement(
                builder = requestBuilder,
                client = client.client
            )

            // execute() without a block returns a response whose body can still be read with
            // body() below.
            val response: HttpResponse = statement.execute()

            if (response.status.isSuccess()) {
                response.body<SubscriptionCreationResponse>()
            } else {
                // A non-2xx status, such as 404, becomes the exception that handleErrorResponse
                // builds from the response and the request body. It is thrown inside runCatching
                // and then mapped again by mapException.
                throw client.handleErrorResponse(response, requestBuilder.body)
            }
        }.getOrElse { throw client.mapException(it) }
    }

    /**
     * Posts the lowest-price-plan query and decodes data.lowestPricePlan into a
     * PriceWithPeriodResponse. If the first attempt ends in a PersistedQueryNotFoundException, the
     * catch block makes exactly one more request with the query text. A second such error
     * propagates.
     */
    override suspend fun fetchLowestPricePlan(): PriceWithPeriodResponse {
        val path = getLocalConfig().graphqlUrl
        val query = SubscriptionQueries.lowestPricePlanQuery
        val variables = emptyMap<String, JsonElement>()
        val operationName = "lowestPricePlan"

        try {
            // The platform info is read inside try but outside runCatching. A failure here goes
            // straight to the catch block, where it is rethrown because it is not a
            // PersistedQueryNotFoundException.
            val usePersistedQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isLocalUrl(path)) {
                    throw ApiException(1, Throwable("Invalid url: $path"))
                }

                // The hash goes into extensions on every request, with or without the query text,
                // so the server always receives it.
                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(
                        sha256Hash = QueryHasher.hash(query),
                    )
                )
                // When sendFullQuery is true, the query text travels with the hash. When it is
                // false, only the hash is sent and query is null.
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
                // This request uses client.httpClient's post builder. It sets the JSON content
                // type for the GraphQL body and applies the session with configureRequest before
                // setBody.
                val httpResponse = client.httpClient.post {
                    url(path)
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                // Only a 2xx response is decoded as a GraphQL envelope. GraphQL errors can still
                // arrive inside a 2xx body, which is why errors is inspected below.
                val response = if (httpResponse.status.isSuccess()) {
                    httpResponse.body<GraphQLResponse<JsonObject>>()
                } else {
                    throw client.handleErrorResponse(httpResponse, request)
                }
                val errors = response.errors
                // Three cases give null here and send control to the error branch: a missing data
                // object, a missing lowestPricePlan key, or an explicit JSON null. A present value
                // that does not fit PriceWithPeriodResponse throws from decodeFromString instead.
                val subscribeData = response.data?.get(operationName)?.takeUnless { it is JsonNull }
                val output: PriceWithPeriodResponse? = subscribeData
                    ?.let {
                        // The element is turned back into text and decoded with client.settings,
                        // so that Json instance's configuration decides how unknown or missing
                        // fields are handled.
                        val rawObject = it.toString()
                        client.settings.decodeFromString(
                            PriceWithPeriodResponse.serializer(),
                            rawObject,
                        )
                    }
                // Errors only matter when nothing was decoded. A response carrying both data and
                // errors returns the data and ignores the errors.
                if (output == null) {
                    if (errors.isNullOrEmpty()) {
                        // No value and no errors, for example {"data":{"lowestPricePlan":null}},
                        // is reported as an ApiException that carries the response's toString and
                        // code 2.
                        throw ApiException(response.toString(), 2)
                    } else {
                        client.logRequestError(response, path, request)
                        // Matching is on the exact message text. This exception is what makes the
                        // outer catch repeat the request, and logRequestError has already recorded
                        // the error by then.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        // Any other GraphQL error is thrown with the whole response re-encoded to
                        // JSON as the body, so the caller receives every error entry.
                        throw ApiException(
                            errorType = ErrorType.GRAPHQL,
                            body = client.settings.encodeToString(
                                GraphQLResponse.serializer(JsonObject.serializer()),
                                response
                            )
                        )
                    }
                }
                // Reached only with a non-null value, so the nullable output is returned as a
                // PriceWithPeriodResponse.
                output
            }.getOrElse { throw client.wrapError(it) }
        } catch (e: Throwable) {
            // The stack trace is printed for every failure, including failures that are rethrown
            // unchanged on the next lines.
            e.printStackTrace()
            // The retry happens only if the exception arriving here is still a
            // PersistedQueryNotFoundException after wrapError. Any other type is rethrown as is.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server doesn't know the persisted query: send it again with the full query text.
            return runCatching {
                if (RequestUtils.isLocalUrl(path)) {
                    throw ApiException(1, Throwable("Invalid url: $path"))
                }

                // The retry always sends the query text together with the same hash, whatever
                // sendFullQuery said.
                val request = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHasher.hash(query),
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
                    throw client.handleErrorResponse(httpResponse, request)
                }
                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val subscribeData = response.data?.get(operationName)?.takeUnless { it is JsonNull }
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
                        // A PersistedQueryNotFound error on the retry leaves the method as an
                        // exception, because no further catch surrounds this block.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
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

    /**
     * Posts the products query as a persisted query and decodes the `products` field of the response.
     * When the server reports `PersistedQueryNotFound`, the request is sent again with the full query text.
     */
    override suspend fun fetchProducts(): List<ProductResponse> {
        val url = getLocalConfig().graphqlUrl
        val query = SubscriptionQueries.productsQuery
        val variables = emptyMap<String, JsonElement>()
        val field = "products"

        try {
            // As in the other fetches, a failure reading the platform info skips runCatching and
            // is rethrown by the catch block.
            val sendQueryText = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = QueryHasher.hash(query)),
                )
                // The query text is only sent along with the hash when the platform asks for it
                val request = if (sendQueryText) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }

                // This request goes through apiClient.client and applies apiClient.requestConfig
                // with applyConfig, not the session with configureRequest.
                val response = apiClient.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, apiClient.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw apiClient.handleErrorResponse(response, request)

                val apiResponse = response.body<GraphQlResponse<JsonObject>>()
                val graphQlErrors = apiResponse.errors
                val data = apiResponse.data

                // Null when `data` is missing or its `products` field is missing or null. A field that is present
                // but fails to decode throws instead.
                val products = data?.get(field)?.takeUnless { it is JsonNull }?.let {
                    // The reified decodeFromString takes its type from List<ProductResponse>. An
                    // empty JSON array decodes to an empty list, which is returned as a result
                    // rather than treated as missing.
                    apiClient.settings.decodeFromString<List<ProductResponse>>(it.toString())
                }

                if (products == null) {
                    // A null products value with a null or empty errors list is reported with the
                    // response's toString and code 2.
                    if (graphQlErrors.isNullOrEmpty()) throw ApiException(apiResponse.toString(), 2)

                    // Errors are reported before the PersistedQueryNotFound check, so that case is
                    // reported on each attempt that hits it.
                    apiClient.reportGraphQlErrors(apiResponse, url, request)
                    if (graphQlErrors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()

                    throw ApiException(ErrorType.GRAPHQL, apiClient.settings.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), apiResponse))
                }

                products
            }.getOrElse { throw apiClient.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any other exception, already passed through mapException, is rethrown unchanged.
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the persisted query: send the full query text
            return runCatching {
                if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = QueryHasher.hash(query)),
                )
                // This request matches a first attempt with sendQueryText true: query text plus
                // hash.
                val request = GraphQLRequest(query, variables, extensions)

                val response = apiClient.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, apiClient.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw apiClient.handleErrorResponse(response, request)

                val apiResponse = response.body<GraphQlResponse<JsonObject>>()
                val graphQlErrors = apiResponse.errors
                val data = apiResponse.data

                val products = data?.get(field)?.takeUnless { it is JsonNull }?.let {
                    apiClient.settings.decodeFromString<List<ProductResponse>>(it.toString())
                }

                if (products == null) {
                    if (graphQlErrors.isNullOrEmpty()) throw ApiException(apiResponse.toString(), 2)

                    apiClient.reportGraphQlErrors(apiResponse, url, request)
                    // A second PersistedQueryNotFound ends the method with that exception; there
                    // is no further retry.
                    if (graphQlErrors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()

                    throw ApiException(ErrorType.GRAPHQL, apiClient.settings.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), apiResponse))
                }

                products
            }.getOrElse { throw apiClient.mapException(it) }
        }
    }

    // Fetches the subscription plans over GraphQL. When the server reports an unknown persisted
    // query, the request is sent again with the full query text.
    override suspend fun fetchPlans(
        tierId: String?,
        billingType: BillingType?,
    ): List<SubscriptionPlan> {
        // subscriptionV2Enabled chooses both the query and its variables, so the two stay matched.
        // The by-tier query gets tierID and billingType, and the other query gets only clientType.
        val byTier = getFeatureFlags().subscriptionV2Enabled
        val api = client
        val rootField = "subscriptionPlans"
        val endpoint = getLocalConfig().graphqlUrl
        val query = if (byTier) {
            SubscriptionQueries.subscriptionPlansByTierQuery
        } else {
            SubscriptionQueries.subscriptionPlansQuery
        }
        // With the flag on, the tierID and billingType keys are always present, even when the
        // arguments are null. Each value is whatever toJsonElement produces.
        val variables = if (byTier) {
            mapOf(
                "clientType" to getPlatform().name.toJsonElement(),
                "tierID" to tierId.toJsonElement(),
                "billingType" to billingType.toJsonElement(),
            )
        } else {
            mapOf("clientType" to getPlatform().name.toJsonElement())
        }

        try {
            // When persisted is true, the query text is sent along with the hash. When it is
            // false, only the hash is sent.
            val persisted = getPlatformInfo().sendFullQuery
            return runCatching {
                // This method validates with isInvalidUrl rather than isLocalUrl. The thrown
                // ApiException stays inside runCatching and reaches mapError.
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }
                val extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                )
                val request = if (persisted) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                // The request block sets method to Post itself. Setting it after setBody makes no
                // difference, because nothing is sent until the block has finished.
                val response = api.httpClient.request {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, api.session)
                    setBody(request)
                    method = HttpMethod.Post
                }
                if (!response.status.isSuccess()) {
                    throw api.handleErrorResponse(response, request)
                }
                val result = response.body<GraphQlResponse<JsonObject>>()
                val plans = result.data?.get(rootField)?.takeUnless { it is JsonNull }?.let {
                    // Each list element is decoded by SubscriptionPlanResponseSerializer wrapped
                    // in ListSerializer, using api.json rather than the content negotiation of the
                    // HTTP client.
                    api.json.decodeFromString(ListSerializer(SubscriptionPlanResponseSerializer()), it.toString())
                }
                if (plans == null) {
                    if (result.errors.isNullOrEmpty()) {
                        throw ApiException(result.toString(), 2)
                    }
                    api.reportGraphQlErrors(result, endpoint, request)
                    // The !! cannot fail here, because isNullOrEmpty returned false just above.
                    // The loop throws on the first PersistedQueryNotFound entry.
                    for (error in result.errors!!) {
                        if (error.message == "PersistedQueryNotFound") {
                            throw PersistedQueryNotFoundException()
                        }
                    }
                    // Other GraphQL errors become an ApiException whose first argument is the
                    // whole response encoded with api.json, followed by code 0.
                    throw ApiException(
                        api.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), result),
                        0,
                    )
                }
                plans
            }.getOrElse { throw api.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException coming out of mapError leads to the retry
            // below.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the persisted query: send the full query text.
            return runCatching {
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }
                val extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                )
                // The retry always carries the full query text with the hash.
                val request = GraphQLRequest(query, variables, extensions)
                val response = api.httpClient.request {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, api.session)
                    setBody(request)
                    method = HttpMethod.Post
                }
                if (!response.status.isSuccess()) {
                    throw api.handleErrorResponse(response, request)
                }
                val result = response.body<GraphQlResponse<JsonObject>>()
                val plans = result.data?.get(rootField)?.takeUnless { it is JsonNull }?.let {
                    api.json.decodeFromString(ListSerializer(SubscriptionPlanResponseSerializer()), it.toString())
                }
                if (plans == null) {
                    if (result.errors.isNullOrEmpty()) {
                        throw ApiException(result.toString(), 2)
                    }
                    api.reportGraphQlErrors(result, endpoint, request)
                    for (error in result.errors!!) {
                        // A repeat of the error on the retry propagates, so the request is sent at
                        // most twice.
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

    /**
     * Posts the tiers query with the productID variable and decodes data.tiers as a list of
     * TierResponse. It uses the same single retry on PersistedQueryNotFound as the other GraphQL
     * fetches.
     */
    override suspend fun fetchTiers(productID: String): List<TierResponse> {
        val url = getLocalConfig().graphqlUrl
        val query = SubscriptionQueries.tiersQuery
        val variables = mapOf(
            "productID" to productID.toJsonElement()
        )
        try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The hash is computed from the same text that may be sent, so the hash-only and
                // full forms name the same query.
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
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()

                val json = body.data
                val gqlErrors = body.errors
                // The tiers element is turned into text only if both data and the tiers key exist.
                // Otherwise tiersPayload is null and the run block handles the error cases.
                val tiersPayload = json?.get("tiers")?.toString()
                // The value of let is the method's result. The elvis branch never returns a value,
                // because every path in it throws.
                tiersPayload?.let { raw ->
                    client.settings.decodeFromString(
                        ListSerializer(TierResponse.serializer()),
                        raw
                    )
                } ?: run {
                    // A missing or empty errors list with no tiers gives an ApiException with the
                    // body's toString and code 2.
                    if (gqlErrors == null || gqlErrors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.logRequestError(body, url, request)
                    // Any entry with the exact message PersistedQueryNotFound triggers the retry
                    // in the catch block.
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
            e.printStackTrace()
            // The stack trace is printed first, and then every other failure is rethrown as
            // mapError left it.
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the hash: send the full query along with it
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val requestPersistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                // The retry request always includes the query text, whatever sendFullQuery said.
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(requestPersistedQuery)
                )

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()

                val json = body.data
                val gqlErrors = body.errors
                val tiersPayload = json?.get("tiers")?.toString()
                tiersPayload?.let { raw ->
                    client.settings.decodeFromString(
                        ListSerializer(TierResponse.serializer()),
                        raw
                    )
                } ?: run {
                    if (gqlErrors == null || gqlErrors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.logRequestError(body, url, request)
                    val pqErr = gqlErrors.any { it.message == "PersistedQueryNotFound" }
                    // This throw is not caught again, so a second PersistedQueryNotFound reaches
                    // the caller through mapError.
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

    /**
     * Fetches one page of transaction history. pageSize, cursor and clientType are passed as
     * GraphQL variables, and data.transactionHistory is decoded into a
     * TransactionPaginationResponse.
     */
    override suspend fun fetchTransactionHistory(
        pageSize: Int,
        cursor: String?
    ): TransactionPaginationResponse {
        val url = getLocalConfig().graphqlUrl
        val query = SubscriptionQueries.transactionHistoryQuery
        // A null cursor is still placed under its key, so the variables map always has three
        // entries.
        val variables = mapOf(
            "pageSize" to pageSize.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
            "clientType" to getPlatform().name.toJsonElement()
        )
        val dataName = "transactionHistory"

        try {
            // When sendQuery is true, the first attempt carries the query text; otherwise it
            // carries only the hash.
            val sendQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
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
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val graphQlResponse = response.body<GraphQlResponse<JsonObject>>()
                val errors = graphQlResponse.errors
                // A missing data object, a missing key or a JSON null gives null. Decoding uses
                // client.json with the explicit serializer.
                val value = graphQlResponse.data?.get(dataName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(TransactionPaginationResponse.serializer(), it.toString())
                }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQlResponse.toString(), 2)
                    }
                    // Errors are logged before the persisted-query check, so a retried call logs
                    // once for the failed first attempt.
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
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException that survived mapError leads to the second
            // request.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the hash: send again with the full query text
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The second request always sends the full query text with the same hash and the
                // same variables.
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                )
                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val graphQlResponse = response.body<GraphQlResponse<JsonObject>>()
                val errors = graphQlResponse.errors
                val value = graphQlResponse.data?.get(dataName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(TransactionPaginationResponse.serializer(), it.toString())
                }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQlResponse.toString(), 2)
                    }
                    client.logGraphQlErrors(graphQlResponse, url, request)
                    // A repeat of this error on the second attempt is thrown to the caller; no
                    // third request is made.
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

    /**
     * Subscription requests: redeeming a code, cancelling a subscription and
     * verifying subscriptions. Any failure is passed through [ApiClient2.mapException].
     */
    override suspend fun redeemCode(requestBody: RedeemSubscriptionRequest?): RedeemSubscriptionResponse {
        // The session and the HTTP client are read once and used for configuration and execution
        // below.
        val session = client.session
        val httpClient = client.client

        val basePath = subscriptionApiUrl()
        // The URL is built outside try, so a failure in subscriptionApiUrl or ApiUrls.concat is
        // not passed to mapException.
        val path = ApiUrls.concat(basePath, "/subscriptions/redeem-code")
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Post
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            // The session is applied only after the URL passes the isLocalUrl check.
            RequestUtils.configureRequest(httpRequest, session)
            // The statement executes the same builder that received the body and the session
            // configuration.
            val response = HttpStatement(httpRequest, httpClient).execute()
            if (response.status.isSuccess()) {
                response.body<RedeemSubscriptionResponse>()
            } else {
                // handleErrorResponse receives the body that setBody stored on the builder,
                // alongside the response.
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }

    /**
     * Sends a PATCH to the subscription's own path with a default-constructed
     * UpdateSubscriptionAutoRenewState as the body. A 2xx response is read as Unit, so nothing is
     * returned.
     */
    override suspend fun cancelSubscription(subscriptionId: String) {
        val session = client.session
        val httpClient = client.client

        val requestBody = UpdateSubscriptionAutoRenewState()
        val basePath = subscriptionApiUrl()
        // concatWithId places subscriptionId after the /subscriptions/ segment exactly as the
        // caller passed it.
        val path = ApiUrls.concatWithId(basePath, "/subscriptions/", subscriptionId)
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Patch
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            // A rejected URL throws inside try, so the caller receives it only after mapException.
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            RequestUtils.configureRequest(httpRequest, session)
            val response = HttpStatement(httpRequest, httpClient).execute()
            if (response.status.isSuccess()) {
                // Reading the body as Unit completes the call without decoding any payload.
                response.body<Unit>()
            } else {
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }

    /**
     * Posts an empty map as the body to the verification path and decodes the reply as a
     * SubscriptionItemVerificationsResponse.
     */
    override suspend fun verifySubscriptions(): SubscriptionItemVerificationsResponse {
        val session = client.session
        val httpClient = client.client

        val requestBody: Map<String, Any> = emptyMap()
        val basePath = subscriptionApiUrl()
        // As in redeemCode, the path is built before try, so failures while building it bypass
        // mapException.
        val path = ApiUrls.concat(basePath, "/subscriptions/verification")
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Post
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            RequestUtils.configureRequest(httpRequest, session)
            val response = HttpStatement(httpRequest, httpClient).execute()
            // Only a 2xx status is decoded. Other statuses go through handleErrorResponse and then
            // mapException.
            if (response.status.isSuccess()) {
                response.body<SubscriptionItemVerificationsResponse>()
            } else {
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }
}

