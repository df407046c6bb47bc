/*
 * Sends device-related GraphQL operations as persisted queries in a Ktor POST, then decodes one
 * named field from the response data. Each public method reads the GraphQL URL from the local
 * config and the platform's sendFullQuery flag, then calls executeOperation. If that call throws
 * PersistedQueryNotFoundException, the method calls it once more with the full query text; any
 * other exception is rethrown. executeOperation hashes the query and posts the hash, plus the text
 * when asked. It turns failed statuses, missing data and GraphQL errors into exceptions, which it
 * passes through the client's mapException.
 */
package app.graphql

import app.config5.DeviceQueries
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.DeviceInput
import app.model.UserWatchingDevicesResponse
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatformInfo
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import app.graphql.models.GraphQlResponse

class DeviceRepository(val client: ApiClient2) {

    /**
     * Fetches the current watching devices. When the server does not know the persisted
     * query hash, the request is sent once more with the full query text.
     */
    suspend fun fetchCurrentWatchingDevices(): UserWatchingDevicesResponse {
        // The URL is read once and reused for the retry, so both attempts go to the same endpoint.
        val baseUrl = getLocalConfig().graphqlUrl
        return try {
            // When getPlatformInfo().sendFullQuery is set, the first attempt already sends the full query
            // text along with the hash.
            executeOperation(
                baseUrl = baseUrl,
                operation = "currentWatchingDevices",
                query = DeviceQueries.currentWatchingDevicesQuery,
                includeQuery = getPlatformInfo().sendFullQuery,
                variables = emptyMap(),
                strategy = UserWatchingDevicesResponse.serializer()
            )
        } catch (exception: Throwable) {
            // Every failure is printed, including the one that leads to the retry below.
            exception.printStackTrace()
            // The check sees the exception after client.mapException has handled it in
            // executeOperation, so the retry happens only when that mapping yields a
            // PersistedQueryNotFoundException.
            if (exception is PersistedQueryNotFoundException) {
                // The second attempt sets includeQuery to true so the server gets the query text
                // with the hash; a failure here is not caught and reaches the caller.
                executeOperation(
                    baseUrl = baseUrl,
                    operation = "currentWatchingDevices",
                    query = DeviceQueries.currentWatchingDevicesQuery,
                    includeQuery = true,
                    variables = emptyMap(),
                    strategy = UserWatchingDevicesResponse.serializer()
                )
            } else throw exception
        }
    }

    /**
     * Sends the upsertDevice mutation. When the server does not know the persisted
     * query hash, the request is sent once more with the full query text.
     */
    suspend fun  upsertDevice(
        device: DeviceInput
    ): Any? {
        val baseUrl = getLocalConfig().graphqlUrl
        // The variables are built once, before the try, so the retry sends the same device
        // description.
        val variables = mapOf("device" to device.describe())
        return try {
            // The strategy decodes a Boolean into the Any? result, so false is a non-null value
            // and is returned rather than treated as missing.
            executeOperation(
                baseUrl = baseUrl,
                operation = "upsertDevice",
                query = DeviceQueries.upsertDeviceMutation,
                includeQuery = getPlatformInfo().sendFullQuery,
                variables = variables,
                strategy = Boolean.serializer()
            )
        } catch (exception: Throwable) {
            exception.printStackTrace()
            if (exception is PersistedQueryNotFoundException) {
                executeOperation(
                    baseUrl = baseUrl,
                    operation = "upsertDevice",
                    query = DeviceQueries.upsertDeviceMutation,
                    includeQuery = true,
                    variables = variables,
                    strategy = Boolean.serializer()
                )
            } else throw exception
        }
    }

    // Posts a persisted GraphQL operation and decodes the `operation` field of the response data with `strategy`.
    private suspend fun <T : Any?> executeOperation(
        baseUrl: String,
        operation: String,
        query: String,
        includeQuery: Boolean,
        variables: Map<String, JsonElement>,
        strategy: DeserializationStrategy<T>
    ): T {
        return try {
            // A local base URL is rejected before any hashing or network work; this ApiException
            // also passes through mapException in the catch below.
            if (RequestUtils.isLocalUrl(baseUrl)) {
                throw ApiException(1, Throwable("Invalid url: $baseUrl"))
            }
            // Both the first and the retried request hash the same query text, so both carry the
            // same persisted-query hash.
            val sha256 = QueryHasher.hash(query)
            // When includeQuery is false, the query field is null and the server must find the
            // operation from the hash alone.
            val requestBody = GraphQLRequest(
                query = if (includeQuery) query else null,
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = sha256)
                )
            )
            val response = client.client.post {
                this.url(baseUrl)
                this.headers(HeadersConfigurator(0))
                this.contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                this.setBody(requestBody)
            }
            // A non-success status skips body decoding and throws whatever handleErrorResponse
            // builds.
            val graphQlResponse = if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, requestBody)
            } else {
                response.body<GraphQlResponse<JsonObject>>()
            }

            val settings = client.settings
            // Only the field named by operation is read, for example data.upsertDevice for the
            // mutation; other fields in data are ignored.
            val node = graphQlResponse.data?.get(operation)
            // The node is turned back into a string and decoded with the client's settings; a
            // missing field and an explicit JSON null both give null and take the error path.
            val result = if (node != null && node !is JsonNull) settings.decodeFromString(strategy, node.toString()) else null
            if (result != null) {
                result
            } else {
                val errors = graphQlResponse.errors
                // A null result with no errors is reported as ApiException code 2, carrying the
                // whole response text.
                if (errors.isNullOrEmpty()) {
                    throw ApiException(graphQlResponse.toString(), 2)
                }
                client.logRequestError(graphQlResponse, baseUrl, requestBody)
                // The errors are logged first; a message exactly equal to PersistedQueryNotFound
                // raises the exception the public methods retry on.
                if (errors.any { it.message == "PersistedQueryNotFound" }) {
                    throw PersistedQueryNotFoundException()
                }
                throw ApiException(
                    ErrorType.GRAPHQL,
                    settings.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), graphQlResponse)
                )
            }
        } catch (exception: Throwable) {
            // Every exception from this method, including the ones thrown above, goes through
            // mapException, so callers see its result rather than the raw exception.
            throw client.mapException(exception)
        }
    }
}
