package app.graphql

import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.ChannelPaginationResponse
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.RequestUtils
import app.settings.AppSettings
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class ChannelRepository(
    val client: ApiClient2,
    val settings: AppSettings,
) {

    suspend fun fetchChannels(
        channelGroupId: String?,
        pageSize: Int,
        cursor: String?,
    ): ChannelPaginationResponse {
        // Read once, so the first attempt and the retry post to the same URL.
        val localConfig = getLocalConfig()

        val query = ChannelQueries.channelsQuery
        val variables = mapOf(
            "channelGroupID" to channelGroupId.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "programmeStartTime" to 0L.toJsonElement(),
            "programmeStopTime" to 0L.toJsonElement(),
            "screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
            "clientType" to getPlatform().name.toJsonElement(),
            "protocolType" to getStreamingType().name.toJsonElement()
        )
        // A first attempt is made, and it is retried once with the full query text only when it
        // fails with PersistedQueryNotFoundException. Any other error, or a failure of the retry,
        // propagates.
        return try {
            val useHash = getPlatformInfo().sendFullQuery
            postQuery(
                url = localConfig.graphQlUrl,
                query = query,
                variables = variables,
                includeQuery = useHash
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) throw e
            // re-trying with query string
            postQuery(
                url = localConfig.graphQlUrl,
                query = query,
                variables = variables,
                includeQuery = true
            )
        }
    }

    private suspend fun postQuery(
        url: String,
        query: String,
        variables: Map<String, JsonElement>,
        includeQuery: Boolean,
    ): ChannelPaginationResponse {
        // Every failure thrown in this block, including the ones raised below, is passed through
        // client.mapException.
        return runCatching {
            if (RequestUtils.isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            // The query hash is always sent in extensions, while the query text is sent only when
            // includeQuery is true.
            val request = GraphQLRequest(
                query = query.takeIf { includeQuery },
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                ),
            )
            val response = client.client.post(url) {
                headers {
                    HeadersConfigurator(false)
                }
                contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                setBody(request)
            }
            if (response.status.isSuccess()) {
                val json: GraphQLResponse<JsonObject> = response.body()
                val errors = json.errors
                json.data
                    ?.get("channels")
                    ?.let {
                        // The channels element is turned back into a string so it is decoded with
                        // client.json's settings.
                        client.json.decodeFromString(
                            ChannelPaginationResponse.serializer(),
                            it.toString()
                        )
                    }
                    ?: run {
                        // A response with no channels data and no errors is reported as
                        // ApiException code 2.
                        if (errors.isNullOrEmpty()) {
                            throw ApiException(json.toString(), 2)
                        }
                        client.logGraphQLErrors(json, url, request)
                        // This error is raised as its own exception type so that fetchChannels can
                        // resend the request with the query text.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ApiErrorType.GRAPHQL,
                            client.json.encodeToString(
                                GraphQLResponse.serializer(JsonObject.serializer()),
                                json
                            )
                        )
                    }
            } else {
                throw client.handleErrorResponse(response, request)
            }
        }.getOrElse { throw client.mapException(it) }
    }
}
