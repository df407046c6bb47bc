package app.graphql

import app.config.ClientConfig
import app.config5.ChannelQueries
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.network.configureRequest
import app.network.isLocalUrl
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

// Sends the channel heartbeat mutation and reads its boolean result.
class ChannelRepository(
    private val client: ApiClient2,
    private val settings: ClientConfig,
)
{
    suspend fun sendHeartbeat(id: String): Boolean {
        val operationName = "sendChannelHeartbeat"
        val url = b_2.t().baseUrl
        val query = ChannelQueries.sendChannelHeartbeatMutation
        val variables = mapOf(
            "id" to id.toValue(),
        )

        suspend fun send(request: GraphQLRequest): Boolean {
            try {
                if (isLocalUrl(url)) {
                    // Local URLs are rejected before any request is made.
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val response = client.client.post(url) {
                    headers { }
                    contentType(ContentType.Application.Json)
                    configureRequest(client.session)
                    setBody(request)
                }
                // A failed status is turned into an exception by the client
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                body.data?.get(operationName)?.let {
                    // A JSON null result decodes to null and falls through to the error handling
                    // below, just like a missing field.
                    client.settings.decodeFromString(Boolean.serializer().nullable, it.toString())
                }?.let {
                    return it
                } ?: run {
                    // When there is neither data nor any error, the whole response becomes the
                    // error message.
                    if(body.errors.isNullOrEmpty()){
                        throw ApiException("$body")
                    }
                    client.logRequestError(body, url, request)

                    body.errors?.forEach { error ->
                        if (error.message == "PersistedQueryNotFound") {
                            throw PersistedQueryNotFoundException()
                        }
                    }

                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()),body)
                    )
                }
            } catch (e: Throwable) {
                // Every failure here, including the exceptions thrown above, passes through
                // mapException before reaching the caller.
                throw client.mapException(e)
            }
        }


        return try {
            val canUsePersisted: Boolean = b_2.r().persistedQueries
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.encode()))
            // Only the true branch includes the query text; the false branch sends just the
            // variables and the extensions.
            val request = when (canUsePersisted) {
                true -> GraphQLRequest(query = query,
                    data = variables,                     extensions =  extensions)
                false -> GraphQLRequest(query = null, data = variables,
                    extensions =  extensions)
            }
            send(request)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e is PersistedQueryNotFoundException) {
                // The retry sends the full query text along with its persisted extension. It runs
                // only once; if it fails too, that exception leaves this function uncaught.
                send(GraphQLRequest(query, variables, GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.encode()))))
            } else {
                throw e
            }
        }
    }
}
