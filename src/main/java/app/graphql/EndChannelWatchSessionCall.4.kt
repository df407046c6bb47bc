package app.graphql

import app.content.ClickSource
import app.content.ContentType2
import app.errors.ApiException
import app.errors.ErrorType
import app.errors.PersistedQueryNotFoundException
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.graphql.response.GraphQLResponse
import app.hashing.persistedQueryHash
import app.model.Feedback
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.serialization.toJsonElement
import app.util2.ClientConfig
import com.draribex.plugin.adapters.base.b_2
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

public class EndChannelWatchSessionCall(
    public val client: ApiClient2,
    public val settings: ClientConfig,
) : EndChannelWatchSessionApi {

    /**
     * Records positive content feedback, skipping series and clicks on posts.
     * Returns false when disabled or when nothing is left to send.
     */
    override suspend fun recordPositiveContentFeedback(feedback: List<Feedback>): Boolean {
        // Posts reached by a click and all series items are dropped. Everything else is sent as
        // positive feedback.
        val positiveFeedback = feedback.filter {
            it.contentType != ContentType2.SERIES &&
                !(it.contentType == ContentType2.POST && it.feedbackType == ClickSource.CLICK)
        }
        // When the filter leaves nothing, false is returned without a network call.
        if (!hasText() || positiveFeedback.isEmpty()) return false

        // The persisted-query hash is computed from this exact text, so any edit, whitespace
        // included, gives a different hash.
        val query = """
            mutation recordPositiveContentFeedback(
                ${'$'}feedback: [Feedback!]!
            ) {
                recordPositiveContentFeedback(
                    feedback: ${'$'}feedback
                )
            }
            """.trimIndent()

        // This must equal the mutation's root field, because the result is read from data under
        // this key.
        val operationName = "recordPositiveContentFeedback"
        val endpoint = b_2.t().graphqlUrl

        val variables = mapOf("feedback" to positiveFeedback.toJsonElement())

        try {
            val 同步数据逻辑 = b_2.r().includeQuery

            return runCatching {
                // A bad endpoint fails here with code 1 before any request is built.
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }

                // When the flag is false, only the hash is sent. The server must then already hold
                // the query, or it answers PersistedQueryNotFound.
                val request = if (同步数据逻辑) {
                    val persistedQuery = GraphQLRequestPersistedQuery(query.persistedQueryHash())
                    GraphQLRequest(
                        query = query,
                        variables = variables,
                        extensions = GraphQLRequestExtensions(persistedQuery)
                    )
                } else {
                    val persistedQuery = GraphQLRequestPersistedQuery(query.persistedQueryHash())
                    GraphQLRequest(
                        query = null,
                        variables = variables,
                        extensions = GraphQLRequestExtensions(persistedQuery)
                    )
                }

                val httpResponse = client.client.post {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applySettings(this, client.settings)
                    setBody(request)
                }
                // Non-success HTTP statuses go through handleErrorResponse and the body is never
                // parsed.
                if (!httpResponse.status.isSuccess()) {
                    throw client.handleErrorResponse(httpResponse, request)
                }

                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val data = response.data
                // A missing field, or data that is null, gives a null result and is handled below.
                val result = data?.get(operationName)?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }

                // A null result with no errors throws code 2. With errors, the request is logged
                // first.
                if (result == null) {
                    when {
                        errors.isNullOrEmpty() -> throw ApiException(response.toString(), 2)
                        else -> {
                            client.logRequestError(response, endpoint, request)
                            // This exception is the only one the catch below retries, so it must
                            // not be mapped away by mapException.
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(
                                    GraphQLResponse.serializer(JsonObject.serializer()),
                                    response
                                )
                            )
                        }
                    }
                }
                result
            }.getOrElse { throw client.mapException(it) }
        } catch (httpException: Throwable) {
            httpException.printStackTrace()
            // Every other failure is rethrown unchanged. The retry happens at most once.
            if (httpException !is PersistedQueryNotFoundException) {
                throw httpException
            }

            // The server no longer knows the hash: send the full query along with it.
            return runCatching {
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }

                // The retry always sends the full query together with its hash, whatever the flag
                // says. If the retry also fails with PersistedQueryNotFound, that error goes to
                // the caller.
                val persistedQuery = GraphQLRequestPersistedQuery(query.persistedQueryHash())
                val fullQueryRequest = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(persistedQuery)
                )

                val httpResponse = client.client.post {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.applySettings(this, client.settings)
                    setBody(fullQueryRequest)
                }
                if (!httpResponse.status.isSuccess()) {
                    throw client.handleErrorResponse(httpResponse, fullQueryRequest)
                }

                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val data = response.data
                val result = data?.get(operationName)?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }

                if (result == null) {
                    when {
                        errors.isNullOrEmpty() -> throw ApiException(response.toString(), 2)
                        else -> {
                            client.logRequestError(response, endpoint, fullQueryRequest)
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(
                                    GraphQLResponse.serializer(JsonObject.serializer()),
                                    response
                                )
                            )
                        }
                    }
                }
                result
            }.getOrElse { throw client.mapException(it) }
        }
    }
}
