package app.graphql

import app.config.ClientConfig
import app.config5.ChannelQueries
import app.encoding.UrlEncoder
import app.errors.ApiException
import app.errors.ErrorType
import app.errors.PersistedQueryNotFoundException
import app.graphql.models.GraphQlResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.ChannelResponse
import app.network.ApiClient
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.util.IdFactory
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.adapters.base.getStreamingType
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject

/**
 * Fetches one programme of a channel over GraphQL, using the client's HTTP setup and JSON parser.
 */
class ChannelRepository(val client: ApiClient, val settings: ClientConfig) {

    // ##########################################
    //  Channel
    // ##########################################

    suspend fun fetchProgramme(
        channel: String, programmeId: String): ChannelResponse {

        val url = getLocalConfig().url
        val query = ChannelQueries.channelQuery

        // These variables are shared by the first attempt and the retry, so both send the same
        // channel, programme and platform values.
        val variables = mapOf(
            Pair("channelID", IdFactory.toJsonElement(channel)),
            Pair("programmeID", IdFactory.toJsonElement(programmeId)),
            Pair("screenScale", IdFactory.toJsonElement(getPlatformInfo().screenScale.name)),
            Pair("clientType", IdFactory.toJsonElement(getPlatform().name)),
            Pair("protocolType", IdFactory.toJsonElement(getStreamingType().name)),
        )

        try {
            // When false, the first request leaves out the query text and relies on the encoded
            // query in the extensions.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                // This check sits inside runCatching, so an invalid url also goes through
                // mapException.
                if (RequestUtils.isInvalidUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(UrlEncoder.encode(query))
                val extensions = GraphQLRequestExtensions(persistedQuery)
                // without the query text only the persisted query is sent
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw client.createResponseException(response, request)

                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                // Only the "channel" field is decoded; missing data or a missing field yields null
                // rather than an exception.
                val data = body.data?.get("channel")
                val channelResponse = if (data != null) {
                    client.json.decodeFromString(ChannelResponse.serializer(), data.toString())
                } else null

                if (channelResponse == null) {
                    // If there is no data and no GraphQL errors, the whole body goes into an error
                    // with code 2.
                    if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                    client.logRequestError(body, url, request)

                    // This matches the exact message text, and it wins over the generic GraphQL
                    // error below.
                    if (errors.any { it.message == "PersistedQueryNotFound" })
                        throw PersistedQueryNotFoundException()
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), body))
                }
                channelResponse
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only PersistedQueryNotFoundException leads to one retry; every other error is
            // rethrown unchanged.
            if (e !is PersistedQueryNotFoundException) throw e

            // try again, this time sending the full query text
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(UrlEncoder.encode(query))
                val extensions = GraphQLRequestExtensions(persistedQuery)
                // The retry always includes the full query text. If it fails again, the error goes
                // to the caller with no further attempt.
                val request = GraphQLRequest(query, variables, extensions)

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw client.createResponseException(response, request)

                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                val data = body.data?.get("channel")
                val channelResponse = if (data != null) {
                    client.json.decodeFromString(ChannelResponse.serializer(), data.toString())
                } else null

                if (channelResponse == null) {
                    if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                    client.logRequestError(body, url, request)

                    if (errors.any { it.message == "PersistedQueryNotFound" })
                        throw PersistedQueryNotFoundException()
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), body))
                }
                channelResponse
            }.getOrElse { throw client.mapException(it) }
        }
    }
}
