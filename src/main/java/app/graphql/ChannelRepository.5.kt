package app.graphql

import app.config5.ClientConfig
import app.errors.ApiException
import app.errors.ErrorType
import app.errors.PersistedQueryNotFoundException
import app.graphql.models.GraphQlResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.Programme
import app.network.ApiClient2
import app.network.applyRequestConfig
import app.network.isInvalidUrl
import app.config5.ChannelQueries
import app.util.queryHash
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ChannelRepository(
    val client: ApiClient2,
    val settings: ClientConfig,
) {
    suspend fun fetchProgrammesSchedule(
        channelId: String,
        startTime: Long,
        stopTime: Long,
    ): List<Programme> {

        // Read once, so the first attempt and the retry go to the same url.
        val url = b_2.t().url

        val query = ChannelQueries.programmesScheduleQuery
        val variables = mapOf(
            "channelID" to JsonPrimitive(channelId),
            "startTime" to JsonPrimitive(startTime),
            "stopTime" to JsonPrimitive(stopTime),
            "screenScale" to JsonPrimitive(b_2.r().screenScale.name),
            "clientType" to JsonPrimitive(b_2.s().name)
        )

        val operationName = "programmesSchedule"

        return try {
            val shouldLogBody = b_2.r().shouldLogBody

            runCatching {
                if (isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // The hash comes from the same query text that the retry sends, so both requests
                // name the query the same way.
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Without the flag only the persisted query hash is sent, not the query document.
                val request = if (shouldLogBody) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                    contentType(ContentType.Application.Json)
                    applyRequestConfig(client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    // A non-success status never reaches body decoding.
                    throw client.parseErrorResponse(response, request)
                }
                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                val programmes = body.data?.get(operationName)?.let {
                    client.json.decodeFromString<List<Programme>>(it.toString())
                }
                // An empty list under the operation name is returned as is. Only a missing entry
                // counts as failure, and missing data with no errors becomes code 2.
                if (programmes == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportErrors(body, url, request)
                    // This message is matched exactly and is the signal to resend with the query
                    // document. The errors have already been reported at this point.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(body))
                }
                programmes
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            // Every failure is printed, including the one that triggers the retry.
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException leads to the one retry below. Every other
            // error is rethrown unchanged. If the retry misses again, it fails without a further
            // attempt.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server does not know the persisted query: send it again with the full query document.
            runCatching {
                if (isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // The full document is sent with the same hash, so the server can store the query
                // under that hash for later requests that send the hash alone.
                val request = GraphQLRequest(query, variables, extensions)
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                    contentType(ContentType.Application.Json)
                    applyRequestConfig(client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.parseErrorResponse(response, request)
                }
                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                val programmes = body.data?.get(operationName)?.let {
                    client.json.decodeFromString<List<Programme>>(it.toString())
                }
                if (programmes == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(body))
                }
                programmes
            }.getOrElse { throw client.mapError(it) }
        }
    }

}
