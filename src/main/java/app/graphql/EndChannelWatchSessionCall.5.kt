package app.graphql

import app.content.ContentType2
import app.data.DataSource
import app.errors.ApiException
import app.errors.ErrorType
import app.errors.PersistedQueryNotFoundException
import app.graphql.hash.encode
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.io.toJsonValue
import app.network.ApiClient
import app.network.HeadersConfigurator
import app.network.applyClientConfig
import app.network.isLocalUrl
import app.dorleza.request.ReadFeedbackContent
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

class EndChannelWatchSessionCall(
    val apiClient: ApiClient,
    val dataSource: DataSource
) : DorleZaRepository {

    /*
     * Sends the mutation with only the persisted-query hash unless in debug mode, and repeats it
     * with the full query when the server reports the hash as unknown. Any failure is swallowed.
     */
    override suspend fun recordReadContents2(contents: List<ReadFeedbackContent>): Boolean {
        // An empty list or a false hasText() returns false without sending any request.
        if (contents.isEmpty() || !hasText()) {
            return false
        }
        runCatching {
            // Each ID goes into the list for its content type, and IDs of any other type are
            // dropped. Empty lists are still sent as variables.
            val vodIDs = contents.mapNotNull { if (it.contentType == ContentType2.MOVIE_VOD || it.contentType == ContentType2.GENERIC_VOD || it.contentType == ContentType2.EPISODE || it.contentType == ContentType2.SERIES) it.contentId else null }
            val shortIDs = contents.mapNotNull { if (it.contentType == ContentType2.SHORT) it.contentId else null }
            val postIDs = contents.mapNotNull { if (it.contentType == ContentType2.POST) it.contentId else null }

            val client = apiClient
            val url = b_2.t().url
            val body = "mutation recordReadContents(\n    \$vodIDs: [ID!],\n    \$shortIDs: [ID!],\n    \$postIDs: [ID!]\n) {\n    recordReadContents(\n        vodIDs: \$vodIDs,\n        shortIDs: \$shortIDs,\n        postIDs: \$postIDs\n    )\n}"
            val variables = mapOf(
                "vodIDs" to vodIDs.toJsonValue(),
                "shortIDs" to shortIDs.toJsonValue(),
                "postIDs" to postIDs.toJsonValue()
            )
            val name = "recordReadContents"
            try {
                val isDebug = b_2.r().isDebug
                runCatching {
                    // Local URLs are rejected here, before anything goes over the network.
                    if (url.isLocalUrl()) {
                        throw ApiException(1, Throwable("Invalid url: $url"))
                    }
                    // The hash of the full query text is always attached, even when the text
                    // itself is left out, so the server can look the query up.
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(body.encode()))
                    val request = if (isDebug) {
                        GraphQLRequest(body, variables, extensions)
                    } else {
                        // Outside debug mode only the hash and variables are sent, which depends
                        // on the server already knowing the hash.
                        GraphQLRequest(null, variables, extensions)
                    }
                    val response = client.httpClient.post(url) {
                        headers(HeadersConfigurator(0))
                        contentType(ContentType.Application.Json)
                        applyClientConfig(client.config)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.httpError(response, request)
                    }
                    val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                    val errors = graphQLResponse.errors
                    // The payload is keyed by the operation name and decoded as a Boolean.
                    val result = graphQLResponse.data?.get(name)?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                    // A missing result with no errors is reported as ApiException code 2.
                    if (result == null) {
                        if (errors == null || errors.isEmpty()) {
                            throw ApiException(graphQLResponse.toString(), 2)
                        }
                        // Errors are reported to the client before being classified, so this runs
                        // on the retried path too.
                        client.onGraphQLErrors(graphQLResponse, url, request)
                        // This message is the only error that leads to the full-query resend
                        // below.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), graphQLResponse)
                        )
                    }
                    result
                }.getOrElse { throw client.mapError(it) }
            } catch (e: Throwable) {
                // Every failure is printed, including the one that is about to be retried.
                e.printStackTrace()
                // Only an unknown-hash error is retried. Any other error reaches the outer
                // runCatching.
                if (e !is PersistedQueryNotFoundException) {
                    throw e
                }
                runCatching {
                    if (url.isLocalUrl()) {
                        throw ApiException(1, Throwable("Invalid url: $url"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(body.encode()))
                    // The resend always carries the full query text along with its hash.
                    val request = GraphQLRequest(body, variables, extensions)
                    val response = client.httpClient.post(url) {
                        headers(HeadersConfigurator(0))
                        contentType(ContentType.Application.Json)
                        applyClientConfig(client.config)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.httpError(response, request)
                    }
                    val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                    val errors = graphQLResponse.errors
                    val result = graphQLResponse.data?.get(name)?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                    if (result == null) {
                        if (errors == null || errors.isEmpty()) {
                            throw ApiException(graphQLResponse.toString(), 2)
                        }
                        client.onGraphQLErrors(graphQLResponse, url, request)
                        // A second unknown-hash error is not retried again. It is swallowed by the
                        // outer runCatching.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), graphQLResponse)
                        )
                    }
                    result
                }.getOrElse { throw client.mapError(it) }
            }
        }
        return true
    }
}
