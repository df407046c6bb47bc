package app.graphql

import app.config5.HomepageQueries
import app.errors.ApiException
import app.errors.ErrorType
import app.errors.PersistedQueryNotFoundException
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.json.toJsonElement
import app.network.ApiClient2
import app.network.appendDefaultHeaders
import app.network.applyRequestConfig
import app.network.isInvalidUrl
import app.util2.UrlEncoder
import com.draribex.plugin.adapters.base.b_2
import com.obvibex.io.dorleza.graphql.models.GraphQLResponse
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

class EndChannelWatchSessionCall(
    private val client: ApiClient2,
    private val settings: ClientConfig,
) : EndChannelWatchSessionApi {
    override suspend fun recordHomepageBlockFeedback(feedback: List<HomepageBlockQuery.Feedbacks?>): Boolean {
        // When search() is false, no request is made and false is returned.
        if (!search()) return false

        val url = b_2.t().graphqlUrl
        val query = HomepageQueries.recordHomepageBlockFeedback
        val variables = mapOf("feedback" to feedback.toJsonElement())
        val operationName = "recordHomepageBlockFeedback"

        try {
            val includeQuery = b_2.r().fullQueryEnabled
            return runCatching {
                if (isInvalidUrl(url)) {
                    throw ApiException(
                        cause = Throwable("Invalid url: $url"),
                    )
                }
                // The hash is taken from the full query text, so every attempt sends the same id.
                val id = UrlEncoder.hash(query)
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(id))
                // When the flag is off, only the hash travels, and the server must already know
                // the query under that hash.
                val payload = if (includeQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post {
                    url(url)
                    headers { appendDefaultHeaders() }
                    contentType(ContentType.Application.Json)
                    applyRequestConfig(client.requestConfig)
                    setBody(payload)
                }
                if (!response.status.isSuccess()) throw client.createHttpError(response, payload)
                val body = response.body<GraphQLResponse<JsonObject>>()
                // The field under the operation name must decode as a JSON boolean; any other
                // shape fails and goes through wrapException.
                val result = body.data?.get(operationName)?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                // A null result means data is absent or has no entry for the operation name. A
                // body with neither a result nor errors is reported with its full text.
                if (result == null) {
                    val errors = body.errors
                    if (errors.isNullOrEmpty()) throw ApiException(message = body.toString())
                    client.reportErrors(body, url, payload)
                    // This check runs after reportErrors, so even a missing persisted query is
                    // reported before the retry.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                    )
                }
                result
            }.getOrElse { throw client.wrapException(it) }
        } catch (th: Throwable) {
            th.printStackTrace()
            // Only a missing persisted query falls through to the retry below; every other failure
            // propagates to the caller unchanged.
            if (th !is PersistedQueryNotFoundException) throw th
        }

        // The server doesn't know the persisted query hash: send the full query text.
        return runCatching {
            if (isInvalidUrl(url)) {
                throw ApiException(
                    cause = Throwable("Invalid url: $url"),
                )
            }
            val id = UrlEncoder.hash(query)
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(id))
            // The retry always carries the full query text together with its hash, so a second
            // PersistedQueryNotFound is thrown, not retried again.
            val payload = GraphQLRequest(query, variables, extensions)
            val response = client.httpClient.post {
                url(url)
                headers { appendDefaultHeaders() }
                contentType(ContentType.Application.Json)
                applyRequestConfig(client.requestConfig)
                setBody(payload)
            }
            if (!response.status.isSuccess()) throw client.createHttpError(response, payload)
            val body = response.body<GraphQLResponse<JsonObject>>()
            val result = body.data?.get(operationName)?.let {
                client.json.decodeFromString(Boolean.serializer(), it.toString())
            }
            if (result == null) {
                val errors = body.errors
                if (errors.isNullOrEmpty()) throw ApiException(message = body.toString())
                client.reportErrors(body, url, payload)
                if (errors.any { it.message == "PersistedQueryNotFound" }) {
                    throw PersistedQueryNotFoundException()
                }
                throw ApiException(
                    ErrorType.GRAPHQL,
                    client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                )
            }
            result
        }.getOrElse { throw client.wrapException(it) }
    }

}
