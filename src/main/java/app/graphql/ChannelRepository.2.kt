package app.graphql

import app.config.ClientConfig
import app.content.Partner
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.hashing.hashQuery
import app.model.ChannelResponse
import app.network.ApiClient
import app.network.RequestUtils
import app.config5.ChannelQueries
import app.ui.common.ApiException
import app.ui.common.ErrorType
import app.ui.common.PersistedQueryNotFoundException
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.datetime.Clock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ChannelRepository(
    val client: ApiClient,
    val settings: ClientConfig
) {

    /**
     * Loads a channel over GraphQL with a persisted query. When the server does not know
     * the persisted query, the request is sent again with the full query text.
     */
    suspend fun loadChannel(
        channelId: String
    ): Any? {

        val url = b_2.t().url
        val channelQuery = ChannelQueries.channelQuery
        val variables = mapOf(
            "channelID" to JsonPrimitive(channelId)
        )
        val key = "channel"

        val channel = try {
            val includeQuery = b_2.r().includeQuery

            val result = runCatching {
                // The check sits inside runCatching, so a bad URL also passes through mapError
                // like any other failure.
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }

                val persisted =
                    GraphQLRequestPersistedQuery(
                        hashQuery(channelQuery)
                    )

                val ext =
                    GraphQLRequestExtensions(persisted)

                // With includeQuery off, the first attempt sends only the hash of channelQuery,
                // and query is null.
                val request =
                    if (includeQuery)
                        GraphQLRequest(
                            query = channelQuery,
                            variables = variables,
                            extensions = ext
                        )
                    else
                        GraphQLRequest(
                            query = null,
                            variables = variables,
                            extensions = ext
                        )

                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.applyRequestConfig(this, client.requestConfig)
                        setBody(request)
                    }

                // Non-2xx statuses fail here, before the body is decoded as GraphQL.
                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }

                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val element = body.data?.get(key)
                val parsed =
                    if (element != null)
                        // The element is re-serialized so that it decodes with client.json's
                        // settings rather than the ones used for the envelope.
                        client.json.decodeFromString(ChannelResponse.serializer(), element.toString())
                    else
                        null

                // Missing "channel" data with no errors fails with code 2. If errors are present,
                // they are reported before choosing between the persisted-query miss and a generic
                // GRAPHQL error.
                parsed ?: run {
                    if (errors == null || errors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQLErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
                    )
                }
            }

            // The fallback in the catch block runs only if the error from mapError is still a
            // PersistedQueryNotFoundException; any other type is rethrown unchanged.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            result.getOrThrow()
        } catch (e: Throwable) {
            // Every failure is printed here, including the persisted-query miss that is then
            // retried.
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server did not know the persisted query: send the full query text.
            val result = runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }

                val persisted =
                    GraphQLRequestPersistedQuery(
                        hashQuery(channelQuery)
                    )

                val ext =
                    GraphQLRequestExtensions(persisted)

                // The resend always carries the full query text, whatever includeQuery says, and
                // still sends the hash alongside it.
                val request =
                    GraphQLRequest(
                        query = channelQuery,
                        variables = variables,
                        extensions = ext
                    )

                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.applyRequestConfig(this, client.requestConfig)
                        setBody(request)
                    }

                if (!response.status.isSuccess()) {
                    throw client.errorFromResponse(response, request)
                }

                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val element = body.data?.get(key)
                val parsed =
                    if (element != null)
                        client.json.decodeFromString(ChannelResponse.serializer(), element.toString())
                    else
                        null

                parsed ?: run {
                    if (errors == null || errors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQLErrors(body, url, request)
                    // A second PersistedQueryNotFound is not retried again: it goes through
                    // mapError and leaves this function, so there is at most one resend.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
                    )
                }
            }

            result.exceptionOrNull()?.let { throw client.mapError(it) }
            result.getOrThrow()
        }

        if (channel.partner == Partner.K_PLUS) {
            // An absent timestamp reads as 0, so the elapsed time is huge and access is validated.
            val sessionStart = settings.storage.preferences.getLong("k_plus_session_start_timestamp", 0L)
            // 8 hours since the K+ session started
            if (Clock.System.now().toEpochMilliseconds() - sessionStart >= 28800000L) {
                validateKplusAccess()
            }
        }

        return channel.details.value

    }

}
