/*
 * Fetches and changes user data for the ContentDataSource contract: the profile over a plain GET
 * to the identity service, and the "me" query and "deleteWatchHistory" mutation over GraphQL POSTs
 * to the configured GraphQL URL. Each GraphQL call sends a persisted-query hash, and adds the full
 * query text only when the platform's sendFullQuery flag is on. When the server reports that hash
 * as unknown, the call is resent once with the full text. Every request is refused before sending
 * when RequestUtils flags its URL as local, gets the session applied through RequestUtils, and
 * passes failures through the ApiClient2 error mapping. fetchActiveProfile merges the GraphQL
 * result with the GET profile.
 */
package app.graphql

import app.config5.UserQueries
import app.config5.VideoQueries
import app.graphql.ContentDataSource
import app.content.SubscriptionStatus
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.UserProfileResponse
import app.network.ApiClient
import app.network.ApiClient2
import app.network.ApiException
import app.network.ApiUrls
import app.config.ClientConfig
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.core.identityApiUrl
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.builtins.serializer

@Suppress("TooManyFunctions", "MagicNumber", "MaxLineLength")
class UserApiClient(
    client: ApiClient,
    private val api: ApiClient2,
    config: ClientConfig,
) : ContentDataSource {

    /**
     * Returns the identity-service profile, or null when a successful body decodes as null. A
     * non-2xx status becomes the exception built by handleErrorResponse, and every throwable,
     * including the local-URL rejection, leaves through api.mapException.
     */
    override suspend fun fetchProfile(): UserProfileResponse? {
        val urlString = resolveProfileUrl()

        val requestBuilder = HttpRequestBuilder().apply {
            url(urlString)
            method = HttpMethod.Get
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // The check uses the URL as built by the request builder, so it tests the same string
            // that would be sent.
            if (RequestUtils.isLocalUrl(requestBuilder.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: " + requestBuilder.url.buildString()))
            }

            // This GET builder gets no headers or content type of its own, only what the session
            // configuration adds.
            RequestUtils.configureRequest(requestBuilder, api.session)
            val response = api.client.request(requestBuilder)

            if (response.status.isSuccess()) {
                return response.body<UserProfileResponse?>()
            } else {
                throw api.handleErrorResponse(response, requestBuilder.body)
            }
        } catch (e: Throwable) {
            throw api.mapException(e)
        }
    }

    /**
     * Builds the active profile in three steps: the GraphQL "me" query with its persisted-hash
     * retry, then a merge with the GET profile, then a filter that keeps only active
     * subscriptions.
     */
    override suspend fun fetchActiveProfile(): UserProfileResponse {
        val urlString = getLocalConfig().graphqlUrl
        val query = UserQueries.meQuery
        // Enum values are sent by name as JSON strings. The avatar image name is fixed to
        // USER_AVATAR.
        val variables = mapOf(
            "screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
            "clientType" to getPlatform().name.toJsonElement(),
            "imageNameUserProfile" to "USER_AVATAR".toJsonElement(),
        )
        val operationName = "me"

        @Suppress("TooGenericExceptionCaught")
        var result: UserProfileResponse = try {
            // When sendFullQuery is true, the first request already carries the query text. A
            // retry then resends the same content.
            val isDebug = getPlatformInfo().sendFullQuery
            try {
                if (RequestUtils.isLocalUrl(urlString)) {
                    throw ApiException(1, Throwable("Invalid url: $urlString"))
                }

                // 1. Perform GraphQL Request
                val gqlRequest = GraphQLRequest(
                    query = if (isDebug) query else null,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHasher.hash(query),
                        ),
                    ),
                )

                val response = send(urlString, gqlRequest)

                // 2. Extract data for specific operation, 3. Decode specific object
                response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    api.settings.decodeFromString(UserProfileResponse.serializer(), it.toString())
                } ?: raiseError(response, urlString, gqlRequest)
            } catch (e: Throwable) {
                throw api.mapException(e)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every failure is printed first. Only a PersistedQueryNotFoundException reaching this
            // catch earns a retry, and any other error, already mapped by the inner catch, is
            // rethrown as is.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // Retry with the full query text when the persisted hash is unknown
            try {
                if (RequestUtils.isLocalUrl(urlString)) {
                    throw ApiException(1, Throwable("Invalid url: $urlString"))
                }

                // The retry always includes the query text with the same hash. If it fails again,
                // even with PersistedQueryNotFound, the error is mapped and thrown with no further
                // attempt.
                val persistedRequest = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHasher.hash(query),
                        ),
                    ),
                )

                val response = send(urlString, persistedRequest)

                response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    api.settings.decodeFromString(UserProfileResponse.serializer(), it.toString())
                } ?: raiseError(response, urlString, persistedRequest)
            } catch (retryError: Throwable) {
                throw api.mapException(retryError)
            }
        }
        // The GET profile is fetched after the GraphQL one succeeded, so a failure here still
        // fails the whole call. A null body leaves the GraphQL fields untouched.
        val result2 = fetchProfile()
        if (result2 != null) {
            // Name, birth date, email, gender and phone number come from the GET profile, and
            // avatarURL keeps the GraphQL value.
            result = result.copy(
                fullName = result2.fullName,
                birthDate = result2.birthDate,
                email = result2.email,
                gender = result2.gender,
                phoneNumber = result2.phoneNumber,
                avatarURL = result.avatarURL,
            )
        }
        // This runs whether or not the merge happened. For example, subscriptions with one ACTIVE
        // entry and two with other statuses come back as a list of one.
        return result.copy(
            activeSubscriptions = result.activeSubscriptions.filter {
                it.status == SubscriptionStatus.ACTIVE
            },
        )
    }

    /**
     * Runs the mutation with no variables through the same hash-first, full-text-retry flow as
     * fetchActiveProfile. The decoded Boolean is discarded, so a data value of false still returns
     * normally, and only a missing or null value raises an error.
     */
    override suspend fun deleteWatchHistory() {
        val urlString = getLocalConfig().graphqlUrl
        val query = VideoQueries.deleteWatchHistoryMutation
        val operationName = "deleteWatchHistory"
        // The same empty variable map serves both the first attempt and the retry.
        val emptyMap = emptyMap<String, JsonElement>()

        @Suppress("TooGenericExceptionCaught")
        try {
            val isDebug = getPlatformInfo().sendFullQuery
            try {
                if (RequestUtils.isLocalUrl(urlString)) {
                    throw ApiException(1, Throwable("Invalid url: $urlString"))
                }

                val gqlRequest = GraphQLRequest(
                    query = if (isDebug) query else null,
                    variables = emptyMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHasher.hash(query),
                        ),
                    ),
                )

                val response = send(urlString, gqlRequest)

                response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    api.settings.decodeFromString(Boolean.serializer(), it.toString())
                } ?: raiseError(response, urlString, gqlRequest)
            } catch (e: Throwable) {
                throw api.mapException(e)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // Retry with the full query text when the persisted hash is unknown
            try {
                if (RequestUtils.isLocalUrl(urlString)) {
                    throw ApiException(1, Throwable("Invalid url: $urlString"))
                }

                val persistedRequest = GraphQLRequest(
                    query = query,
                    variables = emptyMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            sha256Hash = QueryHasher.hash(query),
                        ),
                    ),
                )

                val response = send(urlString, persistedRequest)

                response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    api.settings.decodeFromString(Boolean.serializer(), it.toString())
                } ?: raiseError(response, urlString, persistedRequest)
            } catch (retryError: Throwable) {
                throw api.mapException(retryError)
            }
        }
    }

    private fun resolveProfileUrl(): String {
        return ApiUrls.resolve(identityApiUrl(), "/users/profile")
    }

    /**
     * Posts a GraphQLRequest and returns the decoded envelope. The caller inspects data and
     * errors, since a 2xx response may still carry GraphQL errors.
     */
    private suspend fun send(url: String, requestBody: GraphQLRequest): GraphQLResponse<JsonObject> {
        val requestBuilder = HttpRequestBuilder().apply {
            url(url)
            headers(HeadersConfigurator())
            contentType(ContentType.Application.Json)
        }

        // Session configuration runs before the body and method are set, so the POST method and
        // this body are what go out.
        RequestUtils.configureRequest(requestBuilder, api.session)

        requestBuilder.setBody(requestBody)
        requestBuilder.method = HttpMethod.Post

        val response = api.client.request(requestBuilder)
        return if (response.status.isSuccess()) {
            response.body<GraphQLResponse<JsonObject>>()
        } else {
            // The error handler receives the GraphQLRequest object, not the builder's body.
            throw api.handleErrorResponse(response, requestBody)
        }
    }

    // Called when the response carries no data for the operation
    private fun raiseError(
        response: GraphQLResponse<JsonObject>,
        url: String,
        request: GraphQLRequest,
    ): Nothing {
        // The return type Nothing lets callers use this as the right side of an elvis expression
        // in place of a decoded value.
        val errors = response.errors
        if (errors != null && errors.isNotEmpty()) {
            // Errors are reported to api before any exception is chosen, so a
            // PersistedQueryNotFound is reported even when it leads to a retry.
            api.reportGraphQlErrors(response, url, request)
            // One matching message among several errors is enough to signal the retry. Otherwise
            // the whole response is re-encoded as JSON into a GRAPHQL-typed ApiException.
            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                throw PersistedQueryNotFoundException()
            }
            throw ApiException(
                ErrorType.GRAPHQL,
                api.settings.encodeToString(
                    GraphQLResponse.serializer(JsonObject.serializer()),
                    response,
                ),
            )
        }
        // Reached when errors is null or empty, that is, when data lacks the operation without any
        // error given. The exception carries the response's toString form.
        throw ApiException(response.toString(), 2)
    }
}
