package app.graphql

import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.io.sha256
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import app.resources.ClientConfig
import com.draribex.plugin.adapters.base.Platform
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class EndChannelWatchSessionCall(
    val client: ApiClient2,
    val settings: ClientConfig,
) : EndChannelWatchSessionApi {
    override suspend fun recordVodWatchPosition(id: String, watchPosition: Long): Boolean {
        // Returns false with no request when hasText() is false.
        if (!hasText()) return false
        val url = Platform.getLocalConfig().apiUrl

        val query =
            "mutation recordVODWatchPosition(\n    \$id: ID!,\n    \$watchPosition: Duration!\n) {\n    recordVODWatchPosition(\n        id: \$id,\n        watchPosition: \$watchPosition\n    )\n}"

        val variables = mapOf(
            "id" to JsonPrimitive(id),
            "watchPosition" to JsonPrimitive(watchPosition),
        )

        val operationName = "recordVODWatchPosition"

        // Retries once with the full query text forced on, and only for
        // PersistedQueryNotFoundException; any other failure is rethrown after its stack trace is
        // printed.
        return try {
            execute(url, query, variables, operationName, Platform.getPlatformInfo().sendQueryText)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) throw e
            // The server does not know the persisted query hash: send the full query text.
            execute(url, query, variables, operationName, true)
        }
    }

    private suspend fun execute(
        url: String,
        query: String,
        variables: Map<String, JsonElement>,
        operationName: String,
        sendQueryText: Boolean,
    ): Boolean = runCatching {
        if (RequestUtils.isInvalidUrl(url)) {
            throw ApiException(1, Throwable("Invalid url: $url"))
        }
        val extensions = GraphQLRequestExtensions(
            persistedQuery = GraphQLRequestPersistedQuery(
                sha256Hash = query.sha256()
            )
        )

        // Without the text, only the hash identifies the operation.
        val request = if (!sendQueryText) {
            GraphQLRequest(
                query = null,
                variables = variables,
                extensions = extensions
            )
        } else {
            GraphQLRequest(
                query = query,
                variables = variables,
                extensions = extensions
            )
        }

        val response = client.httpClient.post(url) {
            headers(HeadersConfigurator(0))
            contentType(ContentType.Application.Json)
            RequestUtils.applyConfig(this, client.requestConfig)
            setBody(request)
        }
        if (!response.status.isSuccess()) {
            throw client.handleError(response, request)
        }

        val body = response.body<GraphQLResponse<JsonObject>>()
        val errors = body.errors
        // The answer sits under the operation name's key in data and must decode as a Boolean.
        val result = body.data?.get(operationName)?.let {
            client.json.decodeFromString(Boolean.serializer(), it.toString())
        }
        // A missing result with no errors is a failure, never false.
        if (result == null) {
            if (errors == null || errors.isEmpty()) {
                throw ApiException(body.toString(), 2)
            }
            client.logErrors(body, url, request)
            // The missing-hash case arrives as a GraphQL error message, not an HTTP status. It is
            // raised as its own exception so the caller can resend with the text.
            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                throw PersistedQueryNotFoundException()
            }
            throw ApiException(
                ErrorType.GRAPHQL,
                client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
            )
        }
        result
    }.getOrElse { throw client.mapError(it) }
}
