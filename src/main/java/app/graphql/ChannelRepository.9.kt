package app.graphql

import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.graphql.models.GraphQLResponse
import app.json.strategy.DecodeFormat
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import app.config5.ChannelQueries
import app.util2.UrlEncoder
import app.resources.ClientConfig
import com.draribex.plugin.adapters.base.AdapterUtilsKt
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

// Sends the unlike event mutation. When the server reports the persisted query
// as not found, the request is sent again with the full query.
class ChannelRepository(
    private val client: ApiClient2,
    private val settings: ClientConfig,
) {

    suspend fun unlikeEvent(eventId: String): Boolean {
        val serverUrl = AdapterUtilsKt.getLocalConfig().url
        val gql = ChannelQueries.unlikeEventMutation
        val variables = mapOf(
            "id" to IdFactory.create(eventId)
        )

        try {
            val persisted = AdapterUtilsKt.getPlatformInfo().usePersisted
            val result = runCatching {
                sendUnlike(serverUrl, gql, variables, persisted, "unlikeEvent")
            }
            // The mapped exception is what reaches the catch below, so the retry runs only if
            // mapping yields a PersistedQueryNotFoundException.
            result.exceptionOrNull()?.let { throw client.mapException(it) }
            return result.getOrThrow()
        } catch (notFound: Throwable) {
            notFound.printStackTrace()
            // Any other failure is printed and rethrown unchanged, with no retry.
            if (notFound !is PersistedQueryNotFoundException) {
                throw notFound
            }
            // Single retry with persisted forced to true whatever the platform flag says. If it
            // fails, the mapped exception propagates and nothing further is tried.
            val result = runCatching {
                sendUnlike(serverUrl, gql, variables, true, "unlikeEvent")
            }
            result.exceptionOrNull()?.let { throw client.mapException(it) }
            return result.getOrThrow()
        }

    }

    private suspend fun sendUnlike(
        serverUrl: String,
        gql: String,
        variables: Map<String, Any?>,
        persisted: Boolean,
        fieldName: String,
    ): Boolean {
        // Local URLs are rejected with code 1 before any request is sent.
        if (RequestUtils.isLocalUrl(serverUrl)) {
            throw ApiException(1, Throwable("Invalid url: $serverUrl"))
        }
        val payload = if (persisted) {
            val query = UrlEncoder.encode(gql)
            GraphQLRequest(
                query = gql,
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(
                        sha256Hash = query
                    )
                )
            )
        } else {
            GraphQLRequest(
                query = null,
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(
                        sha256Hash = UrlEncoder.encode(gql)
                    )
                )
            )
        }
        val response = client.client.post(serverUrl) {
            headers(HeadersConfigurator(0))
            contentType(ContentType.Application.Json)
            RequestUtils.configureRequest(this, client.session)
            setBody(payload)
        }
        // Non-success statuses never reach body parsing. handleErrorResponse decides the
        // exception.
        if (!response.status.isSuccess()) {
            throw client.handleErrorResponse(
                response,
                payload
            )
        }
        val body = response.body<GraphQLResponse<JsonObject>>()
        val field = body.data?.get(fieldName)
            ?: run {
                val errors = body.errors
                // Neither the requested field nor any errors: fails with code 2 and the raw
                // response text.
                if (errors.isNullOrEmpty()) {
                    throw ApiException(body.toString(), 2)
                }
                client.logRequestError(body, serverUrl, payload)
                // An exact message match is required. This is the only source of the exception
                // that triggers the retry in unlikeEvent.
                val hasError = errors.any { error ->
                    error.message == "PersistedQueryNotFound"
                }
                if (hasError) {
                    throw PersistedQueryNotFoundException()
                }
                // Any other GraphQL error carries the whole response re-encoded as JSON.
                throw ApiException(
                    ErrorType.GRAPHQL,
                    client.settings.encodeToString(
                        GraphQLResponse.serializer(JsonObject.serializer()),
                        body
                    )
                )
            }
        // The field is serialised back to text and decoded as the Boolean result.
        return client.settings.decodeFromString(DecodeFormat, field.toString())
    }

}
